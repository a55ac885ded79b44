/*
 * Stores one record of seven values and turns its image string into a bitmap on request. The
 * values are a numeric key, a kurzbez, a refno, two description texts, a creation time and an
 * image kept as a string. _initialize must run first; it links the instance to the runtime and
 * resets the longs to 0 and the strings to empty. _copyfrom duplicates another instance field by
 * field through the getters and setters here. _getimageasbmp hands the stored string to mdlhelper
 * for conversion.
 */
package de.selrovio.palettenkonto;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clsladungstraeger extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The BA is created only while ba is null, so re-initializing keeps it. The static htSubs
     * table is loaded by reflection once for the class and shared by later instances. The shell
     * branch reaches class_globals by reflection, and the other branch raises it as an event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "de.selrovio.palettenkonto.clsladungstraeger");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", de.selrovio.palettenkonto.clsladungstraeger.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public long _c_key = 0L;
public String _c_kurzbez = "";
public String _c_refno = "";
public String _c_bez1 = "";
public String _c_bez2 = "";
public long _c_create_time = 0L;
public String _c_image = "";
public b4a.example.dateutils _dateutils = null;
public de.selrovio.palettenkonto.main _main = null;
public de.selrovio.palettenkonto.actselecttp _actselecttp = null;
public de.selrovio.palettenkonto.actbuchung _actbuchung = null;
public de.selrovio.palettenkonto.actsync _actsync = null;
public de.selrovio.palettenkonto.actsetup _actsetup = null;
public de.selrovio.palettenkonto.actactivationcode _actactivationcode = null;
public de.selrovio.palettenkonto.mdldemo _mdldemo = null;
public de.selrovio.palettenkonto.actqr _actqr = null;
public de.selrovio.palettenkonto.actbrowsebuchung _actbrowsebuchung = null;
public de.selrovio.palettenkonto.actcamera _actcamera = null;
public de.selrovio.palettenkonto.actlastbewegungen _actlastbewegungen = null;
public de.selrovio.palettenkonto.actphotoviewer _actphotoviewer = null;
public de.selrovio.palettenkonto.actsaldo _actsaldo = null;
public de.selrovio.palettenkonto.actsignatur _actsignatur = null;
public de.selrovio.palettenkonto.actuserlist _actuserlist = null;
public de.selrovio.palettenkonto.mdlcrypt _mdlcrypt = null;
public de.selrovio.palettenkonto.mdlhelper _mdlhelper = null;
public de.selrovio.palettenkonto.starter _starter = null;
public de.selrovio.palettenkonto.httputils2service _httputils2service = null;
public de.selrovio.palettenkonto.xuiviewsutils _xuiviewsutils = null;
public String  _class_globals() throws Exception{
_c_key = 0L;
_c_kurzbez = "";
_c_refno = "";
_c_bez1 = "";
_c_bez2 = "";
_c_create_time = 0L;
_c_image = "";
return "";
}
/**
 * Copies all seven values, the key included, so afterwards both instances report the same key.
 * String fields end up pointing at the same String objects, which does no harm because Java
 * strings cannot change. Passing null throws a NullPointerException at the first getter call,
 * before any field here has changed.
 */
public String  _copyfrom(de.selrovio.palettenkonto.clsladungstraeger _c) throws Exception{
_setbez1(_c._getbez1());
_setbez2(_c._getbez2());
_setcreate_time(_c._getcreate_time());
_setkey(_c._getkey());
_setkurzbez(_c._getkurzbez());
_setrefno(_c._getrefno());
_setimage(_c._getimage());
return "";
}
public String  _getbez1() throws Exception{
return _c_bez1;
}
public String  _getbez2() throws Exception{
return _c_bez2;
}
public long  _getcreate_time() throws Exception{
return _c_create_time;
}
public String  _getimage() throws Exception{
return _c_image;
}
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _getimageasbmp() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// The conversion runs anew on each call and nothing is cached, so repeated calls repeat the work
// for the same string.
_b = de.selrovio.palettenkonto.mdlhelper._getimagefromstring(getActivityBA(),_c_image);
// fall back to a placeholder image when no bitmap could be made from the stored image
if (_b == null) {
_b = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"question.png");
}
return _b;
}
public long  _getkey() throws Exception{
return _c_key;
}
public String  _getkurzbez() throws Exception{
return _c_kurzbez;
}
public String  _getrefno() throws Exception{
return _c_refno;
}
/**
 * Re-running this on a used instance clears all seven values, including the key and image.
 */
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
_c_key = (long) (0);
_c_kurzbez = "";
_c_refno = "";
_c_bez1 = "";
_c_bez2 = "";
_c_create_time = (long) (0);
_c_image = "";
return "";
}
public String  _setbez1(String _s) throws Exception{
_c_bez1 = _s;
return "";
}
public String  _setbez2(String _s) throws Exception{
_c_bez2 = _s;
return "";
}
public String  _setcreate_time(long _s) throws Exception{
_c_create_time = _s;
return "";
}
public String  _setimage(String _s) throws Exception{
_c_image = _s;
return "";
}
public String  _setkey(long _s) throws Exception{
_c_key = _s;
return "";
}
public String  _setkurzbez(String _s) throws Exception{
_c_kurzbez = _s;
return "";
}
public String  _setrefno(String _s) throws Exception{
_c_refno = _s;
return "";
}
/**
 * Only INITIALIZE is dispatched by name; every other sub name returns SubNotFound, so getters,
 * setters and _copyfrom are not reachable through this route.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "INITIALIZE"))
	return _initialize((BA) args[0]);
return BA.SubDelegator.SubNotFound;
}
}

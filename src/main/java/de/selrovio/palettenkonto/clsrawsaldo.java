/*
 * Holds five long values: keys for a tp1 and a tp2, an lt value for each of them, and an lt key.
 * _initialize must come first. It links the instance to the runtime and sets all five to 0. After
 * that the setters store values exactly as given, negative ones included, and the getters return
 * them unchanged. No method combines or checks the values.
 */
package de.selrovio.palettenkonto;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clsrawsaldo extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The BA is created only while ba is null, so re-initializing keeps the same one. The static
     * htSubs table is loaded by reflection for the first instance and reused by later ones. The
     * shell branch calls class_globals by reflection, and the other branch raises it as an event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "de.selrovio.palettenkonto.clsrawsaldo");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", de.selrovio.palettenkonto.clsrawsaldo.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The fields come in matching pairs, tp1 with tp1_lt and tp2 with tp2_lt. Each setter writes just
 * one field, and nothing here keeps a pair consistent.
 */
public long _c_tp1_key = 0L;
public long _c_tp2_key = 0L;
public long _c_lt_key = 0L;
public long _c_tp1_lt = 0L;
public long _c_tp2_lt = 0L;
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
_c_tp1_key = 0L;
_c_tp2_key = 0L;
_c_lt_key = 0L;
_c_tp1_lt = 0L;
_c_tp2_lt = 0L;
return "";
}
public long  _getltkey() throws Exception{
return _c_lt_key;
}
public long  _gettp1key() throws Exception{
return _c_tp1_key;
}
public long  _gettp1lt() throws Exception{
return _c_tp1_lt;
}
public long  _gettp2key() throws Exception{
return _c_tp2_key;
}
public long  _gettp2lt() throws Exception{
return _c_tp2_lt;
}
/**
 * A repeated call on a used instance resets all five values to 0.
 */
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
_c_tp1_key = (long) (0);
_c_tp2_key = (long) (0);
_c_lt_key = (long) (0);
_c_tp1_lt = (long) (0);
_c_tp2_lt = (long) (0);
return "";
}
public String  _setltkey(long _s) throws Exception{
_c_lt_key = _s;
return "";
}
public String  _settp1key(long _s) throws Exception{
_c_tp1_key = _s;
return "";
}
public String  _settp1lt(long _s) throws Exception{
_c_tp1_lt = _s;
return "";
}
public String  _settp2key(long _s) throws Exception{
_c_tp2_key = _s;
return "";
}
public String  _settp2lt(long _s) throws Exception{
_c_tp2_lt = _s;
return "";
}
/**
 * Only INITIALIZE is dispatched by name; any other sub name returns SubNotFound, so the getters
 * and setters cannot be reached through this route.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "INITIALIZE"))
	return _initialize((BA) args[0]);
return BA.SubDelegator.SubNotFound;
}
}

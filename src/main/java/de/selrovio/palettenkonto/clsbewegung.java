/*
 * Holds one clsbewegung entry of a clsbuchung: a clsladungstraeger reference, two integer counts
 * and a remark string. _initialize first runs innerInitialize, which resets every field through
 * _class_globals, and only then stores its arguments, so the passed values are the ones kept.
 * _isbewegung reports whether either count is non-zero. clsbuchung uses it to count entries, and
 * clsbuchung._copyfrom overwrites counts and remark through the setters.
 */
package de.selrovio.palettenkonto;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clsbewegung extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance: the first instance to initialize fills it from the class's
     * methods, and later instances pass the filled map to their own BA.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "de.selrovio.palettenkonto.clsbewegung");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Runs _class_globals once the BA exists, by reflection in shell mode and otherwise as a
        // runtime event, so all fields start from their reset values before _initialize assigns
        // them.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", clsbewegung.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public clsladungstraeger _llt = null;
public int _itp1_lt = 0;
public int _itp2_lt = 0;
public String _sbemerkung = "";
public dateutils _dateutils = null;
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
// A fresh clsladungstraeger is created here only as a default; _initialize replaces it with the
// caller's object right after.
_llt = new de.selrovio.palettenkonto.clsladungstraeger();
_itp1_lt = 0;
_itp2_lt = 0;
_sbemerkung = "";
return "";
}
public String  _getbemerkung() throws Exception{
return _sbemerkung;
}
public de.selrovio.palettenkonto.clsladungstraeger  _getlt() throws Exception{
return _llt;
}
public int  _gettp1_lt() throws Exception{
return _itp1_lt;
}
public int  _gettp2_lt() throws Exception{
return _itp2_lt;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,de.selrovio.palettenkonto.clsladungstraeger _lt,int _tp1,int _tp2,String _bemerkung) throws Exception{
innerInitialize(_ba);
_llt = _lt;
_itp1_lt = _tp1;
_itp2_lt = _tp2;
_sbemerkung = _bemerkung;
return "";
}
public boolean  _isbewegung() throws Exception{
// Only the pair 0, 0 means no entry. For example, counts 0 and 3, or -1 and 0, both return True.
if (_itp1_lt==0 && _itp2_lt==0) { 
return __c.False;
 }else {
return __c.True;
 }
}
public String  _setbemerkung(String _bemerkung) throws Exception{
_sbemerkung = _bemerkung;
return "";
}
public String  _setlt(de.selrovio.palettenkonto.clsladungstraeger _d) throws Exception{
_llt = _d;
return "";
}
public String  _settp1_lt(int _tp_key) throws Exception{
_itp1_lt = _tp_key;
return "";
}
public String  _settp2_lt(int _tp_key) throws Exception{
_itp2_lt = _tp_key;
return "";
}
// Subs called by name through the runtime
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Only INITIALIZE is dispatched here. The two counts are unboxed from any Number, and every other
// name gets SubNotFound.
if (BA.fastSubCompare(sub, "INITIALIZE"))
	return _initialize((anywheresoftware.b4a.BA) args[0], (de.selrovio.palettenkonto.clsladungstraeger) args[1], ((Number) args[2]).intValue(), ((Number) args[3]).intValue(), (String) args[4]);
return BA.SubDelegator.SubNotFound;
}
}

/*
 * Pairs an lt key with a saldo value, both longs, in a small holder. _initialize must run before
 * use; it links the instance to the runtime and resets both to 0. The setters then store and the
 * getters return the values with no range check, so a negative saldo is kept as given.
 */
package de.selrovio.palettenkonto;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clssaldo extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The BA is built only while ba is null, so a second _initialize reuses it. The static htSubs
     * table is filled by reflection for the first instance and shared afterwards. The shell branch
     * calls class_globals by reflection, and the other branch raises it as an event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "de.selrovio.palettenkonto.clssaldo");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", de.selrovio.palettenkonto.clssaldo.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public long _c_lt_key = 0L;
public long _c_saldo = 0L;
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
_c_lt_key = 0L;
_c_saldo = 0L;
return "";
}
public long  _getltkey() throws Exception{
return _c_lt_key;
}
public long  _getsaldo() throws Exception{
return _c_saldo;
}
/**
 * A second call on a used instance sets both the key and the saldo back to 0.
 */
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
_c_lt_key = (long) (0);
_c_saldo = (long) (0);
return "";
}
public String  _setltkey(long _s) throws Exception{
_c_lt_key = _s;
return "";
}
public String  _setsaldo(long _s) throws Exception{
_c_saldo = _s;
return "";
}
/**
 * Only INITIALIZE is dispatched by name; any other sub name gets SubNotFound, so the getters and
 * setters are not reachable through this dispatch.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "INITIALIZE"))
	return _initialize((BA) args[0]);
return BA.SubDelegator.SubNotFound;
}
}

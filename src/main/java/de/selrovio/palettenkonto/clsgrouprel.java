/*
 * Holds one group relation record as three plain values: a group key, a type key and a type
 * string. A caller first runs _initialize with a BA. That call links the instance to the runtime
 * once and resets the values to 0, 0 and the empty string. After that the setters store values
 * unchanged and the getters return them, with no range or null checks.
 */
package de.selrovio.palettenkonto;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clsgrouprel extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The instance's BA is created only while ba is null, so a second _initialize keeps the same
     * BA. The static method table htSubs is filled by reflection for the first instance of the
     * class and reused by later instances. The non-shell branch raises the class_globals event,
     * while the shell branch looks that method up by reflection instead.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "de.selrovio.palettenkonto.clsgrouprel");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", de.selrovio.palettenkonto.clsgrouprel.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _c_type = "";
public long _c_typekey = 0L;
public long _c_groupkey = 0L;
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
_c_groupkey = 0L;
_c_typekey = 0L;
_c_type = "";
return "";
}
public long  _getgroupkey() throws Exception{
return _c_groupkey;
}
public String  _gettyp() throws Exception{
return _c_type;
}
public long  _gettypkey() throws Exception{
return _c_typekey;
}
/**
 * Running this again on a used instance wipes any stored keys and type, because both the globals
 * step and the lines below reset them.
 */
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
_c_groupkey = (long) (0);
_c_typekey = (long) (0);
_c_type = "";
return "";
}
public String  _setgroupkey(long _k) throws Exception{
_c_groupkey = _k;
return "";
}
public String  _settyp(String _t) throws Exception{
_c_type = _t;
return "";
}
public String  _settypkey(long _k) throws Exception{
_c_typekey = _k;
return "";
}
/**
 * Only the name INITIALIZE is dispatched here; any other sub name gets SubNotFound, so the getters
 * and setters cannot be reached through this dispatch.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "INITIALIZE"))
	return _initialize((BA) args[0]);
return BA.SubDelegator.SubNotFound;
}
}

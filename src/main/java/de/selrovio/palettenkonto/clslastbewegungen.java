/*
 * Holds one movement entry as a plain record. It stores keys for a main and a slave tp, an lt
 * value for each, an lt key, a belegnr, a text, a timestamp, a remark and three numbered user
 * fields. After _initialize has linked the instance to the runtime and reset every long to 0 and
 * every string to empty, the setters store values unchanged and the getters return them. Two
 * readers add behaviour. _getuserfieldindex picks a user field by number, and the two time-string
 * getters format the stored timestamp through mdlhelper.
 */
package de.selrovio.palettenkonto;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clslastbewegungen extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The BA is built only while ba is null, so a repeated _initialize reuses it. The static
     * htSubs table is filled by reflection for the first instance and shared afterwards. The shell
     * branch reaches class_globals by reflection, and the other branch raises it as an event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "de.selrovio.palettenkonto.clslastbewegungen");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", de.selrovio.palettenkonto.clslastbewegungen.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public long _c_tp_main_key = 0L;
public long _c_tp_slave_key = 0L;
public long _c_lt_key = 0L;
public long _c_tp_main_lt = 0L;
public long _c_tp_slave_lt = 0L;
public String _sbelegnr = "";
public String _stext = "";
/**
 * Kept as a raw long and turned into text only by the two time-string getters; it is 0 right after
 * initialization.
 */
public long _dtzeit = 0L;
public String _suserfield1 = "";
public String _suserfield2 = "";
public String _suserfield3 = "";
public String _sbemerkung = "";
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
_c_tp_main_key = 0L;
_c_tp_slave_key = 0L;
_c_lt_key = 0L;
_c_tp_main_lt = 0L;
_c_tp_slave_lt = 0L;
_sbelegnr = "";
_stext = "";
_dtzeit = 0L;
_suserfield1 = "";
_suserfield2 = "";
_suserfield3 = "";
_sbemerkung = "";
return "";
}
public String  _getbelegnr() throws Exception{
return _sbelegnr;
}
public String  _getbemerkung() throws Exception{
return _sbemerkung;
}
public long  _getltkey() throws Exception{
return _c_lt_key;
}
public String  _gettext() throws Exception{
return _stext;
}
public long  _gettpmainkey() throws Exception{
return _c_tp_main_key;
}
public long  _gettpmainlt() throws Exception{
return _c_tp_main_lt;
}
public long  _gettpslavekey() throws Exception{
return _c_tp_slave_key;
}
public long  _gettpslavelt() throws Exception{
return _c_tp_slave_lt;
}
public String  _getuserfield1() throws Exception{
return _suserfield1;
}
public String  _getuserfield2() throws Exception{
return _suserfield2;
}
public String  _getuserfield3() throws Exception{
return _suserfield3;
}
public String  _getuserfieldindex(int _i) throws Exception{
// user fields are numbered 1 to 3; any other index yields an empty string
switch (_i) {
// For example, an index of 2 jumps straight to the second case and returns _suserfield2. Each case
// returns, so none runs on into the next.
case 1:
return _suserfield1;
case 2:
return _suserfield2;
case 3:
return _suserfield3;
}
return "";
}
public long  _getzeit() throws Exception{
return _dtzeit;
}
public String  _getzeitstring() throws Exception{
// Passes False as the third argument. The short variant below differs only in passing True, so any
// difference in output comes from how mdlhelper._calczeitstring2 treats that flag.
return de.selrovio.palettenkonto.mdlhelper._calczeitstring2(getActivityBA(),_dtzeit,anywheresoftware.b4a.keywords.Common.False);
}
public String  _getzeitstringshort() throws Exception{
return de.selrovio.palettenkonto.mdlhelper._calczeitstring2(getActivityBA(),_dtzeit,anywheresoftware.b4a.keywords.Common.True);
}
/**
 * Calling this again on a used instance clears all twelve values, six longs and six strings.
 */
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
_c_tp_main_key = (long) (0);
_c_tp_slave_key = (long) (0);
_c_lt_key = (long) (0);
_c_tp_main_lt = (long) (0);
_c_tp_slave_lt = (long) (0);
_sbelegnr = "";
_stext = "";
_dtzeit = (long) (0);
_suserfield1 = "";
_suserfield2 = "";
_suserfield3 = "";
_sbemerkung = "";
return "";
}
public String  _setbelegnr(String _s) throws Exception{
_sbelegnr = _s;
return "";
}
public String  _setbemerkung(String _s) throws Exception{
_sbemerkung = _s;
return "";
}
public String  _setltkey(long _s) throws Exception{
_c_lt_key = _s;
return "";
}
public String  _settext(String _s) throws Exception{
_stext = _s;
return "";
}
public String  _settpmainkey(long _s) throws Exception{
_c_tp_main_key = _s;
return "";
}
public String  _settpmainlt(long _s) throws Exception{
_c_tp_main_lt = _s;
return "";
}
public String  _settpslavekey(long _s) throws Exception{
_c_tp_slave_key = _s;
return "";
}
public String  _settpslavelt(long _s) throws Exception{
_c_tp_slave_lt = _s;
return "";
}
public String  _setuserfield1(String _s) throws Exception{
_suserfield1 = _s;
return "";
}
public String  _setuserfield2(String _s) throws Exception{
_suserfield2 = _s;
return "";
}
public String  _setuserfield3(String _s) throws Exception{
_suserfield3 = _s;
return "";
}
public String  _setzeit(long _s) throws Exception{
_dtzeit = _s;
return "";
}
/**
 * Only INITIALIZE is dispatched by name; any other sub name returns SubNotFound, so the getters
 * and setters are not reachable through this dispatch.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "INITIALIZE"))
	return _initialize((BA) args[0]);
return BA.SubDelegator.SubNotFound;
}
}

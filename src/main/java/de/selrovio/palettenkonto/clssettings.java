/*
 * Holds one set of connection, account and licence settings in memory: two server addresses, a
 * port, a user name and password, several tokens, a device name, an end date, a locked value and a
 * demo flag. Callers run _initialize, fill the values through the setters, and then ask
 * _validsettings whether the set is usable and _licenceexpired whether the end date has passed.
 * Every string setter except _setdemo passes its value through _avoidnull, while _setport and
 * _setlockedtp parse numbers. The end-date getters cut fixed character positions out of _cenddate,
 * so both checks depend on its yyyyMMdd layout.
 */
package de.selrovio.palettenkonto;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clssettings extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	public anywheresoftware.b4a.keywords.Common __c = null;
	public String _cip = "";
	public String _cip2 = "";
	public int _cport = 0;
	public String _cbenutzer = "";
	public String _ckennwort = "";
	public String _ctoken = "";
	public String _cmobiletoken = "";
	public String _ctag = "";
	public String _cmobilename = "";
	public String _cenddate = "";
	public int _clockedtp = 0;
	public String _cdemo = "";
	/**
	 * _initialize sets this to the twelve setting names; until then class_globals leaves it as an
	 * empty array.
	 */
	public String[] _fields = null;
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
/**
 * Static, so it is shared by every instance: the first initialization fills it, and later
 * instances reuse the same method map.
 */
private static HashMap<String, Method> htSubs;

/**
 * Builds the BA context only once per instance but always re-runs class_globals, so calling
 * _initialize again resets every setting. In shell mode class_globals is invoked by reflection;
 * otherwise it is raised as an event.
 */
private void innerInitialize(BA _ba) throws Exception {
    if (this.ba == null) {
        this.ba = new BA(_ba, this, htSubs, "de.selrovio.palettenkonto.clssettings");
        if (htSubs == null) {
            this.ba.loadHtSubs(this.getClass());
            htSubs = this.ba.htSubs;
        }
    }
    if (BA.isShellModeRuntimeCheck(this.ba))
        this.getClass().getMethod("_class_globals", clssettings.class).invoke(this, new Object[] {null});
    else
        this.ba.raiseEvent2(null, true, "class_globals", false);
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
    BA.senderHolder.set(sender);
    if (BA.fastSubCompare(sub, "INITIALIZE"))
        return _initialize((BA) args[0]);
    return BA.SubDelegator.SubNotFound;
}

public String  _class_globals() throws Exception{
_cip = "";
_cip2 = "";
_cport = 0;
_cbenutzer = "";
_ckennwort = "";
_ctoken = "";
_cmobiletoken = "";
_ctag = "";
_cmobilename = "";
_cenddate = "";
_clockedtp = 0;
_cdemo = "";
// With length zero, the fill on the next line changes nothing.
_fields = new String[(int) (0)];
java.util.Arrays.fill(_fields,"");
return "";
}
public String  _getbenutzer() throws Exception{
return _cbenutzer;
}
public String  _getcryptedkennwort() throws Exception{
// The password is kept in plain form, and mdlcrypt._codestring (both flags true) runs on each
// call, so the result always reflects the current _ckennwort.
return mdlcrypt._codestring(getActivityBA(),_ckennwort,true,true);
}
public String  _getdemo() throws Exception{
return _cdemo;
}
public boolean  _getdemomode() throws Exception{
// Demo mode holds only when _cdemo is exactly "1"; "", "0" or "true" all give false.
if ((_cdemo).equals("1")) { 
return true;
 };
return false;
}
public String  _getenddate() throws Exception{
return _cenddate;
}
// the end date is held as yyyyMMdd
public int  _getenddatejahr() throws Exception{
// Characters 0–3 are parsed as a double and then truncated to an int. A _cenddate shorter than 4
// characters throws StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
return (int)(Double.parseDouble(_cenddate.substring((int) (0),(int) (4))));
}
public int  _getenddatemonat() throws Exception{
// Characters 4–5, so "07" yields 7 and the leading zero is dropped; needs at least 6 characters.
return (int)(Double.parseDouble(_cenddate.substring((int) (4),(int) (6))));
}
public int  _getenddatetag() throws Exception{
// Characters 6–7; needs at least 8 characters.
return (int)(Double.parseDouble(_cenddate.substring((int) (6),(int) (8))));
}
public String  _getip() throws Exception{
return _cip;
}
public String  _getip2() throws Exception{
return _cip2;
}
public String  _getkennwort() throws Exception{
return _ckennwort;
}
public int  _getlockedtp() throws Exception{
return _clockedtp;
}
public String  _getmobilename() throws Exception{
return _cmobilename;
}
public String  _getmobiletoken() throws Exception{
return _cmobiletoken;
}
public int  _getport() throws Exception{
return _cport;
}
public String  _gettag() throws Exception{
return _ctag;
}
public String  _gettoken() throws Exception{
return _ctoken;
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// Must follow innerInitialize, because the class_globals run inside it replaces _fields with an
// empty array.
_fields = new String[] {"ip","ip2","port","benutzer","kennwort","token","mobiletoken","tag","mobilename","enddate","lockedtp","demo"};
return "";
}
public boolean  _licenceexpired() throws Exception{
if (DateTime.GetYear(DateTime.getNow())>_getenddatejahr()) { 
return true;};
if (DateTime.GetYear(DateTime.getNow())==_getenddatejahr()) { 
if (DateTime.GetMonth(DateTime.getNow())>_getenddatemonat()) { 
return true;};
 };
if (DateTime.GetYear(DateTime.getNow())==_getenddatejahr()) { 
if (DateTime.GetMonth(DateTime.getNow())==_getenddatemonat()) { 
if (DateTime.GetDayOfMonth(DateTime.getNow())>_getenddatetag()) { 
return true;};
 };
 };
return false;
}
public String  _setbenutzer(String _svalue) throws Exception{
// _avoidnull stores "" in place of null.
_cbenutzer = _avoidnull(_svalue);
return "";
}
public String  _setdemo(String _svalue) throws Exception{
_cdemo = _svalue;
return "";
}
public String  _setenddate(String _svalue) throws Exception{
_cenddate = _avoidnull(_svalue);
return "";
}
public String  _setip(String _svalue) throws Exception{
_cip = _avoidnull(_svalue);
return "";
}
public String  _setip2(String _svalue) throws Exception{
_cip2 = _avoidnull(_svalue);
return "";
}
public String  _setkennwort(String _svalue) throws Exception{
_ckennwort = _avoidnull(_svalue);
return "";
}
public String  _setlockedtp(String _svalue) throws Exception{
// Parses and truncates, so "3" and "3.9" both give 3. A null or non-numeric value throws and keeps
// the old value.
_clockedtp = (int)(Double.parseDouble(_svalue));
return "";
}
public String  _setmobilename(String _svalue) throws Exception{
_cmobilename = _avoidnull(_svalue);
return "";
}
public String  _setmobiletoken(String _svalue) throws Exception{
_cmobiletoken = _avoidnull(_svalue);
return "";
}
public String  _setport(String _svalue) throws Exception{
// Same parsing as _setlockedtp, so "8080" gives 8080. No range is checked here; only
// _validsettings rejects ports outside 1–65535.
_cport = (int)(Double.parseDouble(_svalue));
return "";
}
public String  _settag(String _svalue) throws Exception{
_ctag = _avoidnull(_svalue);
return "";
}
public String  _settoken(String _svalue) throws Exception{
_ctoken = _avoidnull(_svalue);
return "";
}
/**
 * Returns false at the first rule that fails: at least one address non-empty, port 1–65535, user
 * at least 2 characters, password at least 5, token exactly 8, end year not above 9870, month 1–12
 * and day 1–31. The day is not checked against the month length, so day 31 in month 2 passes. The
 * date rules call the getters, which throw instead of returning false if _cenddate is too short or
 * not numeric.
 */
public boolean  _validsettings() throws Exception{
if ((_cip).equals("") && (_cip2).equals("")) { 
return false;};
if (_cport<1 || _cport>65535) { 
return false;};
if (_cbenutzer.length()<2) { 
return false;};
if (_ckennwort.length()<5) { 
return false;};
if (_ctoken.length()!=8) { 
return false;};
if (_getenddatejahr()>9870) { 
return false;};
if (_getenddatemonat()<1) { 
return false;};
if (_getenddatemonat()>12) { 
return false;};
if (_getenddatetag()<1) { 
return false;};
if (_getenddatetag()>31) { 
return false;};
return true;
}
public String  _avoidnull(String _svalue) throws Exception{
// Only null is replaced; "" and whitespace pass through unchanged.
if ((_svalue== null)) { 
_svalue = "";
 };
return _svalue;
}
}

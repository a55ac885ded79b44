/*
 * Holds one partner record: a numeric key and creation time, plus text fields for a short name,
 * reference number, two name lines, street, country, postcode, town, email, phone, fax and free
 * text. Each field has a plain getter and a setter that store values as given, null included.
 * _copyfrom copies all fourteen fields from another instance through those accessors. Nothing is
 * validated or derived.
 */
package de.selrovio.palettenkonto;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clstauschpartner extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	public anywheresoftware.b4a.keywords.Common __c = null;
	/**
	 * Zero until set through _setkey or _copyfrom.
	 */
	public long _c_key = 0L;
	public String _c_kurzbez = "";
	public String _c_refno = "";
	public String _c_bez1 = "";
	public String _c_bez2 = "";
	public String _c_strasse = "";
	public String _c_land = "";
	public String _c_plz = "";
	public String _c_ort = "";
	public String _c_email = "";
	public String _c_tel = "";
	public String _c_fax = "";
	public String _c_text_info = "";
	public long _c_create_time = 0L;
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
private static HashMap<String, Method> htSubs;

/**
 * Builds the BA context once per instance and always runs class_globals, which resets all fourteen
 * fields to 0 or "".
 */
private void innerInitialize(BA _ba) throws Exception {
    if (this.ba == null) {
        this.ba = new BA(_ba, this, htSubs, "de.selrovio.palettenkonto.clstauschpartner");
        if (htSubs == null) {
            this.ba.loadHtSubs(this.getClass());
            htSubs = this.ba.htSubs;
        }
    }
    if (BA.isShellModeRuntimeCheck(this.ba))
        this.getClass().getMethod("_class_globals", clstauschpartner.class).invoke(this, new Object[] {null});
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
_c_key = 0L;
_c_kurzbez = "";
_c_refno = "";
_c_bez1 = "";
_c_bez2 = "";
_c_strasse = "";
_c_land = "";
_c_plz = "";
_c_ort = "";
_c_email = "";
_c_tel = "";
_c_fax = "";
_c_text_info = "";
_c_create_time = 0L;
return "";
}
/**
 * Copies every field, key included, so afterwards both instances report the same key. The source
 * must be non-null, or the first getter throws a NullPointerException. String fields end up
 * referring to the same String objects as the source. The order of the setter calls does not
 * matter, because each setter touches only its own field.
 */
public String  _copyfrom(clstauschpartner _frommatching) throws Exception{
_setbez1(_frommatching._getbez1());
_setbez2(_frommatching._getbez2());
_setcreate_time(_frommatching._getcreate_time());
_setemail(_frommatching._getemail());
_setfax(_frommatching._getfax());
_setkey(_frommatching._getkey());
_setkurzbez(_frommatching._getkurzbez());
_setrefno(_frommatching._getrefno());
_setland(_frommatching._getland());
_setort(_frommatching._getort());
_setplz(_frommatching._getplz());
_setstrasse(_frommatching._getstrasse());
_settel(_frommatching._gettel());
_settextinfo(_frommatching._gettextinfo());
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
public String  _getemail() throws Exception{
return _c_email;
}
public String  _getfax() throws Exception{
return _c_fax;
}
public long  _getkey() throws Exception{
return _c_key;
}
public String  _getkurzbez() throws Exception{
return _c_kurzbez;
}
public String  _getland() throws Exception{
return _c_land;
}
public String  _getort() throws Exception{
return _c_ort;
}
public String  _getplz() throws Exception{
return _c_plz;
}
public String  _getrefno() throws Exception{
return _c_refno;
}
public String  _getstrasse() throws Exception{
return _c_strasse;
}
public String  _gettel() throws Exception{
return _c_tel;
}
public String  _gettextinfo() throws Exception{
return _c_text_info;
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
// The class_globals run inside innerInitialize has already emptied every field, including _c_tel.
// The assignments below repeat those values, so an instance re-initialized this way is always
// empty.
innerInitialize(_ba);
_c_key = (long) (0);
_c_kurzbez = "";
_c_refno = "";
_c_bez1 = "";
_c_bez2 = "";
_c_strasse = "";
_c_land = "";
_c_plz = "";
_c_ort = "";
_c_email = "";
_c_fax = "";
_c_text_info = "";
_c_create_time = (long) (0);
return "";
}
public String  _setbez1(String _svalue) throws Exception{
// Like every setter here, stores the argument unchanged, with no replacement of null.
_c_bez1 = _svalue;
return "";
}
public String  _setbez2(String _svalue) throws Exception{
_c_bez2 = _svalue;
return "";
}
public String  _setcreate_time(long _svalue) throws Exception{
_c_create_time = _svalue;
return "";
}
public String  _setemail(String _svalue) throws Exception{
_c_email = _svalue;
return "";
}
public String  _setfax(String _svalue) throws Exception{
_c_fax = _svalue;
return "";
}
/**
 * The key is replaced without any check against other instances.
 */
public String  _setkey(long _svalue) throws Exception{
_c_key = _svalue;
return "";
}
public String  _setkurzbez(String _svalue) throws Exception{
_c_kurzbez = _svalue;
return "";
}
public String  _setland(String _svalue) throws Exception{
_c_land = _svalue;
return "";
}
public String  _setort(String _svalue) throws Exception{
_c_ort = _svalue;
return "";
}
public String  _setplz(String _svalue) throws Exception{
_c_plz = _svalue;
return "";
}
public String  _setrefno(String _svalue) throws Exception{
_c_refno = _svalue;
return "";
}
public String  _setstrasse(String _svalue) throws Exception{
_c_strasse = _svalue;
return "";
}
public String  _settel(String _svalue) throws Exception{
_c_tel = _svalue;
return "";
}
public String  _settextinfo(String _svalue) throws Exception{
_c_text_info = _svalue;
return "";
}
}

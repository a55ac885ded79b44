/*
 * Models a booking between two clstauschpartner objects: time values as long ticks, text and user
 * fields, an encoded signature, a list of photo strings and one clsbewegung per entry of
 * starter._appdata._collt. _initialize stores the partners and times, initializes the photo list
 * and calls _initbewegungen, so the clsbewegung list mirrors the shared clsladungstraeger
 * collection at that moment. Photos are addressed by 1-based positions and decoded through
 * mdlhelper, and time parts are read from _dtzeit with DateTime. _copyfrom rebuilds this booking
 * from another by copying fields and matching clsbewegung entries on their clsladungstraeger key.
 */
package de.selrovio.palettenkonto;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clsbuchung extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "de.selrovio.palettenkonto.clsbuchung");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", clsbuchung.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public long _ikopf_key = 0L;
public String _sbelegnr = "";
public String _stext = "";
/**
 * Date and time as ticks; _getjahr, _getmonat, _gettag, _getstunde, _getminute and _getsekunde all
 * derive their result from this value.
 */
public long _dtzeit = 0L;
public String _screate_user = "";
public long _dtcreate_time = 0L;
public String _suserfield1 = "";
public String _suserfield2 = "";
public String _suserfield3 = "";
public String _ssignature = "";
public String _ssignaturename = "";
public anywheresoftware.b4a.objects.collections.List _bewegungen = null;
public de.selrovio.palettenkonto.clstauschpartner _ttp1 = null;
public de.selrovio.palettenkonto.clstauschpartner _ttp2 = null;
/**
 * Photos kept as strings; every public photo method takes a 1-based position into this list.
 */
public anywheresoftware.b4a.objects.collections.List _photos = null;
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
public String  _addphoto(String _coded) throws Exception{
_photos.Add((Object)(_coded));
return "";
}
public int  _bewegungencount() throws Exception{
int _icount = 0;
de.selrovio.palettenkonto.clsbewegung _b = null;
_icount = (int) (0);
{
final int limit2 = (int) (_bewegungen.getSize()-1);
for (int i = 0; i <= limit2; i++) {
_b = (de.selrovio.palettenkonto.clsbewegung)(_bewegungen.Get(i));
// Entries whose counts are both 0 are skipped. For example, entries with counts (0,0), (2,0) and
// (0,5) give a result of 2.
if (_b._isbewegung()) { 
_icount = (int) (_icount+1);
 };
 }
};
return _icount;
}
public String  _class_globals() throws Exception{
_ikopf_key = 0L;
_sbelegnr = "";
_stext = "";
_dtzeit = 0L;
_screate_user = "";
_dtcreate_time = 0L;
_suserfield1 = "";
_suserfield2 = "";
_suserfield3 = "";
_ssignature = "";
_ssignaturename = "";
// These new List objects still need Initialize before use; _initialize and _initbewegungen do
// that.
_bewegungen = new anywheresoftware.b4a.objects.collections.List();
_ttp1 = new de.selrovio.palettenkonto.clstauschpartner();
_ttp2 = new de.selrovio.palettenkonto.clstauschpartner();
_photos = new anywheresoftware.b4a.objects.collections.List();
return "";
}
public String  _copyfrom(de.selrovio.palettenkonto.clsbuchung _other) throws Exception{
de.selrovio.palettenkonto.clsbewegung _b1 = null;
de.selrovio.palettenkonto.clsbewegung _o2 = null;
String _data = "";
anywheresoftware.b4a.BA.IterableList group4;
int index4;
int groupLen4;
anywheresoftware.b4a.BA.IterableList group6;
int index6;
int groupLen6;
anywheresoftware.b4a.BA.IterableList group7;
int index7;
int groupLen7;
// The partner objects are taken over by reference, so afterwards this booking and _other share the
// same clstauschpartner instances.
_settp1(_other._gettp1());
_settp2(_other._gettp2());
_setzeit(_other._getzeit());
_setcreate_user(_other._getcreate_user());
_setcreate_time(_other._getcreate_time());
_setkopf_key(_other._getkopf_key());
_setbelegnr(_other._getbelegnr());
_settext(_other._gettext());
_setuserfield1(_other._getuserfield1());
_setuserfield2(_other._getuserfield2());
_setuserfield3(_other._getuserfield3());
_setsignature(_other._getsignature());
_setsignaturename(_other._getsignaturename());
// Rebuilds the clsbewegung list from the current starter._appdata._collt with zero counts before
// the matching loop below fills in values.
_initbewegungen();
// Each photo string of _other is appended, in order, to this booking's photo list.
group4 = _other._photos;
index4 = 0;
groupLen4 = group4.getSize();
while (index4 < groupLen4) {
_data = BA.ObjectToString(group4.Get(index4));
index4++;
_addphoto(_data);
 }
;
// take over the quantities of each load carrier that also exists in the other booking
group6 = _bewegungen;
index6 = 0;
groupLen6 = group6.getSize();
// For each entry of the rebuilt list, the first entry of _other with the same clsladungstraeger
// key supplies both counts and the remark. Entries of _other with no matching key are not taken
// over, and entries here with no match keep 0, 0 and an empty remark.
while (index6 < groupLen6) {
_b1 = (de.selrovio.palettenkonto.clsbewegung)(group6.Get(index6));
index6++;
group7 = _other._bewegungen;
index7 = 0;
groupLen7 = group7.getSize();
while (index7 < groupLen7) {
_o2 = (de.selrovio.palettenkonto.clsbewegung)(group7.Get(index7));
index7++;
// For example, if the rebuilt list holds keys 1, 2 and 3 and _other holds keys 2 and 7, only key 2
// receives _other's values, and key 7 is dropped.
if (_o2._getlt()._getkey()==_b1._getlt()._getkey()) { 
_b1._settp1_lt(_o2._gettp1_lt());
_b1._settp2_lt(_o2._gettp2_lt());
_b1._setbemerkung(_o2._getbemerkung());
break;
 }
}
;
 }
;
return "";
}
public String  _getbelegnr() throws Exception{
return _sbelegnr;
}
public anywheresoftware.b4a.objects.collections.List  _getbewegungen() throws Exception{
return _bewegungen;
}
public long  _getcreate_time() throws Exception{
return _dtcreate_time;
}
public String  _getcreate_timestring() throws Exception{
// Formats the creation time with mdlhelper._calczeitstring; the False flag distinguishes it from
// _getzeitstringshort, which passes True.
return mdlhelper._calczeitstring(getActivityBA(),_dtcreate_time,__c.False);
}
public String  _getcreate_user() throws Exception{
return _screate_user;
}
public int  _getjahr() throws Exception{
return __c.DateTime.GetYear(_dtzeit);
}
public long  _getkopf_key() throws Exception{
return _ikopf_key;
}
public int  _getminute() throws Exception{
return __c.DateTime.GetMinute(_dtzeit);
}
public int  _getmonat() throws Exception{
return __c.DateTime.GetMonth(_dtzeit);
}
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _getphotoasbmp(int _i) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// The position is 1-based, so i = 1 reads index 0. The valid range is 1 to _photoscount.
_bmp = mdlhelper._getimagefromstring(getActivityBA(),BA.ObjectToString(_photos.Get((int) (_i-1))));
// fall back to a placeholder image if the photo cannot be decoded
if (_bmp== null) { 
_bmp = __c.LoadBitmap(__c.File.getDirAssets(),"question.png");
 };
return _bmp;
}
public String  _getphotoasstring(int _i) throws Exception{
return BA.ObjectToString(_photos.Get((int) (_i-1)));
}
public int  _getsekunde() throws Exception{
return __c.DateTime.GetSecond(_dtzeit);
}
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _getsignaturbmp() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// Unlike _getphotoasbmp, the result of mdlhelper._getimagefromstring for the stored signature
// string is returned unchanged.
_bmp = mdlhelper._getimagefromstring(getActivityBA(),_ssignature);
return _bmp;
}
public String  _getsignature() throws Exception{
return _ssignature;
}
public String  _getsignaturename() throws Exception{
return _ssignaturename;
}
public int  _getstunde() throws Exception{
return __c.DateTime.GetHour(_dtzeit);
}
public int  _gettag() throws Exception{
return __c.DateTime.GetDayOfMonth(_dtzeit);
}
public String  _gettext() throws Exception{
return _stext;
}
public de.selrovio.palettenkonto.clstauschpartner  _gettp1() throws Exception{
return _ttp1;
}
public de.selrovio.palettenkonto.clstauschpartner  _gettp2() throws Exception{
return _ttp2;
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
public long  _getzeit() throws Exception{
return _dtzeit;
}
public String  _getzeitstring() throws Exception{
return mdlhelper._calczeitstring(getActivityBA(),_dtzeit,__c.False);
}
public String  _getzeitstringshort() throws Exception{
return mdlhelper._calczeitstring(getActivityBA(),_dtzeit,__c.True);
}
public String  _initbewegungen() throws Exception{
de.selrovio.palettenkonto.clsladungstraeger _t = null;
de.selrovio.palettenkonto.clsbewegung _b = null;
anywheresoftware.b4a.BA.IterableList group1;
int index1;
int groupLen1;
// Initialize then Clear leaves an empty list whether or not it was filled before, so previous
// entries are discarded, not reused.
_bewegungen.Initialize();
_bewegungen.Clear();
// one empty movement per known load carrier
group1 = starter._appdata._collt;
index1 = 0;
groupLen1 = group1.getSize();
while (index1 < groupLen1) {
_t = (de.selrovio.palettenkonto.clsladungstraeger)(group1.Get(index1));
index1++;
// Each clsbewegung is initialized with this booking's ba and starts with both counts 0 and an
// empty remark.
_b = new de.selrovio.palettenkonto.clsbewegung();
_b._initialize(ba,_t,(int) (0),(int) (0),"");
_bewegungen.Add((Object)(_b));
 }
;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,de.selrovio.palettenkonto.clstauschpartner _tp1,de.selrovio.palettenkonto.clstauschpartner _tp2,long _zeit,String _create_user,long _create_time) throws Exception{
innerInitialize(_ba);
_ttp1 = _tp1;
_ttp2 = _tp2;
_dtzeit = _zeit;
_screate_user = _create_user;
_dtcreate_time = _create_time;
// The photo list is initialized here rather than in _initbewegungen, so the call to
// _initbewegungen in _copyfrom leaves photos untouched.
_photos.Initialize();
// Must come after innerInitialize, whose _class_globals run replaces _bewegungen with an
// uninitialized List.
_initbewegungen();
return "";
}
public int  _photoscount() throws Exception{
return _photos.getSize();
}
public String  _removephoto(int _i) throws Exception{
// Uses the same 1-based position as the getters: i = 2 removes the second photo, and later photos
// move down by one.
_photos.RemoveAt((int) (_i-1));
return "";
}
public String  _setbelegnr(String _b) throws Exception{
_sbelegnr = _b;
return "";
}
public String  _setbewegungen(anywheresoftware.b4a.objects.collections.List _d) throws Exception{
// Stores the caller's List itself, so later changes made through either reference affect this
// booking.
_bewegungen = _d;
return "";
}
public String  _setcreate_time(long _d) throws Exception{
_dtcreate_time = _d;
return "";
}
public String  _setcreate_user(String _s) throws Exception{
_screate_user = _s;
return "";
}
public String  _setkopf_key(long _d) throws Exception{
_ikopf_key = _d;
return "";
}
public String  _setsignature(String _coded) throws Exception{
_ssignature = _coded;
return "";
}
public String  _setsignaturename(String _s) throws Exception{
_ssignaturename = _s;
return "";
}
public String  _settext(String _s) throws Exception{
_stext = _s;
return "";
}
public String  _settp1(de.selrovio.palettenkonto.clstauschpartner _s) throws Exception{
_ttp1 = _s;
return "";
}
public String  _settp2(de.selrovio.palettenkonto.clstauschpartner _s) throws Exception{
_ttp2 = _s;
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
public String  _setzeit(long _d) throws Exception{
_dtzeit = _d;
return "";
}
public String  _setzeit2(int _year,int _month,int _day,int _hour,int _minute,int _second) throws Exception{
// dateutils._setdateandtime turns the six parts into ticks, which replace any earlier value of
// _dtzeit.
_dtzeit = dateutils._setdateandtime(getActivityBA(),_year,_month,_day,_hour,_minute,_second);
return "";
}
// Subs called by name through the runtime
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Only INITIALIZE is dispatched. The two time arguments are unboxed as long from any Number, and
// every other name gets SubNotFound.
if (BA.fastSubCompare(sub, "INITIALIZE"))
	return _initialize((anywheresoftware.b4a.BA) args[0], (de.selrovio.palettenkonto.clstauschpartner) args[1], (de.selrovio.palettenkonto.clstauschpartner) args[2], ((Number) args[3]).longValue(), (String) args[4], ((Number) args[5]).longValue());
return BA.SubDelegator.SubNotFound;
}
}

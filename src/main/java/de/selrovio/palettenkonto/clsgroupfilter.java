/*
 * Keeps two flat lists, one of clsgroupitem objects and one of clsgrouprel objects, and answers
 * lookups by scanning them from start to end. Items arrive one at a time through _addgroupitem and
 * _addgrouprel, or as whole lists through the setters, and _initialize must run first so both
 * lists are usable. _getgroup and _getgroupnames select items whose type string equals the
 * requested one. _getgroupelementkeys collects the type keys of every relation whose group key
 * matches, so a caller can go from a type to its groups and from a group key to its member keys.
 */
package de.selrovio.palettenkonto;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clsgroupfilter extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "de.selrovio.palettenkonto.clsgroupfilter");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", clsgroupfilter.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public anywheresoftware.b4a.objects.collections.List _c_rawgrouplist = null;
public anywheresoftware.b4a.objects.collections.List _c_rawgrouprellist = null;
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
// These List objects are only created here; _initialize must initialize them before items are
// added.
_c_rawgrouplist = new anywheresoftware.b4a.objects.collections.List();
_c_rawgrouprellist = new anywheresoftware.b4a.objects.collections.List();
return "";
}
public String  _addgroupitem(de.selrovio.palettenkonto.clsgroupitem _g) throws Exception{
_c_rawgrouplist.Add((Object)(_g));
return "";
}
public String  _addgrouprel(de.selrovio.palettenkonto.clsgrouprel _r) throws Exception{
_c_rawgrouprellist.Add((Object)(_r));
return "";
}
public anywheresoftware.b4a.objects.collections.List  _getgroup(String _typ) throws Exception{
anywheresoftware.b4a.objects.collections.List _ret = null;
de.selrovio.palettenkonto.clsgroupitem _g = null;
anywheresoftware.b4a.BA.IterableList group3;
int index3;
int groupLen3;
_ret = new anywheresoftware.b4a.objects.collections.List();
_ret.Initialize();
group3 = _c_rawgrouplist;
index3 = 0;
groupLen3 = group3.getSize();
while (index3 < groupLen3) {
_g = (de.selrovio.palettenkonto.clsgroupitem)(group3.Get(index3));
index3++;
// String equality is exact and case-sensitive, and matches keep the order in which they were
// added. With no match the result is an empty, initialized List.
if (_g._gettyp().equals(_typ)) { 
_ret.Add((Object)(_g));
 };
 }
;
return _ret;
}
public anywheresoftware.b4a.objects.collections.List  _getgroupelementkeys(long _groupkey) throws Exception{
anywheresoftware.b4a.objects.collections.List _ret = null;
de.selrovio.palettenkonto.clsgrouprel _r = null;
anywheresoftware.b4a.BA.IterableList group3;
int index3;
int groupLen3;
_ret = new anywheresoftware.b4a.objects.collections.List();
_ret.Initialize();
group3 = _c_rawgrouprellist;
index3 = 0;
groupLen3 = group3.getSize();
while (index3 < groupLen3) {
_r = (de.selrovio.palettenkonto.clsgrouprel)(group3.Get(index3));
index3++;
// Keys are compared as long values. Duplicate relations for the same group give duplicate keys in
// the result, since nothing filters them.
if (_r._getgroupkey()==_groupkey) { 
_ret.Add((Object)(_r._gettypkey()));
 };
 }
;
return _ret;
}
public anywheresoftware.b4a.objects.collections.List  _getgroupnames(String _typ,boolean _allownone) throws Exception{
anywheresoftware.b4a.objects.collections.List _ret = null;
de.selrovio.palettenkonto.clsgroupitem _g = null;
anywheresoftware.b4a.BA.IterableList group4;
int index4;
int groupLen4;
_ret = new anywheresoftware.b4a.objects.collections.List();
_ret.Initialize();
// With _allownone the placeholder text takes index 0, so every group name moves up one position.
// For example, two matching items give a list of size 3 with the names at 1 and 2.
if (_allownone==__c.True) { 
_ret.Add((Object)("Keine Gruppe gewählt"));
 };
group4 = _c_rawgrouplist;
index4 = 0;
groupLen4 = group4.getSize();
while (index4 < groupLen4) {
_g = (de.selrovio.palettenkonto.clsgroupitem)(group4.Get(index4));
index4++;
if (_g._gettyp().equals(_typ)) { 
_ret.Add((Object)(_g._getname()));
 };
 }
;
return _ret;
}
public anywheresoftware.b4a.objects.collections.List  _grouplist() throws Exception{
// Returns the internal List itself, so callers that change it change this filter's data.
return _c_rawgrouplist;
}
public anywheresoftware.b4a.objects.collections.List  _grouprellist() throws Exception{
return _c_rawgrouprellist;
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// Both lists are initialized only after innerInitialize has run _class_globals. The reverse order
// would let _class_globals replace them with uninitialized Lists.
_c_rawgrouprellist.Initialize();
_c_rawgrouplist.Initialize();
return "";
}
public String  _setgrouplist(anywheresoftware.b4a.objects.collections.List _l) throws Exception{
// The passed List replaces the current one and is shared with the caller; anything previously
// added is no longer reachable through this filter.
_c_rawgrouplist = _l;
return "";
}
public String  _setgrouprellist(anywheresoftware.b4a.objects.collections.List _l) throws Exception{
_c_rawgrouprellist = _l;
return "";
}
// Subs called by name through the runtime
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Only INITIALIZE, with its single BA argument, is dispatched here; other names get SubNotFound.
if (BA.fastSubCompare(sub, "INITIALIZE"))
	return _initialize((anywheresoftware.b4a.BA) args[0]);
return BA.SubDelegator.SubNotFound;
}
}

/*
 * Keeps settings for three user fields, each as parallel arrays: a name, an active flag, a value
 * List, a list-active flag and a bound flag. _initialize must run before any getter or setter. It
 * calls innerInitialize, which sets up the BA runtime and runs _class_globals to create empty
 * arrays, then replaces them with three-element arrays. Each getter and setter takes a 1-based
 * field number and reads or writes position idx - 1 of one array. callSub lets the runtime reach
 * _initialize by name.
 */
package de.selrovio.palettenkonto;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clsuserfields extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance shares it. Only the first instance fills it by loading sub methods
     * from the class, and later BA objects reuse that table.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // Skips building a new BA when this instance already has one, but class_globals below
        // still runs on every call.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "de.selrovio.palettenkonto.clsuserfields");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is called by reflection with a null argument; otherwise the
        // runtime raises the class_globals event to run it.
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", clsuserfields.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public String[] _userfield_name = null;
public boolean[] _userfield_active = null;
public anywheresoftware.b4a.objects.collections.List[] _userfield_list = null;
public boolean[] _userfield_listactive = null;
public boolean[] _userfield_bound = null;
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
de.selrovio.palettenkonto.clsuserfields mostCurrent = this;
// Every array starts with length zero here, so the fill below and the List loop do nothing. The
// usable three-slot arrays only exist once _initialize assigns them.
mostCurrent._userfield_name = new String[(int) (0)];
java.util.Arrays.fill(mostCurrent._userfield_name,(String) ("")); 
mostCurrent._userfield_active = new boolean[(int) (0)];
mostCurrent._userfield_list = new anywheresoftware.b4a.objects.collections.List[(int) (0)];
{
int d0 = mostCurrent._userfield_list.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._userfield_list[i0] = new anywheresoftware.b4a.objects.collections.List();
}
}
;
mostCurrent._userfield_listactive = new boolean[(int) (0)];
mostCurrent._userfield_bound = new boolean[(int) (0)];
return "";
}
// User fields are numbered from 1; field idx is stored at array index idx - 1.
public boolean  _getuserfieldactive(int _idx) throws Exception{
de.selrovio.palettenkonto.clsuserfields mostCurrent = this;
// Field 1 reads index 0 and field 3 reads index 2. Field 0, or any number above 3, throws
// ArrayIndexOutOfBoundsException, and so does any call made before _initialize, while the arrays
// are still empty.
return mostCurrent._userfield_active[(int) (_idx-1)];
}
public boolean  _getuserfieldbound(int _idx) throws Exception{
de.selrovio.palettenkonto.clsuserfields mostCurrent = this;
return mostCurrent._userfield_bound[(int) (_idx-1)];
}
public anywheresoftware.b4a.objects.collections.List  _getuserfieldlist(int _idx) throws Exception{
de.selrovio.palettenkonto.clsuserfields mostCurrent = this;
return mostCurrent._userfield_list[(int) (_idx-1)];
}
public boolean  _getuserfieldlistactive(int _idx) throws Exception{
de.selrovio.palettenkonto.clsuserfields mostCurrent = this;
return mostCurrent._userfield_listactive[(int) (_idx-1)];
}
public String  _getuserfieldname(int _idx) throws Exception{
de.selrovio.palettenkonto.clsuserfields mostCurrent = this;
return mostCurrent._userfield_name[(int) (_idx-1)];
}
public String  _initialize(BA ba) throws Exception{
innerInitialize(ba);
de.selrovio.palettenkonto.clsuserfields mostCurrent = this;
// This has to follow innerInitialize. That call runs _class_globals, which would reset these
// arrays to length zero if it ran afterwards.
mostCurrent._userfield_name = new String[]{"","",""};
mostCurrent._userfield_active = new boolean[]{__c.False,__c.False,__c.False};
// Each of the three slots holds a List wrapper around null, so a field has no real list until
// _setuserfieldlist stores one.
mostCurrent._userfield_list = new anywheresoftware.b4a.objects.collections.List[]{(anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(__c.Null)),(anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(__c.Null)),(anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(__c.Null))};
mostCurrent._userfield_listactive = new boolean[]{__c.False,__c.False,__c.False};
mostCurrent._userfield_bound = new boolean[]{__c.False,__c.False,__c.False};
return "";
}
public String  _setuserfieldactive(int _idx,boolean _isactive) throws Exception{
de.selrovio.palettenkonto.clsuserfields mostCurrent = this;
// Uses the same idx - 1 mapping and bounds as the getters, so field 2 sets index 1.
mostCurrent._userfield_active[(int) (_idx-1)] = _isactive;
return "";
}
public String  _setuserfieldbound(int _idx,boolean _isbound) throws Exception{
de.selrovio.palettenkonto.clsuserfields mostCurrent = this;
mostCurrent._userfield_bound[(int) (_idx-1)] = _isbound;
return "";
}
public String  _setuserfieldlist(int _idx,anywheresoftware.b4a.objects.collections.List _userlist) throws Exception{
de.selrovio.palettenkonto.clsuserfields mostCurrent = this;
// Stores the caller's List reference rather than a copy, so later changes the caller makes to that
// list show up through _getuserfieldlist.
mostCurrent._userfield_list[(int) (_idx-1)] = _userlist;
return "";
}
public String  _setuserfieldlistactive(int _idx,boolean _isactive) throws Exception{
de.selrovio.palettenkonto.clsuserfields mostCurrent = this;
mostCurrent._userfield_listactive[(int) (_idx-1)] = _isactive;
return "";
}
public String  _setuserfieldname(int _idx,String _uname) throws Exception{
de.selrovio.palettenkonto.clsuserfields mostCurrent = this;
// A name stays an empty string until it is set here. Passing null stores null, and
// _getuserfieldname then returns null.
mostCurrent._userfield_name[(int) (_idx-1)] = _uname;
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// INITIALIZE is the only name dispatched, and args[0] must be the BA to pass on. Any other sub
// name gets SubNotFound back.
if (BA.fastSubCompare(sub, "INITIALIZE"))
	return _initialize((BA) args[0]);
return BA.SubDelegator.SubNotFound;
}
}

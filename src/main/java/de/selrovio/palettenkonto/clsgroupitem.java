/*
 * Holds a single group entry as a long key, a name and a type string, read and written through
 * plain getters and setters. clsgroupfilter selects items by the type string and returns their
 * names.
 */
package de.selrovio.palettenkonto;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clsgroupitem extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Filled once by the first instance that runs innerInitialize and reused by every later
     * instance of the class.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "de.selrovio.palettenkonto.clsgroupitem");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is invoked by reflection, otherwise raised as a runtime
        // event. Either way the three fields are reset before _initialize continues.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", clsgroupitem.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public long _c_key = 0L;
public String _c_name = "";
public String _c_type = "";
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
_c_key = 0L;
_c_name = "";
_c_type = "";
return "";
}
public long  _getkey() throws Exception{
return _c_key;
}
public String  _getname() throws Exception{
return _c_name;
}
public String  _gettyp() throws Exception{
return _c_type;
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// Repeats the reset done by _class_globals, so after _initialize the key is 0 and both strings are
// empty until the setters fill them.
_c_key = (long) (0);
_c_name = "";
_c_type = "";
return "";
}
public String  _setkey(long _key) throws Exception{
_c_key = _key;
return "";
}
public String  _setname(String _name) throws Exception{
_c_name = _name;
return "";
}
public String  _settyp(String _typ) throws Exception{
// The value is stored without any check. clsgroupfilter compares it with String.equals, so exact
// spelling and case decide which lookups find this item.
_c_type = _typ;
return "";
}
// Subs called by name through the runtime
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Only INITIALIZE is dispatched by name, taking the BA as its single argument; other names return
// SubNotFound.
if (BA.fastSubCompare(sub, "INITIALIZE"))
	return _initialize((anywheresoftware.b4a.BA) args[0]);
return BA.SubDelegator.SubNotFound;
}
}

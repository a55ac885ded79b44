/*
 * Initialize must run first to set the callback and event name; SetItems and SetSelectedIndex then
 * act straight on the spinner bound by DesignerCreateView.
 */
package de.selrovio.palettenkonto;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Stand-in for the combo box custom view class compiled into the app: a custom view around a spinner
 * (_cmbbox, the base view of the layout). It raises <EventName>_SelectedIndexChanged(index) on its
 * callback when the user picks an item.
 */
public class b4xcombobox extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "de.selrovio.palettenkonto.b4xcombobox");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", de.selrovio.palettenkonto.b4xcombobox.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _meventname = "";
public Object _mcallback = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _cmbbox = null;
public String  _class_globals() throws Exception{
_meventname = "";
_mcallback = new Object();
_cmbbox = new anywheresoftware.b4a.objects.SpinnerWrapper();
return "";
}
public String  _cmbbox_itemclick(int _position,Object _value) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_mcallback,_meventname+"_SelectedIndexChanged",(Object)(_position));
return "";
}
/**
 * The layout's base view is the spinner itself; its events go to this class's cmbBox_ItemClick.
 */
public String  _designercreateview(Object _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
// Unlike the library, which builds its own spinner inside the base panel, this stub casts the base
// itself to Spinner.
_cmbbox.setObject((android.widget.Spinner)(_base));
_cmbbox.innerInitialize(ba,"cmbBox",true);
return "";
}
public String  _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
_meventname = _eventname;
_mcallback = _callback;
return "";
}
public String  _setitems(anywheresoftware.b4a.objects.collections.List _items) throws Exception{
_cmbbox.Clear();
_cmbbox.AddAll(_items);
return "";
}
public String  _setselectedindex(int _index) throws Exception{
_cmbbox.setSelectedIndex(_index);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "INITIALIZE"))
	return _initialize((BA) args[0], args[1], (String) args[2]);
return BA.SubDelegator.SubNotFound;
}
}

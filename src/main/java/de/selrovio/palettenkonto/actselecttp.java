/*
 * Lets the user pick one exchange partner from starter._appdata._coltp and returns it to the
 * opener. _initialize keeps the caller's map by reference and fills the list with every partner
 * except the one whose key equals excluded_tp. Each list item stores the partner object itself as
 * its value. A tap writes that object under TP and finishes the screen; finishing raises
 * activity_pause with UserClosed true, which sends the map to CallBackSub. Leaving with back
 * writes no TP, so that entry stays as the caller left it.
 */
package de.selrovio.palettenkonto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.ref.WeakReference;

/**
 * Picks an exchange partner from the local partner list (without "excluded_tp") and hands it back as "TP".
 */
public class actselecttp extends Activity implements B4AActivity{
/**
 * The caller's map, written in place; the caller finds TP in it after the callback.
 */
public static Map _mapret;
public static Object _objret;
/**
 * Empty, or "null" in any case, means no callback is sent.
 */
public static String _strcallbacksub = "";
public anywheresoftware.b4a.objects.LabelWrapper _lbltitle;
public anywheresoftware.b4a.objects.ListViewWrapper _lvtp;

	public static final boolean includeTitle = false;
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    public static final boolean fullScreen = false;
    static boolean afterFirstLayout;
    static boolean isFirst = true;
    public static BA processBA;
	public static actselecttp mostCurrent;
	BALayout layout;
	BA activityBA;
	 ActivityWrapper _activity;
	public static void initializeProcessGlobals() {
        try {
            // Calls main.initializeProcessGlobals reflectively; failures become a
            // RuntimeException.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
	}
    public static Class<?> getObject() {
		return actselecttp.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		 // The first instance builds the process-wide BA; later instances finish a still living
		 // earlier instance.
		 if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "de.selrovio.palettenkonto", "de.selrovio.palettenkonto.actselecttp");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		 }
		 else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (actselecttp).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Must happen before setContentView.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Setup continues in WaitForLayout, which is posted here only when startFromActivity
        // returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
			// Re-checks every 5 ms until the layout has a width, then fixes its size before the
			// create events run.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // Nothing is set up if another instance has become current meanwhile.
        if (this != mostCurrent)
            return;
        this.activityBA = new BA(this, layout, processBA, "de.selrovio.palettenkonto", "de.selrovio.palettenkonto.actselecttp");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (actselecttp) Create " + (isFirst ? "(first time)" : "") + " **");
        // activity_create receives isFirst, which is true only once per process; resume follows
        // only if this instance is still current.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (actselecttp) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }
	@Override
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        // UserClosed is isFinishing(): it is true after an item tap or back, and false when the
        // screen is merely covered.
        if (!dontPause)
            BA.LogInfo("** Activity (actselecttp) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // Remembered weakly so a later onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }
    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // activityBA exists only after the first layout; the first resume is raised by
        // afterFirstLayout, and later ones are posted from here.
        if (activityBA != null) {
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			actselecttp mc = mostCurrent;
			// Skipped if a different instance, or none, is current when it runs.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (actselecttp) Resume **");
		    if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes results of activities started through processBA to their handlers.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public anywheresoftware.b4a.keywords.Common __c = null;

public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("laySelectTP",mostCurrent.activityBA);
mostCurrent._lbltitle.setTextColor(starter._gvcolortextdark);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Sends the map back only on a real close and only when a callback name exists.
if ((_strcallbacksub.toLowerCase()).equals("null") == false && _strcallbacksub.equals("") == false && _userclosed) {
Common.CallSubDelayed2(processBA,_objret,_strcallbacksub,(Object)(_mapret));
 };
return "";
}
public static String  _globals() throws Exception{
mostCurrent._lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lvtp = new anywheresoftware.b4a.objects.ListViewWrapper();
return "";
}
/** Called by the opener through CallSubDelayed3; the map carries Title, CallBackSub and optionally excluded_tp. */
public static String  _initialize(Object _callback,Map _mapfromcaller) throws Exception{
_mapret = _mapfromcaller;
_objret = _callback;
_strcallbacksub = BA.ObjectToString(_mapret.Get((Object)("CallBackSub")));
// Needs the activity already created, since it fills mostCurrent's label and list.
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence(_mapret.Get((Object)("Title"))));
// Cleared first so that a repeated _initialize does not list the partners twice.
mostCurrent._lvtp.Clear();
for (int i = 0; i < starter._appdata._coltp.getSize(); i++) {
clstauschpartner _tp = (clstauschpartner)(starter._appdata._coltp.Get(i));
// The two keys are compared as long values. For example, with excluded_tp 7 and partners keyed 3,
// 7 and 9, only 3 and 9 are listed; without excluded_tp all partners appear.
if (_mapret.ContainsKey((Object)("excluded_tp")) && BA.ObjectToLongNumber(_mapret.Get((Object)("excluded_tp")))==_tp._getkey()) {
continue;
 };
// The first line is the short name; the second joins bez1, PLZ and Ort with single spaces. The
// partner object becomes the item value that _lvtp_itemclick receives.
mostCurrent._lvtp.AddTwoLines2(BA.ObjectToCharSequence(_tp._getkurzbez()),BA.ObjectToCharSequence(_tp._getbez1()+" "+_tp._getplz()+" "+_tp._getort()),(Object)(_tp));
}
return "";
}
public static String  _lvtp_itemclick(int _position,Object _value) throws Exception{
// TP is the clstauschpartner object itself; it is stored before Finish so activity_pause sends the
// completed map.
_mapret.Put((Object)("TP"),_value);
mostCurrent._activity.Finish();
return "";
}
public static String  _process_globals() throws Exception{
// Resets shared state to an empty map and an empty callback name until _initialize runs.
_mapret = new anywheresoftware.b4a.objects.collections.Map();
_objret = new Object();
_strcallbacksub = "";
return "";
}
}

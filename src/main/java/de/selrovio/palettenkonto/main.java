/*
 * Start activity: it loads layMain, colours its buttons from starter's colours, and on every
 * resume shows the main partner held in starter._appdata. The partner and booking buttons open
 * other activities by calling their Initialize sub through CallSubDelayed3 with this module and a
 * map. The map names the sub here that the opened activity calls with its results. A booking needs
 * a main partner first. initializeProcessGlobals resets the process globals of every module once
 * per application context; other activities reach it by reflection.
 */
package de.selrovio.palettenkonto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.ref.WeakReference;

/**
 * Launcher activity. Shows the main exchange partner and opens the partner picker, a new booking
 * and the synchronisation. Also runs every module's process globals once per process.
 */
public class main extends Activity implements B4AActivity{
	public static final boolean includeTitle = false;
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    public static final boolean fullScreen = false;
    static boolean afterFirstLayout;
    static boolean isFirst = true;
    /** The application the process globals were made for; a new one (a new test) runs them again. */
    private static Context processGlobalsContext;
    public static BA processBA;
	public static main mostCurrent;
	BALayout layout;
	BA activityBA;
	public anywheresoftware.b4a.objects.LabelWrapper _lblmaintp;
	public anywheresoftware.b4a.objects.ButtonWrapper _btnmaintp;
	public anywheresoftware.b4a.objects.ButtonWrapper _btnbuchung;
	public anywheresoftware.b4a.objects.ButtonWrapper _btnsync;
	 ActivityWrapper _activity;

	/** B4A type: one named command for the remote connector. */
	public static class _dbcommand {
		public boolean IsInitialized;
		public String Name;
		/**
		 * Starts as an empty array, not null, after Initialize.
		 */
		public Object[] Parameters;
		public void Initialize() {
			IsInitialized = true;
			Name = "";
			Parameters = new Object[0];
		}
	}
	/** B4A type: the connector's answer; Columns maps a column name to its index in each row. */
	public static class _dbresult {
		public boolean IsInitialized;
		public Object Tag;
		/**
		 * Values are Integer positions into each row of Rows.
		 */
		public anywheresoftware.b4a.objects.collections.Map Columns;
		public anywheresoftware.b4a.objects.collections.List Rows;
		public void Initialize() {
			IsInitialized = true;
			Tag = new Object();
			Columns = new anywheresoftware.b4a.objects.collections.Map();
			Columns.Initialize();
			Rows = new anywheresoftware.b4a.objects.collections.List();
			Rows.Initialize();
		}
	}

	public static void initializeProcessGlobals() {
		// Compared by identity: recreating an activity in the same application leaves all process
		// globals as they are.
		if (processGlobalsContext == BA.applicationContext)
			return;
		processGlobalsContext = BA.applicationContext;
		try {
			// An exception in any module stops the remaining resets and is rethrown unchecked.
			starter._process_globals();
			actbuchung._process_globals();
			actsync._process_globals();
			actselecttp._process_globals();
			actuserlist._process_globals();
			actsignatur._process_globals();
			actcamera._process_globals();
			actphotoviewer._process_globals();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

    public static Class<?> getObject() {
		return main.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		 // The first activity of the process creates processBA; later instances reuse it.
		 if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "de.selrovio.palettenkonto", "de.selrovio.palettenkonto.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		 }
		 else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
			// A zero width means the view is not laid out yet; the check is retried every 5 ms.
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
        if (this != mostCurrent)
            return;
        this.activityBA = new BA(this, layout, processBA, "de.selrovio.palettenkonto", "de.selrovio.palettenkonto.main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may already have opened another activity; then no resume event is raised
		// for this one.
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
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
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // A paused, unfinished instance is kept so the next onCreate can finish it.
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
			main mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public anywheresoftware.b4a.keywords.Common __c = null;

public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("layMain",mostCurrent.activityBA);
mostCurrent._lblmaintp.setTextColor(starter._gvcolortextdark);
mostCurrent._btnmaintp.setColor(starter._gvcolorbuttondark);
mostCurrent._btnmaintp.setTextColor(starter._gvcolortextlight);
mostCurrent._btnbuchung.setColor(starter._gvcolorbuttondark);
mostCurrent._btnbuchung.setTextColor(starter._gvcolortextlight);
mostCurrent._btnsync.setColor(starter._gvcolorbuttondark);
mostCurrent._btnsync.setTextColor(starter._gvcolortextlight);
return "";
}
public static String  _activity_resume() throws Exception{
// Runs on every return, so a partner chosen in the picker or changed during sync shows at once.
_showmaintp();
return "";
}
public static String  _globals() throws Exception{
mostCurrent._lblmaintp = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnmaintp = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnbuchung = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnsync = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
/** A key of 0 (or no partner found on load) means no main partner is chosen. */
public static boolean  _hasmaintp() throws Exception{
return starter._appdata._maintp != null && starter._appdata._maintp._getkey() != 0L;
}
public static String  _showmaintp() throws Exception{
if (_hasmaintp()) {
// Two lines: the short name, then the name.
mostCurrent._lblmaintp.setText(BA.ObjectToCharSequence(starter._appdata._maintp._getkurzbez()+Common.CRLF+starter._appdata._maintp._getbez1()));
 }else {
mostCurrent._lblmaintp.setText(BA.ObjectToCharSequence("Kein Haupt-Tauschpartner gewählt"));
 };
return "";
}
public static String  _btnmaintp_click() throws Exception{
// A new map for each call keeps results of an earlier pick from carrying over.
Map _mapret = new Map();
_mapret.Initialize();
_mapret.Put((Object)("Title"),(Object)("Haupt-Tauschpartner wählen"));
// The picker calls this name back; it must match the sub _selectmaintp_return.
_mapret.Put((Object)("CallBackSub"),(Object)("SelectMainTP_Return"));
// Opens actselecttp if needed and runs its Initialize once it is ready; main is passed as the
// module to call back.
Common.CallSubDelayed3(processBA,(Object)(actselecttp.getObject()),"Initialize",(Object)(main.getObject()),(Object)(_mapret));
return "";
}
public static String  _selectmaintp_return(Map _mapret) throws Exception{
// Without a TP entry, for example after Back, the current main partner stays as it is.
if (_mapret.Get((Object)("TP"))!= null) {
// A copy, so resetting the main partner later (sync) leaves the partner list untouched.
clstauschpartner _tp = new clstauschpartner();
_tp._initialize(processBA);
_tp._copyfrom((clstauschpartner)(_mapret.Get((Object)("TP"))));
starter._appdata._maintp = _tp;
// Saved right after assigning, so the choice outlasts the process.
starter._appdata._savemaintp();
_showmaintp();
 };
return "";
}
public static String  _btnbuchung_click() throws Exception{
// A booking needs a main partner, so the booking screen is not opened without one.
if (Common.Not(_hasmaintp())) {
Common.MsgboxAsync(BA.ObjectToCharSequence("Bitte zuerst einen Haupt-Tauschpartner wählen."),BA.ObjectToCharSequence("Buchung"),processBA);
return "";
 };
clsbuchung _b = new clsbuchung();
// The booking starts from the main partner, the current time (passed twice) and the configured
// user; the other partner is Common.Null.
_b._initialize(processBA,starter._appdata._maintp,(clstauschpartner)(Common.Null),DateTime.getNow(),starter._appdata._appsttngs._getbenutzer(),DateTime.getNow());
Map _mapret = new Map();
_mapret.Initialize();
_mapret.Put((Object)("buchung"),(Object)(_b));
_mapret.Put((Object)("CallBackSub"),(Object)("Buchung_Return"));
Common.CallSubDelayed3(processBA,(Object)(actbuchung.getObject()),"Initialize",(Object)(main.getObject()),(Object)(_mapret));
return "";
}
public static String  _buchung_return(Map _mapret) throws Exception{
// Only a map that carries kopf_key shows the toast; a return without it shows nothing.
if (_mapret.ContainsKey((Object)("kopf_key"))) {
Common.ToastMessageShow(BA.ObjectToCharSequence("Buchung gespeichert"),false);
 };
return "";
}
public static String  _btnsync_click() throws Exception{
// Opened with a plain Intent and no callback map; its effects show through the refresh in
// _activity_resume on return.
mostCurrent.startActivity(new Intent(mostCurrent,actsync.class));
return "";
}
}

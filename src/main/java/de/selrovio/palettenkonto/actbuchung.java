/*
 * Drives the Android screen that edits the single clsbuchung held in _mybuchung. It is a two-tab
 * view: one tab holds date, time, text fields and up to three user fields, and the other lists the
 * clsbewegung entries, filtered by text and lt group. Other screens start it by calling
 * _initialize through CallSubDelayed3, passing a callback object and a map. Every handler below
 * reads and writes the shared static _mybuchung and then redraws from it. OK checks the mandatory
 * fields, may collect a signature, saves through starter._appdata and finishes the activity. On a
 * user close, activity_pause hands the caller's map back to its callback sub. The Java lifecycle
 * methods forward Android events into processBA, which raises them as named subs such as
 * activity_create, activity_resume and activity_pause.
 */
package de.selrovio.palettenkonto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper;
import anywheresoftware.b4a.objects.HorizontalScrollViewWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.TabHostWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;

import de.donmanfred.IconButtonWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import uk.co.martinpearman.b4a.tabhostextras.TabHostExtras;

/**
 * Activity shell plus the event subs it raises. The Android callbacks in the first part route into
 * processBA, which invokes the static subs in the second part by lower-cased name. Almost all
 * state lives in static fields, so every sub reaches the views through mostCurrent rather than
 * through this.
 */
public class actbuchung extends Activity implements B4AActivity{
	public static final boolean includeTitle = false;
    /**
     * Weakly holds an instance that paused without finishing, so that the next onCreate can finish
     * it and leave only one instance alive. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps the process marked active and keeps
     * mostCurrent set.
     */
    public static boolean dontPause;
    public static final boolean fullScreen = false;
    /**
     * Set once WaitForLayout sees a measured layout. Each onCreate resets it, so the poll runs
     * again for every new instance.
     */
    static boolean afterFirstLayout;
    /**
     * True until the first activity_create of the process, which receives it as the first-time
     * flag.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun;
    /**
     * Process-wide B4A context. The first onCreate creates it and later instances reuse it, and
     * every event and hook passes through it.
     */
    public static BA processBA;
    
	/**
	 * The instance in front, through which the static subs read all views. onPause sets it to null
	 * unless dontPause is set, and onCreate and onResume set it again.
	 */
	public static actbuchung mostCurrent;
	public static Phone _p = null;
	public static StringUtils _mstringutils = null;
	/**
	 * The one clsbuchung this screen edits. _process_globals creates it once per process and
	 * _initialize resets it in place, so it outlives single activity instances.
	 */
	public static clsbuchung _mybuchung = null;
	/**
	 * Name of the caller's sub that receives _mapret when the user closes the screen. An empty
	 * name means no callback.
	 */
	public static String _strcallbacksub = "";
	/**
	 * The map the caller passed to _initialize, kept by reference; _savemybuchung writes kopf_key
	 * into it before it is handed back. Several subs declare a local or parameter with this same
	 * name, which hides the field inside them.
	 */
	public static Map _mapret;
	public static Object _objret;
	/**
	 * Selected combo entry. 0 is the leading all entry, and any n above 0 selects element n-1 of
	 * the lt group list.
	 */
	public static int _selectedindex = 0;
	BALayout layout;
	/**
	 * Activity-level B4A context. afterFirstLayout creates it once the layout has a size, and
	 * onResume uses its presence to tell a first start from a return.
	 */
	BA activityBA;
	public anywheresoftware.b4a.objects.IME _ime;
	public anywheresoftware.b4a.objects.LabelWrapper _lbltp1;
	public anywheresoftware.b4a.objects.ButtonWrapper _btntp2;
	public anywheresoftware.b4a.objects.TabHostWrapper _thbuchung;
	public uk.co.martinpearman.b4a.tabhostextras.TabHostExtras _tabmanager;
	public anywheresoftware.b4a.objects.ButtonWrapper _btndatum;
	public anywheresoftware.b4a.objects.ButtonWrapper _btnzeit;
	public anywheresoftware.b4a.objects.ListViewWrapper _lvbewegungen;
	public anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper _fletbemerkung;
	public anywheresoftware.b4a.objects.ImageViewWrapper _ivlt_in;
	public anywheresoftware.b4a.objects.ImageViewWrapper _ivlt_out;
	public anywheresoftware.b4a.objects.LabelWrapper _lblltx;
	public anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper _fletlt_in;
	public anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper _fletlt_out;
	public de.donmanfred.IconButtonWrapper _ibtnok;
	public de.donmanfred.IconButtonWrapper _ibtnexit;
	public anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper _fletbelegnr;
	public anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper _flettext;
	public anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper _fletuf1;
	public anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper _fletuf2;
	public anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper _fletuf3;
	public anywheresoftware.b4a.objects.ScrollViewWrapper _scrollview1;
	public anywheresoftware.b4a.objects.PanelWrapper _pnlinfo;
	public anywheresoftware.b4a.objects.ImageViewWrapper _ivltx;
	public anywheresoftware.b4a.objects.LabelWrapper _lbltest;
	public anywheresoftware.b4a.objects.HorizontalScrollViewWrapper _hsvphoto;
	public anywheresoftware.b4a.objects.LabelWrapper _lbldoppelpunkt;
	public anywheresoftware.b4a.objects.PanelWrapper _panelinfo;
	public anywheresoftware.b4a.objects.EditTextWrapper _edtltfilter;
	public anywheresoftware.b4a.objects.ButtonWrapper _btnclear;
	public anywheresoftware.b4a.objects.ButtonWrapper _btncleargrp;
	public b4xcombobox _cmbltgroup;
	public b4a.example.dateutils _dateutils;
	public de.selrovio.palettenkonto.main _main;
	public de.selrovio.palettenkonto.actselecttp _actselecttp;
	public de.selrovio.palettenkonto.actsync _actsync;
	public de.selrovio.palettenkonto.actsetup _actsetup;
	public de.selrovio.palettenkonto.actactivationcode _actactivationcode;
	public de.selrovio.palettenkonto.mdldemo _mdldemo;
	public de.selrovio.palettenkonto.actqr _actqr;
	public de.selrovio.palettenkonto.actbrowsebuchung _actbrowsebuchung;
	public de.selrovio.palettenkonto.actcamera _actcamera;
	public de.selrovio.palettenkonto.actlastbewegungen _actlastbewegungen;
	public de.selrovio.palettenkonto.actphotoviewer _actphotoviewer;
	public de.selrovio.palettenkonto.actsaldo _actsaldo;
	public de.selrovio.palettenkonto.actsignatur _actsignatur;
	public de.selrovio.palettenkonto.actuserlist _actuserlist;
	public de.selrovio.palettenkonto.mdlcrypt _mdlcrypt;
	public de.selrovio.palettenkonto.mdlhelper _mdlhelper;
	public de.selrovio.palettenkonto.starter _starter;
	public de.selrovio.palettenkonto.httputils2service _httputils2service;
	public xuiviewsutils _xuiviewsutils;

	 ActivityWrapper _activity;
	/**
	 * Calls main's static initializeProcessGlobals by reflection, so process globals are set up
	 * from one place. Any reflection failure becomes an unchecked RuntimeException.
	 */
	public static void initializeProcessGlobals() {
		
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
	}
	
    /**
     * Returns the class so that code can name this activity as a target, as the CallSubDelayed
     * calls here do with actbuchung.getObject().
     */
    public static Class<?> getObject() {
		return actbuchung.class;
	}
	/**
	 * Cached answers to whether activity_keypress and activity_keyup subs exist. Each stays null
	 * until the first matching key event asks.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		
		 // Only the first instance in a process builds the B4A context; later instances reuse it
		 // and instead finish a leftover paused instance.
		 if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "de.selrovio.palettenkonto", "de.selrovio.palettenkonto.actbuchung");
			
			// Registers this class's subs with processBA so that events can be raised by name.
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		 }
		 else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (actbuchung).");
				p.finish();
			}
		}		
        // The process stays marked as paused until afterFirstLayout raises the create and resume
        // events.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// includeTitle is false, so the title bar is removed. requestFeature has to come before
		// setContentView, which follows.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

		// Drops the link to the previous activity context until afterFirstLayout publishes a weak
		// reference to the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // WaitForLayout is posted after 5 ms only when startFromActivity returns true; the
        // runnable is also passed to that call.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the BALayout has a nonzero width, then copies its measured size into
	 * the layout params and runs afterFirstLayout once. It does nothing if the layout was already
	 * handled or if no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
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
	/**
	 * Runs the B4A start sequence in order: build activityBA, publish it, create the activity
	 * wrapper, run the globals sub, raise activity_create with the first-time flag, then un-pause
	 * and raise activity_resume. Create must come first, because _activity_resume uses views that
	 * LoadLayout binds in _activity_create.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        this.activityBA = new BA(this, layout, processBA, "de.selrovio.palettenkonto", "de.selrovio.palettenkonto.actbuchung");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart at 0 for each new activity instance.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Only in shell mode: raises SHELL on the first run and CREATE with the contexts, then
        // reinitialises the activity wrapper.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "de.selrovio.palettenkonto.actbuchung", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (actbuchung) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may finish this activity or start another. If another instance became
		// current meanwhile, the resume steps are skipped.
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (actbuchung) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists from API 11 on, and reflection keeps the call away from
        // older systems. Any failure is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
	/**
	 * Menu entries collected through addMenuItem before onCreateOptionsMenu builds the menu. It
	 * stays null when no item was added.
	 */
	ArrayList<B4AMenuItem> menuItems;
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
            if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
                return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM. It is applied only to items marked
				        // addToBar.
				        MenuItem.class.getMethod("setShowAsAction", Integer.TYPE).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// Event names are lower-cased with BA.cul so that they match the registered sub names.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The home button maps to activity_actionbarhomeclick. Other items pass to the platform,
    // because the listeners set in onCreateOptionsMenu already handle their clicks.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
    /**
     * Raises <eventname>_click with the item title as sender and always reports the click as
     * handled.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
    		return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				if (hk.runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	 public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	 /**
	  * Runs activity_keypress for one key code, either posted through run with kc or inline
	  * through runDirectly.
	  */
	 private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A sub result of null or True consumes the key. When the sub returns False for Back, the
		 * activity finishes here instead of through the platform. Other keys return false, so the
		 * caller can pass them on.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
				return true;
			else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
	
@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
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
            BA.LogInfo("** Activity (actbuchung) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (actbuchung) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    /**
     * Forgets the paused instance, so a later onCreate has nothing to finish.
     */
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
    /**
     * Raises activity_resume after onResume has returned. It holds the activity weakly and does
     * nothing if none or another instance is current. The same check runs again just before
     * raising.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			actbuchung mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (actbuchung) Resume **");
		    if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {

		// Results of activities started through processBA are handed back to it. The hook receives
		// only the request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals sub, which recreates the view wrappers in _globals for the new instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises activity_permissionresult once per permission, with its name and whether grantResults
     * holds 0 (PackageManager.PERMISSION_GRANTED). The flow started by _takephoto_click waits for
     * this event.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

public anywheresoftware.b4a.keywords.Common __c = null;

/**
 * Loads layBuchung, adds the two icon tabs, colours every control from the starter palette, loads
 * layBuchungInfo into the scroll view and stacks the visible user fields. It fills no data;
 * _activity_resume and _initialize do that. The first-time flag only adds a hint message in the
 * demo app.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
int _d = 0;
double _unit = 0;
int _iconsize = 0;
CanvasWrapper.BitmapWrapper _b_info = null;
CanvasWrapper.BitmapWrapper _b_truck = null;
CanvasWrapper.BitmapWrapper _s_info = null;
CanvasWrapper.BitmapWrapper _s_truck = null;
BitmapDrawable _b = null;
mostCurrent._activity.LoadLayout("layBuchung",mostCurrent.activityBA);
_d = mostCurrent._lbltp1.getHeight();
// icon sizes are derived from a tenth of the label height
_unit = _d / 10.0;
// Example: a label 100 px high gives _unit 10 and 80 px tab icons. The exit cross further down
// uses 6 units, which is 60 px.
_iconsize = (int) (8.0 * _unit);
_b_info = Common.LoadBitmapResize(File.getDirAssets(),"info.png",_iconsize,_iconsize,true);
_b_truck = Common.LoadBitmapResize(File.getDirAssets(),"truck.png",_iconsize,_iconsize,true);
_s_info = Common.LoadBitmapResize(File.getDirAssets(),"sinfo.png",_iconsize,_iconsize,true);
_s_truck = Common.LoadBitmapResize(File.getDirAssets(),"struck.png",_iconsize,_iconsize,true);
// Tab 0 holds the info layout and tab 1 holds the layBewegungen list. _ibtnok_click relies on this
// order when it sends the user back to tab 0.
mostCurrent._thbuchung.AddTabWithIcon(mostCurrent.activityBA,"",(Bitmap)(_b_info.getObject()),(Bitmap)(_s_info.getObject()),"laybunchungsinfoparent");
mostCurrent._thbuchung.AddTabWithIcon(mostCurrent.activityBA,"",(Bitmap)(_b_truck.getObject()),(Bitmap)(_s_truck.getObject()),"layBewegungen");
mostCurrent._edtltfilter.setTextColor(starter._gvcolortextlight);
mostCurrent._edtltfilter.setHintColor(starter._gvcolortextmedium);
mostCurrent._edtltfilter.setColor(starter._gvcolorbuttondark);
mostCurrent._edtltfilter.setTextSize((float) (14));
mostCurrent._btnclear.setTextColor(starter._gvcolortextlight);
mostCurrent._btnclear.setColor(starter._gvcolorbuttondark);
mostCurrent._btncleargrp.setTextColor(starter._gvcolortextlight);
mostCurrent._btncleargrp.setColor(starter._gvcolorbuttondark);
mostCurrent._cmbltgroup._cmbbox.setTextColor(starter._gvcolortextlight);
mostCurrent._cmbltgroup._cmbbox.setColor(starter._gvcolorbuttondark);
mostCurrent._cmbltgroup._cmbbox.setDropdownBackgroundColor(starter._gvcolorbuttondark);
mostCurrent._cmbltgroup._cmbbox.setDropdownTextColor(starter._gvcolortextlight);
mostCurrent._cmbltgroup._cmbbox.setTextSize((float) (14));
// The tabs take the header label's height, so icons of 8 units fill 80 percent of a tab.
TabHostExtras.setTabHeight((android.widget.TabHost)(mostCurrent._thbuchung.getObject()),mostCurrent._lbltp1.getHeight());
// _colorizetabs must run after both tabs exist, because it loops over the tab widget's children.
_colorizetabs();
mostCurrent._scrollview1.getPanel().RemoveAllViews();
mostCurrent._scrollview1.getPanel().LoadLayout("layBuchungInfo",mostCurrent.activityBA);
// Both heights are zeroed here and set again further down, once the visible fields are known.
mostCurrent._scrollview1.getPanel().setHeight((int) (0));
mostCurrent._pnlinfo.setHeight((int) (0));
_b = new BitmapDrawable();
_b.Initialize((Bitmap)(Common.LoadBitmapResize(File.getDirAssets(),"cross.png",(int) (_unit * 6.0),(int) (_unit * 6.0),true).getObject()));
mostCurrent._ibtnexit.setIcon(false,_b.getObject());
mostCurrent._ibtnexit.setColor(starter._gvcolorbuttondark);
mostCurrent._lbltp1.setColor(starter._gvcolorbuttonlight);
mostCurrent._lbltp1.setTextColor(starter._gvcolortextdark);
mostCurrent._lbldoppelpunkt.setTextColor(starter._gvcolortextdark);
mostCurrent._btntp2.setColor(starter._gvcolorbuttondark);
mostCurrent._btntp2.setTextColor(starter._gvcolortextlight);
mostCurrent._thbuchung.setColor(starter._gvcolortextlight);
mostCurrent._btndatum.setColor(starter._gvcolorbuttondark);
mostCurrent._btnzeit.setColor(starter._gvcolorbuttondark);
mostCurrent._fletbelegnr.getEditText().setColor(starter._gvcolorbuttondark);
mostCurrent._fletbelegnr.getEditText().setHintColor(starter._gvcolortextmedium);
mostCurrent._fletbelegnr.getEditText().setTextColor(starter._gvcolortextlight);
mostCurrent._flettext.getEditText().setColor(starter._gvcolorbuttondark);
mostCurrent._flettext.getEditText().setHintColor(starter._gvcolortextmedium);
mostCurrent._flettext.getEditText().setTextColor(starter._gvcolortextlight);
mostCurrent._fletuf1.getEditText().setColor(starter._gvcolorbuttondark);
mostCurrent._fletuf1.getEditText().setHintColor(starter._gvcolortextmedium);
mostCurrent._fletuf1.getEditText().setTextColor(starter._gvcolortextlight);
mostCurrent._fletuf2.getEditText().setColor(starter._gvcolorbuttondark);
mostCurrent._fletuf2.getEditText().setHintColor(starter._gvcolortextmedium);
mostCurrent._fletuf2.getEditText().setTextColor(starter._gvcolortextlight);
mostCurrent._fletuf3.getEditText().setColor(starter._gvcolorbuttondark);
mostCurrent._fletuf3.getEditText().setHintColor(starter._gvcolortextmedium);
mostCurrent._fletuf3.getEditText().setTextColor(starter._gvcolortextlight);
// A leading "* " in the hint marks a mandatory field, matching the message _ibtnok_click shows
// when _mandatoryfieldsfilled fails.
mostCurrent._fletbelegnr.setHint(mdlhelper._myiif(mostCurrent.activityBA,starter._appdata._ismandatory("belegnr"),"* ","")+"Belegnummer");
mostCurrent._flettext.setHint(mdlhelper._myiif(mostCurrent.activityBA,starter._appdata._ismandatory("text"),"* ","")+"Text");
// stack the active user fields below the text field
_d = (int) (mostCurrent._flettext.getTop()+mostCurrent._flettext.getHeight());
// Example: the text field ends at 260, each field is 60 high, and user fields 1 and 3 are active.
// Field 1 goes to top 260, field 2 is hidden, field 3 moves up to 320, and _d ends at 380.
mostCurrent._fletuf1.setHint(mdlhelper._myiif(mostCurrent.activityBA,starter._appdata._ismandatory("userfield1"),"* ","")+starter._appdata._userfields._getuserfieldname((int) (1)));
if (starter._appdata._userfields._getuserfieldactive((int) (1))) { 
mostCurrent._fletuf1.setVisible(true);
mostCurrent._fletuf1.setTop(_d);
_d = (int) (_d+mostCurrent._fletuf1.getHeight());
 }else {
mostCurrent._fletuf1.setVisible(false);
 };
mostCurrent._fletuf2.setHint(mdlhelper._myiif(mostCurrent.activityBA,starter._appdata._ismandatory("userfield2"),"* ","")+starter._appdata._userfields._getuserfieldname((int) (2)));
if (starter._appdata._userfields._getuserfieldactive((int) (2))) { 
mostCurrent._fletuf2.setVisible(true);
mostCurrent._fletuf2.setTop(_d);
_d = (int) (_d+mostCurrent._fletuf2.getHeight());
 }else {
mostCurrent._fletuf2.setVisible(false);
 };
mostCurrent._fletuf3.setHint(mdlhelper._myiif(mostCurrent.activityBA,starter._appdata._ismandatory("userfield3"),"* ","")+starter._appdata._userfields._getuserfieldname((int) (3)));
if (starter._appdata._userfields._getuserfieldactive((int) (3))) { 
mostCurrent._fletuf3.setVisible(true);
mostCurrent._fletuf3.setTop(_d);
_d = (int) (_d+mostCurrent._fletuf3.getHeight());
 }else {
mostCurrent._fletuf3.setVisible(false);
 };
// Panel and scroll content end at the bottom of the last visible field.
mostCurrent._scrollview1.getPanel().setHeight(_d);
mostCurrent._pnlinfo.setHeight(_d);
// The demo hint appears only on the first creation in a process.
if (_firsttime) { 
if (starter._appdata._getdemoapp()) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Über die `LKW`-Schaltfläche können Sie die Ladungsträger wählen."),BA.ObjectToCharSequence("Ladungsträger wählen"),processBA);
 };
 };
return "";
}
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
/**
 * Sends the caller's map back only when the activity is finishing and a callback name is set.
 * Finishing covers Back, the exit button and any Finish call. The check also treats the text
 * "null" like an empty name. CallSubDelayed2 delivers the map once the caller can run.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if ((_strcallbacksub.toLowerCase()).equals("null") == false && _strcallbacksub.equals("") == false && _userclosed) { 
Common.CallSubDelayed2(processBA,_objret,_strcallbacksub,(Object)(_mapret));
 };
return "";
}
/**
 * Every resume reloads the groups and redraws everything from _mybuchung. This includes returns
 * from the selection, camera, photo-viewer and signature screens.
 */
public static String  _activity_resume() throws Exception{
_fillgroups();
_buchung_update();
return "";
}
/**
 * Only empties the filter text. The list rebuild is left to _edtltfilter_textchanged.
 */
public static String  _btnclear_click() throws Exception{
mostCurrent._edtltfilter.setText(BA.ObjectToCharSequence(""));
return "";
}
/**
 * Index 0 is the all entry, so clearing shows every clsbewegung again, subject to the text filter.
 */
public static String  _btncleargrp_click() throws Exception{
mostCurrent._cmbltgroup._setselectedindex((int) (0));
_selectedindex = (int) (0);
_laybewegungen_update();
return "";
}
/**
 * Shows a modal date dialog seeded from the current time stamp. OK changes only the date and keeps
 * hour, minute and second. The Heute button sets today's date with the same time. Abbruch changes
 * nothing. Either change refreshes the info fields.
 */
public static String  _btndatum_click() throws Exception{
InputDialog.DateDialog _d = null;
_d = new InputDialog.DateDialog();
_d.SetDate(DateTime.GetDayOfMonth(_mybuchung._getzeit()),DateTime.GetMonth(_mybuchung._getzeit()),DateTime.GetYear(_mybuchung._getzeit()));
_d.Show("","Buchungsdatum","OK","Abbruch","Heute",mostCurrent.activityBA,(Bitmap)(Common.Null));
if (_d.getResponse()==DialogResponse.POSITIVE) { 
_mybuchung._setzeit2(_d.getYear(),_d.getMonth(),_d.getDayOfMonth(),_mybuchung._getstunde(),_mybuchung._getminute(),_mybuchung._getsekunde());
_laybuchunginfo_update();
 }else if(_d.getResponse()==DialogResponse.NEGATIVE) { 
_mybuchung._setzeit2(DateTime.GetYear(DateTime.getNow()),DateTime.GetMonth(DateTime.getNow()),DateTime.GetDayOfMonth(DateTime.getNow()),_mybuchung._getstunde(),_mybuchung._getminute(),_mybuchung._getsekunde());
_laybuchunginfo_update();
 };
return "";
}
/**
 * Opens actselecttp with the main partner's key excluded, so that partner cannot be picked again.
 * The choice arrives later in _selecttp2_return, which CallBackSub names. The map is a new local
 * one, not the _mapret field.
 */
public static String  _btntp2_click() throws Exception{
Map _mapret = null;
_mapret = new Map();
_mapret.Initialize();
_mapret.Put((Object)("Title"),(Object)("Tauschpartner wählen"));
_mapret.Put((Object)("excluded_tp"),(Object)(starter._appdata._maintp._getkey()));
_mapret.Put((Object)("CallBackSub"),(Object)("SelectTP2_Return"));
Common.CallSubDelayed3(processBA,(Object)(actselecttp.getObject()),"Initialize",(Object)(actbuchung.getObject()),(Object)(_mapret));
return "";
}
/**
 * OK takes the chosen hour and minute; Jetzt takes the current ones. Both set seconds to 0 and
 * leave the date unchanged. Example: 14:37:52 with OK at 09:15 becomes 09:15:00.
 */
public static String  _btnzeit_click() throws Exception{
InputDialog.TimeDialog _t = null;
_t = new InputDialog.TimeDialog();
_t.SetTime(DateTime.GetHour(_mybuchung._getzeit()),DateTime.GetMinute(_mybuchung._getzeit()),true);
_t.Show("","Buchungszeit","OK","Abbruch","Jetzt",mostCurrent.activityBA,(Bitmap)(Common.Null));
if (_t.getResponse()==DialogResponse.POSITIVE) { 
_mybuchung._setzeit2(_mybuchung._getjahr(),_mybuchung._getmonat(),_mybuchung._gettag(),_t.getHour(),_t.getMinute(),(int) (0));
_laybuchunginfo_update();
 }else if(_t.getResponse()==DialogResponse.NEGATIVE) { 
_mybuchung._setzeit2(_mybuchung._getjahr(),_mybuchung._getmonat(),_mybuchung._gettag(),DateTime.GetHour(DateTime.getNow()),DateTime.GetMinute(DateTime.getNow()),(int) (0));
_laybuchunginfo_update();
 };
return "";
}
/**
 * Redraws the whole screen from _mybuchung: partner texts, OK enabled only with at least one
 * entry, info fields, entry list and photo strip. A null _mybuchung only disables OK. An object
 * that is not initialized leaves every view and the enabled state as they were. The tick icon then
 * follows the resulting enabled state.
 */
public static String  _buchung_update() throws Exception{
BitmapDrawable _b = null;
if (_mybuchung== null) { 
mostCurrent._ibtnok.setEnabled(false);
 }else if(_mybuchung.IsInitialized()) { 
mostCurrent._lbltp1.setText(BA.ObjectToCharSequence(_mybuchung._gettp1()._getkurzbez()+Common.CRLF+_mybuchung._gettp1()._getbez1()));
if (_mybuchung._gettp2()== null) { 
mostCurrent._btntp2.setText(BA.ObjectToCharSequence(""));
 }else {
mostCurrent._btntp2.setText(BA.ObjectToCharSequence(_mybuchung._gettp2()._getkurzbez()+Common.CRLF+_mybuchung._gettp2()._getbez1()));
 };
// Example: a clsbuchung with 0 entries leaves OK disabled.
if (_mybuchung._bewegungencount()>0) { 
mostCurrent._ibtnok.setEnabled(true);
 }else {
mostCurrent._ibtnok.setEnabled(false);
 };
_laybuchunginfo_update();
_laybewegungen_update();
_showimages();
 };
_b = new BitmapDrawable();
if (mostCurrent._ibtnok.getEnabled()) { 
// The icon side is 6/10 of the header label height, e.g. 60 px for a 100 px label. tick.png goes
// on the dark colour when enabled, tick_1.png on the light colour when not.
_b.Initialize((Bitmap)(Common.LoadBitmapResize(File.getDirAssets(),"tick.png",(int) (mostCurrent._lbltp1.getHeight() / 10.0 * 6.0),(int) (mostCurrent._lbltp1.getHeight() / 10.0 * 6.0),true).getObject()));
mostCurrent._ibtnok.setBackgroundColor(starter._gvcolorbuttondark);
 }else {
_b.Initialize((Bitmap)(Common.LoadBitmapResize(File.getDirAssets(),"tick_1.png",(int) (mostCurrent._lbltp1.getHeight() / 10.0 * 6.0),(int) (mostCurrent._lbltp1.getHeight() / 10.0 * 6.0),true).getObject()));
mostCurrent._ibtnok.setBackgroundColor(starter._gvcolorbuttonlight);
 };
mostCurrent._ibtnok.setIcon(false,_b.getObject());
return "";
}
/**
 * An index of -1 is ignored, so the list keeps its last group.
 */
public static String  _cmbltgroup_selectedindexchanged(int _index) throws Exception{
if (_index>-1) { 
_selectedindex = _index;
_laybewegungen_update();
 };
return "";
}
/**
 * Colours the tab backgrounds from the current tab. Example: with two tabs and tab 1 selected, tab
 * 0 turns dark and tab 1 light. It runs on create and on each tab change.
 */
public static String  _colorizetabs() throws Exception{
ColorDrawable _cd_dark = null;
ColorDrawable _cd_light = null;
PanelWrapper _p = null;
int _i = 0;
_cd_dark = new ColorDrawable();
_cd_light = new ColorDrawable();
_cd_dark.Initialize(starter._gvcolorbuttondark,(int) (0));
_cd_light.Initialize(starter._gvcolorbuttonlight,(int) (0));
{
final int step6 = 1;
// The bound is the tab count minus 1, so the indices run from 0 to count-1.
final int limit6 = (int) (mostCurrent._tabmanager.GetTagWidget((android.widget.TabHost)(mostCurrent._thbuchung.getObject())).getTabCount()-1);
_i = (int) (0) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
_p = new PanelWrapper();
_p = (PanelWrapper)(AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(mostCurrent._tabmanager.GetTagWidget((android.widget.TabHost)(mostCurrent._thbuchung.getObject())).GetChildTabViewAt(_i))));
// the selected tab gets the light background
if (_i==mostCurrent._thbuchung.getCurrentTab()) { 
_p.setBackground((android.graphics.drawable.Drawable)(_cd_light.getObject()));
 }else {
_p.setBackground((android.graphics.drawable.Drawable)(_cd_dark.getObject()));
 };
 }
};
return "";
}
public static void  _dialog_ready(PanelWrapper _pnel) throws Exception{
}
public static void  _dialog_result(int _result) throws Exception{
}
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Rebuilds the list on every keystroke of the filter.
 */
public static String  _edtltfilter_textchanged(String _old,String _new) throws Exception{
_laybewegungen_update();
return "";
}
/**
 * Loads the lt group names into the combo and unlocks it. If the main partner has a key above 0
 * and a non-blank short name, the group whose trimmed name matches it case-insensitively is
 * selected, and the combo and clear button are locked. Without a match, _selectedindex keeps its
 * previous value.
 */
public static String  _fillgroups() throws Exception{
String _maintpname = "";
List _list = null;
String _groupname = "";
// This list carries the leading all entry that _ingroup expects. The list read further down lacks
// it, which is why 1 is added to a found index.
mostCurrent._cmbltgroup._setitems(starter._appdata._groupfilter._getgroupnames("lt",true));
mostCurrent._cmbltgroup._cmbbox.setEnabled(true);
mostCurrent._btncleargrp.setEnabled(true);
mostCurrent._btncleargrp.setTextColor(starter._gvcolortextlight);
// preselect and lock the group named like the main exchange partner
if (starter._appdata._maintp._getkey()>0L && starter._appdata._maintp._getkurzbez().trim().equals("")==false) { 
_maintpname = starter._appdata._maintp._getkurzbez().trim().toUpperCase();
_list = starter._appdata._groupfilter._getgroupnames("lt",false);
final int groupLen12 = _list.getSize();
for (int index12 = 0; index12 < groupLen12; index12++) {
_groupname = BA.ObjectToString(_list.Get(index12));
if (_groupname.trim().toUpperCase().equals(_maintpname)) { 
// Example: names [A, B, X] and a main short name of " x " match at position 2, so combo entry 3 is
// selected. When several names match, the last one stays selected.
_selectedindex = _list.IndexOf(_groupname) + 1;
mostCurrent._cmbltgroup._setselectedindex(_selectedindex);
mostCurrent._cmbltgroup._cmbbox.setEnabled(false);
mostCurrent._btncleargrp.setEnabled(false);
mostCurrent._btncleargrp.setTextColor(starter._gvcolortextmedium);
 };
 }
 };
return "";
}
/**
 * Writes each edit straight into _mybuchung. A failure is only logged, so typing goes on.
 */
public static String  _fletbelegnr_textchanged(String _old,String _new) throws Exception{
try {
_mybuchung._setbelegnr(_new);
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
Common.LogImpl("55439492",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Selecting all lets a newly typed count replace the old one.
 */
public static String  _fletlt_in_focuschanged(boolean _hasFocus) throws Exception{
if (_hasFocus) { 
mostCurrent._fletlt_in.getEditText().SelectAll();
 };
return "";
}
public static String  _fletlt_out_focuschanged(boolean _hasFocus) throws Exception{
if (_hasFocus) { 
mostCurrent._fletlt_out.getEditText().SelectAll();
 };
return "";
}
public static String  _flettext_textchanged(String _old,String _new) throws Exception{
try {
_mybuchung._settext(_new);
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
Common.LogImpl("55373956",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Leaving the field stores its text. Entering it opens the value-list screen when user field 1 has
 * a list, starting from the current text.
 */
public static String  _fletuf1_focuschanged(boolean _hasFocus) throws Exception{
if (Common.Not(_hasFocus)) { 
_mybuchung._setuserfield1(mostCurrent._fletuf1.getText());
 }else {
if (starter._appdata._userfields._getuserfieldlistactive((int) (1))) { 
_fletufx_inituserlist((int) (1),mostCurrent._fletuf1.getText());
 };
 };
return "";
}
public static String  _fletuf1_textchanged(String _old,String _new) throws Exception{
try {
_mybuchung._setuserfield1(_new);
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
Common.LogImpl("55832708",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Same rule for user field 2.
 */
public static String  _fletuf2_focuschanged(boolean _hasFocus) throws Exception{
if (Common.Not(_hasFocus)) { 
_mybuchung._setuserfield2(mostCurrent._fletuf2.getText());
 }else {
if (starter._appdata._userfields._getuserfieldlistactive((int) (2))) { 
_fletufx_inituserlist((int) (2),mostCurrent._fletuf2.getText());
 };
 };
return "";
}
public static String  _fletuf2_textchanged(String _old,String _new) throws Exception{
try {
_mybuchung._setuserfield2(_new);
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
Common.LogImpl("55963780",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Same rule for user field 3.
 */
public static String  _fletuf3_focuschanged(boolean _hasFocus) throws Exception{
if (Common.Not(_hasFocus)) { 
_mybuchung._setuserfield3(mostCurrent._fletuf3.getText());
 }else {
if (starter._appdata._userfields._getuserfieldlistactive((int) (3))) { 
_fletufx_inituserlist((int) (3),mostCurrent._fletuf3.getText());
 };
 };
return "";
}
public static String  _fletuf3_textchanged(String _old,String _new) throws Exception{
try {
_mybuchung._setuserfield3(_new);
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
Common.LogImpl("56094852",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Opens actuserlist with the field's title, value list, IsBound flag and current text. UFNumber
 * travels in the map, so _fletufx_return knows which field to fill.
 */
public static String  _fletufx_inituserlist(int _ufnumber,String _inittext) throws Exception{
Map _mapret = null;
_mapret = new Map();
_mapret.Initialize();
_mapret.Put((Object)("Title"),(Object)(starter._appdata._userfields._getuserfieldname(_ufnumber)));
_mapret.Put((Object)("FilterList"),(Object)(starter._appdata._userfields._getuserfieldlist(_ufnumber).getObject()));
_mapret.Put((Object)("IsBound"),(Object)(starter._appdata._userfields._getuserfieldbound(_ufnumber)));
_mapret.Put((Object)("CallBackSub"),(Object)("fletUFx_Return"));
_mapret.Put((Object)("strInitText1"),(Object)(_inittext));
_mapret.Put((Object)("UFNumber"),(Object)(_ufnumber));
Common.CallSubDelayed3(processBA,(Object)(actuserlist.getObject()),"Initialize",(Object)(actbuchung.getObject()),(Object)(_mapret));
return "";
}
/**
 * Fills the field named by UFNumber when a value came back, then moves focus on: 1 to 2, 2 to 3,
 * and 3 to _fletbelegnr. A null result_value leaves the text alone but focus still moves. Other
 * numbers do nothing.
 */
public static String  _fletufx_return(Map _mapret) throws Exception{
switch ((int) BA.ObjectToNumber(_mapret.Get((Object)("UFNumber")))) {
case 1:
if (_mapret.Get((Object)("result_value"))!= null) { 
mostCurrent._fletuf1.setText(_mapret.Get((Object)("result_value")));
_mybuchung._setuserfield1(BA.ObjectToString(_mapret.Get((Object)("result_value"))));
 };
mostCurrent._fletuf2.RequestFocus();
 break;
case 2:
if (_mapret.Get((Object)("result_value"))!= null) { 
mostCurrent._fletuf2.setText(_mapret.Get((Object)("result_value")));
_mybuchung._setuserfield2(BA.ObjectToString(_mapret.Get((Object)("result_value"))));
 };
mostCurrent._fletuf3.RequestFocus();
 break;
case 3:
if (_mapret.Get((Object)("result_value"))!= null) { 
mostCurrent._fletuf3.setText(_mapret.Get((Object)("result_value")));
_mybuchung._setuserfield3(BA.ObjectToString(_mapret.Get((Object)("result_value"))));
 };
mostCurrent._fletbelegnr.RequestFocus();
 break;
}
;
return "";
}
/**
 * Finds the largest text size at which _hint fits the label's height and returns 80 percent of it.
 * The label keeps the found size. The search starts from 72, and each round halves the step and
 * shrinks by it when the text is too tall or grows by it when it fits.
 */
public static float  _getedittextsize(LabelWrapper _placeholder,String _hint) throws Exception{
float _size = 0f;
int _nohint = 0;
_placeholder.setText(BA.ObjectToCharSequence(_hint));
_placeholder.setTextSize((float) (72));
_size = _placeholder.getTextSize();
_nohint = (int) (_mstringutils.MeasureMultilineTextHeight((android.widget.TextView)(_placeholder.getObject()),BA.ObjectToCharSequence(_hint)));
// approximate the fitting text size by halving the step each round
while (((_size>0.5) || ((_nohint)>_placeholder.getHeight()))) {
// Each round measures before changing the size, so it tests the previous round's size. Example,
// with the size read back as 72: too tall, so step 36 gives 36; fits, so step 18 gives 54; too
// tall, so step 9 gives 45.
_size = (float) (_size/(double)2);
_nohint = (int) (_mstringutils.MeasureMultilineTextHeight((android.widget.TextView)(_placeholder.getObject()),BA.ObjectToCharSequence(_hint)));
if (_nohint>_placeholder.getHeight()) { 
_placeholder.setTextSize((float) (_placeholder.getTextSize()-_size));
 }else {
_placeholder.setTextSize((float) (_placeholder.getTextSize()+_size));
 };
 }
;
return (float) (_placeholder.getTextSize()*0.8);
}
/**
 * Runs for each new activity instance before activity_create. It creates fresh wrappers for
 * LoadLayout to bind the new views to, and resets the group selection to all.
 */
public static String  _globals() throws Exception{
mostCurrent._ime = new anywheresoftware.b4a.objects.IME();
mostCurrent._lbltp1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btntp2 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._thbuchung = new anywheresoftware.b4a.objects.TabHostWrapper();
mostCurrent._tabmanager = new uk.co.martinpearman.b4a.tabhostextras.TabHostExtras();
mostCurrent._btndatum = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnzeit = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lvbewegungen = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._fletbemerkung = new anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper();
mostCurrent._ivlt_in = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._ivlt_out = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lblltx = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._fletlt_in = new anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper();
mostCurrent._fletlt_out = new anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper();
mostCurrent._ibtnok = new de.donmanfred.IconButtonWrapper();
mostCurrent._ibtnexit = new de.donmanfred.IconButtonWrapper();
mostCurrent._fletbelegnr = new anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper();
mostCurrent._flettext = new anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper();
mostCurrent._fletuf1 = new anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper();
mostCurrent._fletuf2 = new anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper();
mostCurrent._fletuf3 = new anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper();
mostCurrent._scrollview1 = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._pnlinfo = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._ivltx = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lbltest = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._hsvphoto = new anywheresoftware.b4a.objects.HorizontalScrollViewWrapper();
mostCurrent._lbldoppelpunkt = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panelinfo = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._edtltfilter = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._btnclear = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btncleargrp = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmbltgroup = new b4xcombobox();
_selectedindex = (int) (0);
return "";
}
/**
 * Finish makes the pause count as user-closed, so activity_pause still sends the callback.
 */
public static String  _ibtnexit_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Starts the resumable OK flow. It returns to the caller at the first wait and goes on when the
 * awaited event arrives.
 */
public static void  _ibtnok_click() throws Exception{
ResumableSub_ibtnOK_Click rsub = new ResumableSub_ibtnOK_Click(null);
rsub.resume(processBA, null);
}
/**
 * State machine for OK. It first checks the mandatory fields. In full mode it then asks whether to
 * sign: Ja opens actsignatur and _signatur_return saves, Abbruch stops without saving, and Nein
 * saves without a signature. Demo mode saves at once without a signature. Each case sets the next
 * state, and a return leaves until resume is called again.
 */
public static class ResumableSub_ibtnOK_Click extends BA.ResumableSub {
public ResumableSub_ibtnOK_Click(de.selrovio.palettenkonto.actbuchung parent) {
this.parent = parent;
}
de.selrovio.palettenkonto.actbuchung parent;
int _result = 0;
Map _mapret = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 4;
if (Common.Not(_mandatoryfieldsfilled())) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
// The user lands on tab 0, where every mandatory field is.
Common.MsgboxAsync(BA.ObjectToCharSequence("Es sind nicht alle Pflichtfelder gefüllt"+Common.CRLF+"Pflichtfelder sind mit * gekennzeichnet."),BA.ObjectToCharSequence("Pflichtfelder"),processBA);
mostCurrent._thbuchung.setCurrentTab((int) (0));
return;

case 4:
this.state = 17;
if (Common.Not(starter._appdata._appsttngs._getdemomode())) { 
this.state = 6;
}else {
this.state = 16;
}
break;

case 6:
this.state = 7;
Common.Msgbox2Async(BA.ObjectToCharSequence("Buchung unterschreiben?"),BA.ObjectToCharSequence("Signieren"),"Ja","Abbruch","Nein",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,true);
// Waits for msgbox_result, and the button code comes back in result[0] in state 18.
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 18;
return;
case 18:
this.state = 7;
_result = (Integer) result[0];
break;

case 7:
this.state = 14;
// switchObjectToInt maps POSITIVE to 0 and CANCEL to 1. Anything else, including the Nein button,
// takes the default branch.
switch (BA.switchObjectToInt(_result,DialogResponse.POSITIVE,DialogResponse.CANCEL)) {
case 0:
this.state = 9;
break;
case 1:
this.state = 11;
break;
default:
this.state = 13;
break;
}
break;

case 9:
this.state = 14;
_mapret = new Map();
_mapret.Initialize();
_mapret.Put((Object)("Signatur"),(Object)(""));
_mapret.Put((Object)("name"),(Object)(""));
// The current kopf_key goes to the signature screen, and its answer returns through
// Signatur_Return.
_mapret.Put((Object)("kopf_key"),(Object)(_mybuchung._getkopf_key()));
_mapret.Put((Object)("CallBackSub"),(Object)("Signatur_Return"));
Common.CallSubDelayed3(processBA,(Object)(actsignatur.getObject()),"Initialize",(Object)(actbuchung.getObject()),(Object)(_mapret));
break;

case 11:
this.state = 14;
return;

case 13:
this.state = 14;
_mybuchung._setsignature("");
_mybuchung._setsignaturename("");
_savemybuchung();
break;

case 14:
this.state = 17;
break;

case 16:
this.state = 17;
_mybuchung._setsignature("");
_mybuchung._setsignaturename("");
_savemybuchung();
Common.ToastMessageShow(BA.ObjectToCharSequence("Die Signatur-Funktion ist erst ab der 'Pro'-Version verfügbar"),true);
break;

case 17:
this.state = -1;
break;

default:
break;
            }
        }
    }
}
/**
 * Decides whether an lt key belongs to the selected group. Index 0 accepts every key. When the
 * combo list holds only its first entry, any other index rejects all keys. Otherwise element
 * _selectedindex-1 of the group list is read and its element keys are scanned one by one. Example:
 * index 2 reads element 1.
 */
public static boolean  _ingroup(long _t1key) throws Exception{
BA.IterableList _list = null;
long _gkey = 0L;
if (_selectedindex==0) { 
return true;
 };
if (starter._appdata._groupfilter._getgroupnames("lt",true).getSize()==1L) { 
return false;
 };
// the first combo entry is "all", so group indices are shifted by one
_gkey = ((clsgroupitem)(starter._appdata._groupfilter._getgroup("lt").Get(_selectedindex-1)))._getkey();
_list = starter._appdata._groupfilter._getgroupelementkeys(_gkey);
final int groupLen = _list.getSize();
for (int index = 0; index < groupLen; index++) {
if (BA.ObjectToLongNumber(_list.Get(index))==_t1key) { 
return true;
 };
 }
return false;
}
/**
 * Entry point that other screens call through CallSubDelayed3 with this activity as target. It
 * keeps the caller, its map and the CallBackSub name, and copies the clsbuchung under the key
 * buchung into _mybuchung. Without that key the screen closes at once, and activity_pause may
 * still send the map back.
 */
public static String  _initialize(Object _callback,Map _mapfromcaller) throws Exception{
clsbuchung _b = null;
// Reinitialises the shared _mybuchung with null partners and zero keys before the copy, so nothing
// from an earlier call remains.
_mybuchung._initialize(processBA,(clstauschpartner)(Common.Null),(clstauschpartner)(Common.Null),0L,BA.ObjectToString(Common.Null),0L);
_mapret = _mapfromcaller;
_objret = _callback;
_strcallbacksub = BA.ObjectToString(_mapret.Get((Object)("CallBackSub")));
_b = (clsbuchung)(_mapret.Get((Object)("buchung")));
if (_b!= null) { 
_mybuchung._copyfrom(_b);
_fillgroups();
_buchung_update();
 }else {
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Clears and rebuilds the entry list. An entry shows when its lt short name or reference number
 * contains the lower-cased, trimmed filter and _ingroup accepts its key; an empty filter matches
 * all. Each shown entry adds a picture row, plus a count row when either count is nonzero. Every
 * row carries the clsbewegung itself as its value.
 */
public static String  _laybewegungen_update() throws Exception{
CanvasWrapper.BitmapWrapper _bmp = null;
String _pos = "";
String _filter = "";
String _t1txt = "";
String _t2txt = "";
String _txt = "";
clsbewegung _bewegung = null;
mostCurrent._lvbewegungen.Clear();
mostCurrent._lvbewegungen.getSingleLineLayout().setItemHeight(Common.DipToCurrent((int) (28)));
mostCurrent._lvbewegungen.getSingleLineLayout().Label.setTextSize((float) (18));
mostCurrent._lvbewegungen.getSingleLineLayout().Label.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
mostCurrent._lvbewegungen.getSingleLineLayout().Label.setPadding(new int[]{(int) (0),(int) (0),(int) (0),(int) (0)});
mostCurrent._lvbewegungen.getSingleLineLayout().Label.setTextColor(Colors.Red);
mostCurrent._lvbewegungen.getSingleLineLayout().Label.setColor(Colors.White);
mostCurrent._lvbewegungen.getSingleLineLayout().Label.setGravity(Gravity.CENTER);
mostCurrent._lvbewegungen.getTwoLinesLayout().setItemHeight(Common.DipToCurrent((int) (55)));
mostCurrent._lvbewegungen.getTwoLinesLayout().Label.setHeight(Common.DipToCurrent((int) (28)));
mostCurrent._lvbewegungen.getTwoLinesLayout().Label.setTextSize((float) (18));
mostCurrent._lvbewegungen.getTwoLinesLayout().Label.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
mostCurrent._lvbewegungen.getTwoLinesLayout().Label.setPadding(new int[]{(int) (0),(int) (0),(int) (0),(int) (0)});
mostCurrent._lvbewegungen.getTwoLinesLayout().Label.setTextColor(Colors.Red);
mostCurrent._lvbewegungen.getTwoLinesLayout().Label.setColor(Colors.White);
mostCurrent._lvbewegungen.getTwoLinesLayout().Label.setGravity(Gravity.CENTER_HORIZONTAL);
mostCurrent._lvbewegungen.getTwoLinesLayout().SecondLabel.setHeight(Common.DipToCurrent((int) (18)));
mostCurrent._lvbewegungen.getTwoLinesLayout().SecondLabel.setTextSize((float) (14));
mostCurrent._lvbewegungen.getTwoLinesLayout().SecondLabel.setPadding(new int[]{(int) (0),(int) (0),(int) (0),(int) (0)});
mostCurrent._lvbewegungen.getTwoLinesLayout().SecondLabel.setTextColor(Colors.Black);
mostCurrent._lvbewegungen.getTwoLinesLayout().SecondLabel.setColor(Colors.White);
mostCurrent._lvbewegungen.getTwoLinesLayout().SecondLabel.setGravity(Gravity.CENTER_HORIZONTAL);
mostCurrent._lvbewegungen.getTwoLinesAndBitmap().Label.setTextColor(starter._gvcolortextdark);
mostCurrent._lvbewegungen.getTwoLinesAndBitmap().SecondLabel.setTextColor(starter._gvcolortextmedium);
_filter = mostCurrent._edtltfilter.getText().toLowerCase().trim();
{
final BA.IterableList group66 = _mybuchung._bewegungen;
final int groupLen66 = group66.getSize()
;
int index66 = 0;
;
for (; index66 < groupLen66;index66++){
_bewegung = (clsbewegung)(group66.Get(index66));
_t1txt = _bewegung._getlt()._getkurzbez().toLowerCase();
_t2txt = _bewegung._getlt()._getrefno().toLowerCase();
if (((_t1txt.contains(_filter)) || (_t2txt.contains(_filter))) && _ingroup(_bewegung._getlt()._getkey())) { 
_bmp = new CanvasWrapper.BitmapWrapper();
_bmp = _bewegung._getlt()._getimageasbmp();
_pos = "";
// The reference number is appended in brackets only when it is not blank, e.g. "X [123]".
if ((Common.Not(_bewegung._getlt()._getrefno().trim().equals("")))) { 
_pos = " ["+_bewegung._getlt()._getrefno()+"]";
 };
mostCurrent._lvbewegungen.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence(_bewegung._getlt()._getkurzbez()+_pos),BA.ObjectToCharSequence(_bewegung._getlt()._getbez1()+", "+_bewegung._getlt()._getbez2()),(Bitmap)(_bmp.getObject()),(Object)(_bewegung));
if ((_bewegung._gettp1_lt()!=0) || (_bewegung._gettp2_lt()!=0)) { 
// Example: counts 5 and 3 show as [ 5 : 3 ]. A remark, when present, becomes the second line.
_txt = "[ "+BA.NumberToString(_bewegung._gettp1_lt())+" : "+BA.NumberToString(_bewegung._gettp2_lt())+" ]";
if ((Common.Not(_bewegung._getbemerkung().equals("")))) { 
mostCurrent._lvbewegungen.AddTwoLines2(BA.ObjectToCharSequence(_txt),BA.ObjectToCharSequence(_bewegung._getbemerkung()),(Object)(_bewegung));
 }else {
mostCurrent._lvbewegungen.AddSingleLine2(BA.ObjectToCharSequence(_txt),(Object)(_bewegung));
 };
 };
 };
 }
};
return "";
}
/**
 * Fills the info fields from _mybuchung. The date and time formats set here stay in force for
 * later DateTime.Date and DateTime.Time calls.
 */
public static String  _laybuchunginfo_update() throws Exception{
DateTime.setDateFormat("dd.MM.yyyy");
DateTime.setTimeFormat("HH:mm:ss");
mostCurrent._btndatum.setText(BA.ObjectToCharSequence(DateTime.Date(_mybuchung._getzeit())));
mostCurrent._btnzeit.setText(BA.ObjectToCharSequence(DateTime.Time(_mybuchung._getzeit())));
mostCurrent._fletbelegnr.setText(_mybuchung._getbelegnr());
mostCurrent._flettext.setText(_mybuchung._gettext());
mostCurrent._fletuf1.setText(_mybuchung._getuserfield1());
mostCurrent._fletuf2.setText(_mybuchung._getuserfield2());
mostCurrent._fletuf3.setText(_mybuchung._getuserfield3());
return "";
}
/**
 * Both rows of an entry carry the same clsbewegung, so a click on either row opens the same
 * dialog.
 */
public static void  _lvbewegungen_itemclick(int _position,Object _value) throws Exception{
ResumableSub_lvBewegungen_ItemClick rsub = new ResumableSub_lvBewegungen_ItemClick(null,_position,_value);
rsub.resume(processBA, null);
}
/**
 * Edit dialog for one entry. It shows a custom dialog at 90 percent of the screen, waits for its
 * panel, loads layBewegung into it and fills in images, counts and remark. It then waits for a
 * button. Only OK writes back; any other button just hides the keyboard.
 */
public static class ResumableSub_lvBewegungen_ItemClick extends BA.ResumableSub {
public ResumableSub_lvBewegungen_ItemClick(de.selrovio.palettenkonto.actbuchung parent,int _position,Object _value) {
this.parent = parent;
this._position = _position;
this._value = _value;
}
de.selrovio.palettenkonto.actbuchung parent;
int _position;
Object _value;
clsbewegung _bewegung = null;
CanvasWrapper.BitmapWrapper _bmp = null;
InputDialog.CustomLayoutDialog _d = null;
Object _sf = null;
PanelWrapper _pnl = null;
CanvasWrapper.BitmapWrapper _b1 = null;
CanvasWrapper.BitmapWrapper _b2 = null;
int _bmpsize = 0;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_bewegung = (clsbewegung)(_value);
_bmp = new CanvasWrapper.BitmapWrapper();
_bmp = Common.LoadBitmapResize(File.getDirAssets(),"truck.png",Common.DipToCurrent((int) (32)),Common.DipToCurrent((int) (32)),true);
_d = new InputDialog.CustomLayoutDialog();
_sf = _d.ShowAsync(_mybuchung._gettp1()._getkurzbez()+Common.CRLF+_mybuchung._gettp1()._getbez1(),"OK","Abbruch","",mostCurrent.activityBA,(Bitmap)(_bmp.getObject()),false);
_d.SetSize(Common.PerXToCurrent((float) (90),mostCurrent.activityBA),Common.PerYToCurrent((float) (90),mostCurrent.activityBA));
// dialog_ready delivers the panel in result[0]. Only then can layBewegung load, which binds
// _ivlt_in, _fletlt_in and the other dialog views into mostCurrent.
Common.WaitFor("dialog_ready", processBA, this, _sf);
this.state = 35;
return;
case 35:
this.state = 1;
_pnl = (PanelWrapper) result[0];
_pnl.LoadLayout("layBewegung",mostCurrent.activityBA);
_b1 = new CanvasWrapper.BitmapWrapper();
_b2 = new CanvasWrapper.BitmapWrapper();
_bmpsize = (int) (200);
_b1 = Common.LoadBitmapResize(File.getDirAssets(),"truck_in.png",_bmpsize,_bmpsize,true);
_b2 = Common.LoadBitmapResize(File.getDirAssets(),"truck_out.png",_bmpsize,_bmpsize,true);
mostCurrent._ivlt_in.setGravity(Gravity.FILL);
mostCurrent._ivlt_out.setGravity(Gravity.FILL);
mostCurrent._ivlt_in.setBitmap((Bitmap)(_b1.getObject()));
mostCurrent._ivlt_out.setBitmap((Bitmap)(_b2.getObject()));
mostCurrent._ivltx.setGravity(Gravity.FILL);
mostCurrent._ivltx.setBitmap((Bitmap)(_bewegung._getlt()._getimageasbmp().getObject()));
mostCurrent._lblltx.setText(BA.ObjectToCharSequence(_bewegung._getlt()._getkurzbez()+Common.CRLF+_bewegung._getlt()._getbez1()+", "+_bewegung._getlt()._getbez2()));
mostCurrent._lblltx.setTextSize(_getedittextsize(mostCurrent._lblltx,mostCurrent._lblltx.getText()));
// input type 2: digits only
mostCurrent._ime.SetCustomFilter((EditText)(mostCurrent._fletlt_in.getEditText().getObject()),2,"0123456789");
break;

case 1:
this.state = 6;
// A count of 0 or less shows as an empty field.
if (_bewegung._gettp1_lt()>0) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
mostCurrent._fletlt_in.setText(_bewegung._gettp1_lt());
break;

case 5:
this.state = 6;
mostCurrent._fletlt_in.setText("");
break;

case 6:
this.state = 7;
mostCurrent._fletlt_in.getEditText().setGravity(Gravity.CENTER_HORIZONTAL);
// Both count fields use three quarters of the size that fits "Ausgang" into _lbltest, so they
// match; the remark gets half of it.
mostCurrent._fletlt_in.getEditText().setTextSize((float) (_getedittextsize(mostCurrent._lbltest,"Ausgang")*0.75));
mostCurrent._ime.SetCustomFilter((EditText)(mostCurrent._fletlt_out.getEditText().getObject()),2,"0123456789");
break;

case 7:
this.state = 12;
if (_bewegung._gettp2_lt()>0) { 
this.state = 9;
}else {
this.state = 11;
}
break;

case 9:
this.state = 12;
mostCurrent._fletlt_out.setText(_bewegung._gettp2_lt());
break;

case 11:
this.state = 12;
mostCurrent._fletlt_out.setText("");
break;

case 12:
this.state = 13;
mostCurrent._fletlt_out.getEditText().setGravity(Gravity.CENTER_HORIZONTAL);
mostCurrent._fletlt_out.getEditText().setTextSize((float) (_getedittextsize(mostCurrent._lbltest,"Ausgang")*0.75));
mostCurrent._fletbemerkung.setText(_bewegung._getbemerkung());
mostCurrent._fletbemerkung.getEditText().setTextSize((float) (_getedittextsize(mostCurrent._lbltest,"Ausgang")/2.0));
// Waits for the button, and the response code comes back in result[0] in state 36.
Common.WaitFor("dialog_result", processBA, this, _sf);
this.state = 36;
return;
case 36:
this.state = 13;
_result = (Integer) result[0];
break;

case 13:
this.state = 34;
if (_result==DialogResponse.POSITIVE) { 
this.state = 15;
}
break;

case 15:
this.state = 16;
break;

case 16:
this.state = 21;
// A field that is not a number, including an empty one, is set to 0 first, so the parse reads "0".
if ((Common.Not(Common.IsNumber(mostCurrent._fletlt_in.getText())))) { 
this.state = 18;
}
break;

case 18:
this.state = 21;
mostCurrent._fletlt_in.setText(0);
break;

case 21:
this.state = 22;
_bewegung._settp1_lt((int) (Double.parseDouble(mostCurrent._fletlt_in.getText())));
break;

case 22:
this.state = 27;
if ((Common.Not(Common.IsNumber(mostCurrent._fletlt_out.getText())))) { 
this.state = 24;
}
break;

case 24:
this.state = 27;
mostCurrent._fletlt_out.setText(0);
break;

case 27:
this.state = 28;
_bewegung._settp2_lt((int) (Double.parseDouble(mostCurrent._fletlt_out.getText())));
break;

case 28:
this.state = 33;
// With both counts at 0 the remark is cleared too, the same state a long click produces, and the
// list then shows no count row.
if (_bewegung._gettp1_lt()==0 && _bewegung._gettp2_lt()==0) { 
this.state = 30;
}else {
this.state = 32;
}
break;

case 30:
this.state = 33;
_bewegung._setbemerkung("");
break;

case 32:
this.state = 33;
_bewegung._setbemerkung(mostCurrent._fletbemerkung.getText());
break;

case 33:
this.state = 34;
// The list shows the new counts, and _buchung_update redraws the rest, including OK's state from
// _bewegungencount.
_laybewegungen_update();
_buchung_update();
break;

case 34:
this.state = -1;
// Every path ends here, so the keyboard is hidden after any button.
Phone.HideKeyboard(mostCurrent._activity);
break;

default:
break;
            }
        }
    }
}
/**
 * Resets both counts and the remark of the pressed entry without asking, then redraws.
 */
public static String  _lvbewegungen_itemlongclick(int _position,Object _value) throws Exception{
clsbewegung _bewegung = null;
_bewegung = (clsbewegung)(_value);
_bewegung._settp1_lt((int) (0));
_bewegung._settp2_lt((int) (0));
_bewegung._setbemerkung("");
_laybewegungen_update();
_buchung_update();
return "";
}
/**
 * Reads the edit fields rather than _mybuchung, and treats blank or whitespace-only text as empty.
 * Returns false as soon as a field marked mandatory in starter._appdata is empty.
 */
public static boolean  _mandatoryfieldsfilled() throws Exception{
if (((starter._appdata._ismandatory("belegnr")) && (mostCurrent._fletbelegnr.getText().trim().equals("")))) { 
return false;
 }else if(((starter._appdata._ismandatory("text")) && (mostCurrent._flettext.getText().trim().equals(""))) || (((starter._appdata._ismandatory("userfield1")) && (mostCurrent._fletuf1.getText().trim().equals(""))) || (((starter._appdata._ismandatory("userfield2")) && (mostCurrent._fletuf2.getText().trim().equals(""))) || (((starter._appdata._ismandatory("userfield3")) && (mostCurrent._fletuf3.getText().trim().equals(""))))))) { 
return false;
 }else {
return true;
 }
}
/**
 * The tag set in _showimages is the 1-based photo index. It opens actPhotoViewer by name with the
 * index and bitmap, and the verdict returns through PhotoViewer_Return. The log records size and
 * encoded length before viewing.
 */
public static String  _photo_click() throws Exception{
ImageViewWrapper _b = null;
int _index = 0;
Map _mapret = null;
String _img = "";
_b = (ImageViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView)(Common.Sender(mostCurrent.activityBA))));
_index = (int)(BA.ObjectToNumber(_b.getTag()));
_mapret = new Map();
_mapret.Initialize();
_mapret.Put((Object)("Title"),(Object)("Bild betrachten"));
_mapret.Put((Object)("CallBackSub"),(Object)("PhotoViewer_Return"));
_mapret.Put((Object)("Index"),(Object)(_index));
_mapret.Put((Object)("Photo"),(Object)(_mybuchung._getphotoasbmp(_index).getObject()));
_img = _mybuchung._getphotoasstring(_index);
Common.LogImpl("53604492","Before : "+BA.NumberToString(_mybuchung._getphotoasbmp(_index).getWidth())+"x"+BA.NumberToString(_mybuchung._getphotoasbmp(_index).getHeight())+"="+BA.NumberToString(_img.length()),0);
Common.CallSubDelayed3(processBA,(Object)("actPhotoViewer"),"Initialize",(Object)(actbuchung.getObject()),(Object)(_mapret));
return "";
}
/**
 * A long press removes the photo under its 1-based tag at once and redraws the strip.
 */
public static String  _photo_longclick() throws Exception{
ImageViewWrapper _b = null;
_b = new ImageViewWrapper();
_b = (ImageViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView)(Common.Sender(mostCurrent.activityBA))));
_mybuchung._removephoto((int)(BA.ObjectToNumber(_b.getTag())));
_showimages();
return "";
}
/**
 * OK replaces the photo with the returned bitmap, Base64 encoded. _photos is 0-based while Index
 * is 1-based, so Index 1 writes element 0. KILL removes the photo, and other results change
 * nothing. The strip is not redrawn here.
 */
public static String  _photoviewer_return(Map _mapfoto) throws Exception{
CanvasWrapper.BitmapWrapper _bmpphoto = null;
int _index = 0;
StringUtils _su = null;
String _img = "";
if ((_mapfoto.Get((Object)("result"))).equals((Object)("OK"))) { 
_bmpphoto = (CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(_mapfoto.Get((Object)("Photo")))));
_index = (int)(BA.ObjectToNumber(_mapfoto.Get((Object)("Index"))));
_su = new StringUtils();
_mybuchung._photos.Set((int) (_index-1),(Object)(_su.EncodeBase64(mdlhelper._imagetobytes(mostCurrent.activityBA,_bmpphoto))));
_img = _mybuchung._getphotoasstring(_index);
Common.LogImpl("53735559","After : "+BA.NumberToString(_mybuchung._getphotoasbmp(_index).getWidth())+"x"+BA.NumberToString(_mybuchung._getphotoasbmp(_index).getHeight())+"="+BA.NumberToString(_img.length()),0);
 }else if((_mapfoto.Get((Object)("result"))).equals((Object)("KILL"))) { 
_index = (int)(BA.ObjectToNumber(_mapfoto.Get((Object)("Index"))));
_mybuchung._removephoto(_index);
 };
return "";
}
/**
 * Runs once per process, so _mybuchung and the callback fields survive activity recreation.
 */
public static String  _process_globals() throws Exception{
_p = new anywheresoftware.b4a.phone.Phone();
_mstringutils = new anywheresoftware.b4a.objects.StringUtils();
_mybuchung = new de.selrovio.palettenkonto.clsbuchung();
_mapret = new anywheresoftware.b4a.objects.collections.Map();
_objret = new Object();
_strcallbacksub = "";
return "";
}
/**
 * Decodes the camera bytes and encodes them again through mdlhelper, returning Base64 text, the
 * form _mybuchung stores. _orientation is only logged, and the two other logs compare encoded
 * lengths.
 */
public static String  _processphoto(byte[] _photo,int _orientation) throws Exception{
byte[] _bnew = null;
StringUtils _su = null;
Common.LogImpl("53538945","orient:"+BA.NumberToString(_orientation),0);
_su = new StringUtils();
Common.LogImpl("53538951","Before :"+BA.NumberToString(_su.EncodeBase64(_photo).length()),0);
_bnew = mdlhelper._imagetobytes(mostCurrent.activityBA,mdlhelper._bytestoimage(mostCurrent.activityBA,_photo));
Common.LogImpl("53538953","After :"+BA.NumberToString(_su.EncodeBase64(_bnew).length()),0);
return _su.EncodeBase64(_bnew);
}
/**
 * Starts the save flow; callers do not wait for it to end.
 */
public static void  _savemybuchung() throws Exception{
ResumableSub_SaveMyBuchung rsub = new ResumableSub_SaveMyBuchung(null);
rsub.resume(processBA, null);
}
/**
 * Saves _mybuchung through starter._appdata. On failure a message appears and the screen stays
 * open with its data. On success the kopf_key goes into the caller's map, and one Sleep(0) lets
 * queued messages run. Finish then makes activity_pause run with the user-closed flag, which sends
 * the map to the callback.
 */
public static class ResumableSub_SaveMyBuchung extends BA.ResumableSub {
public ResumableSub_SaveMyBuchung(de.selrovio.palettenkonto.actbuchung parent) {
this.parent = parent;
}
de.selrovio.palettenkonto.actbuchung parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 6;
if (Common.Not(starter._appdata._savebuchung(_mybuchung))) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
Common.MsgboxAsync(BA.ObjectToCharSequence("Buchung nicht erfolgreich :-("),BA.ObjectToCharSequence("Fehler"),processBA);
break;

case 5:
this.state = 6;
_mapret.Put((Object)("kopf_key"),(Object)(_mybuchung._getkopf_key()));
// Sleep(0) resumes in state 7 after one pass through the message loop.
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 7;
return;
case 7:
this.state = 6;
mostCurrent._activity.Finish();
break;

case 6:
this.state = -1;
break;

default:
break;
            }
        }
    }
}
/**
 * A chosen partner becomes the second partner and the screen redraws. If the choice was dropped
 * and no second partner was set before, the screen closes; if one was already set, nothing
 * changes.
 */
public static String  _selecttp2_return(Map _mapret) throws Exception{
if (_mapret.Get((Object)("TP"))!= null) { 
_mybuchung._settp2((clstauschpartner)(_mapret.Get((Object)("TP"))));
_buchung_update();
 }else {
if (_mybuchung._gettp2()== null) { 
mostCurrent._activity.Finish();
 };
 };
return "";
}
/**
 * Rebuilds the photo strip with one view per photo, tagged with its 1-based index and raising
 * Photo events, plus a final camera view raising TakePhoto. Each view is square, with a margin of
 * 4 percent of the strip height. Example: height 100 gives margin 4 and side 92, with views at x
 * 0, 96 and 192.
 */
public static String  _showimages() throws Exception{
int _d = 0;
int _imgsize = 0;
ImageViewWrapper _b = null;
int _i = 0;
CanvasWrapper.BitmapWrapper _tempbmp = null;
mostCurrent._hsvphoto.getPanel().RemoveAllViews();
mostCurrent._hsvphoto.getPanel().setWidth((int) (0));
_b = new ImageViewWrapper();
{
final int step161 = 1;
final int limit161 = (int) (_mybuchung._photoscount()+1);
_i = (int) (1) ;
for (;_i <= limit161 ;_i = _i + step161 ) {
// the last entry is the camera button for taking a new photo
if (_i==_mybuchung._photoscount()+1) { 
// Initialize creates a new view each time, so the one wrapper variable is reused for every view.
_b.Initialize(mostCurrent.activityBA,"TakePhoto");
_b.setTag((Object)("Foto aufnehmen"));
 }else {
_b.Initialize(mostCurrent.activityBA,"Photo");
_b.setTag((Object)(_i));
 };
_b.setGravity(Gravity.CENTER);
_d = (int) (mostCurrent._hsvphoto.getHeight()/100.0*4.0);
_imgsize = (int) (mostCurrent._hsvphoto.getHeight()-2*_d);
// The panel grows by side plus two margins per view, e.g. 100 for height 100, slightly more than
// the 96 spacing.
mostCurrent._hsvphoto.getPanel().setWidth((int) (mostCurrent._hsvphoto.getPanel().getWidth()+_imgsize+2*_d));
mostCurrent._hsvphoto.getPanel().AddView((android.view.View)(_b.getObject()),(int) ((_imgsize+_d)*(_i-1)),_d,_imgsize,_imgsize);
if (_i==_mybuchung._photoscount()+1) { 
_b.setBitmap((Bitmap)(Common.LoadBitmapResize(File.getDirAssets(),"camera.png",_imgsize,_imgsize,true).getObject()));
 }else {
_tempbmp = new CanvasWrapper.BitmapWrapper();
_tempbmp = _mybuchung._getphotoasbmp(_i);
_b.setBitmap((Bitmap)(_tempbmp.Resize((float) _imgsize,(float) _imgsize,true).getObject()));
 };
 }
};
return "";
}
/**
 * An empty Signatur returns without saving. EMPTY shows only a message, so OK must be pressed
 * again. Any other value is stored with the name and starts the save flow.
 */
public static String  _signatur_return(Map _mapret) throws Exception{
if ((_mapret.Get((Object)("Signatur"))).equals((Object)(""))) { 
return "";
 }else if((_mapret.Get((Object)("Signatur"))).equals((Object)("EMPTY"))) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Die Unterschrift ist nicht erfolgt!"),BA.ObjectToCharSequence("Keine Unterschrift"),processBA);
 }else {
_mybuchung._setsignature(BA.ObjectToString(_mapret.Get((Object)("Signatur"))));
_mybuchung._setsignaturename(BA.ObjectToString(_mapret.Get((Object)("name"))));
_savemybuchung();
 };
return "";
}
public static void  _takephoto_click() throws Exception{
ResumableSub_TakePhoto_Click rsub = new ResumableSub_TakePhoto_Click(null);
rsub.resume(processBA, null);
}
/**
 * Checks in order that the device has a camera, that demo mode is off, and that the CAMERA
 * permission is granted, asking for it when missing. Each failed check shows a message and stops.
 * With permission it opens actCamera, and the picture returns through TakePhoto_Return.
 */
public static class ResumableSub_TakePhoto_Click extends BA.ResumableSub {
public ResumableSub_TakePhoto_Click(de.selrovio.palettenkonto.actbuchung parent) {
this.parent = parent;
}
de.selrovio.palettenkonto.actbuchung parent;
boolean _result = false;
String _permission = "";
Map _mapret = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 4;
if (Common.Not(mdlhelper._hasfeature(mostCurrent.activityBA,"android.hardware.camera"))) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
Common.MsgboxAsync(BA.ObjectToCharSequence("Ihr Gerät scheint nicht mit einer Kamera ausgestattet zu sein."),BA.ObjectToCharSequence("Funktion nicht verfügbar"),processBA);
return;

case 4:
this.state = 7;
if (starter._appdata._appsttngs._getdemomode()) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
Common.MsgboxAsync(BA.ObjectToCharSequence("Die Foto-Funktion ist erst ab der 'Pro'-Version verfügbar."),BA.ObjectToCharSequence("Funktion nicht verfügbar"),processBA);
return;

case 7:
this.state = 8;
// Permission is assumed until the check finds it missing.
_result = true;
break;

case 8:
this.state = 11;
if (Common.Not(starter._rp.Check("android.permission.CAMERA"))) { 
this.state = 10;
}
break;

case 10:
this.state = 11;
starter._rp.CheckAndRequest(processBA,"android.permission.CAMERA");
// Waits for the event from onRequestPermissionsResult: result[0] is the permission name and
// result[1] whether it was granted.
Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 17;
return;
case 17:
this.state = 11;
_permission = (String) result[0];
_result = (Boolean) result[1];
break;

case 11:
this.state = 16;
if (_result) { 
this.state = 13;
}else {
this.state = 15;
}
break;

case 13:
this.state = 16;
_mapret = new Map();
_mapret.Initialize();
_mapret.Put((Object)("Title"),(Object)("Bild aufnehmen"));
_mapret.Put((Object)("CallBackSub"),(Object)("TakePhoto_Return"));
Common.CallSubDelayed3(processBA,(Object)("actCamera"),"Initialize",(Object)(actbuchung.getObject()),(Object)(_mapret));
break;

case 15:
this.state = 16;
Common.MsgboxAsync(BA.ObjectToCharSequence("Es muss der App gestattet werden die Kamera zu nutzen."+Common.CRLF+"Die Kamera wird benötigt um die Buchung zu Dokumentieren."),BA.ObjectToCharSequence("Kamera Notwendig"),processBA);
break;

case 16:
this.state = -1;
break;

default:
break;
            }
        }
    }
}
/**
 * Only an OK result is used. The bytes and orientation go through _processphoto, the Base64 text
 * is added to _mybuchung, and the strip is redrawn with the new photo before the camera view.
 */
public static String  _takephoto_return(Map _mapret) throws Exception{
byte[] _photo = null;
int _orientation = 0;
if ((_mapret.Get((Object)("result"))).equals((Object)("OK"))) { 
_photo = (byte[])(_mapret.Get((Object)("result_value")));
_orientation = (int)(BA.ObjectToNumber(_mapret.Get((Object)("Orientation"))));
_mybuchung._addphoto(_processphoto(_photo,_orientation));
_showimages();
 };
return "";
}
/**
 * Recolours the tabs so the newly selected one turns light.
 */
public static String  _thbuchung_tabchanged() throws Exception{
_colorizetabs();
return "";
}
}

/*
 * Runs a step-by-step synchronisation between the local app data in starter._appdata and a remote
 * database reached through the request manager of a clssync instance. The user checks one of two
 * configured addresses, which initializes that handler and enables the start/stop button; pressing
 * the button starts ResumableSub_SyncStart. That sub sends one query at a time and suspends on
 * WaitFor("goon") until the matching result handler (a _parse… or …sended sub) or _connectionabort
 * posts GoOn through CallSubDelayed. Result handlers fill the sync* staging lists on mostCurrent,
 * and _savesyncdata copies them into starter._appdata only if _syncinprogress is still true after
 * every step. The static flags _syncinprogress and _stopprogress tie together the step loop, the
 * title and label spinners and cancellation, while _writelog adds labels to the scroll view and
 * buffers each line in _mobil_logs for upload at the end.
 */
package de.selrovio.palettenkonto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;

import de.donmanfred.IconButtonWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Activity host for the B4A runtime of this screen: one process-wide BA (processBA) survives
 * re-creation of the activity, while a per-instance activityBA is built only after the first
 * layout pass has a real size.
 */
public class actsync extends Activity implements B4AActivity{
	/**
	 * The instance the static subs reach views through. It is set in onCreate and onResume and
	 * cleared in onPause unless dontPause is set, so code that runs while the screen is paused
	 * finds it null.
	 */
	public static actsync mostCurrent;
	/**
	 * Reset to false in each onCreate and set by WaitForLayout once the layout has a width, so
	 * afterFirstLayout runs once per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create event has been raised in this process; passed to
	 * activity_create as its firstTime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created on the first onCreate of the process, with the event subs of this class loaded into
	 * it; later instances reuse it, so process globals keep their values across re-creation.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that was paused without finishing, so that a newer onCreate
     * can finish it and only one copy stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves mostCurrent set and the activity
     * not marked paused.
     */
    public static boolean dontPause;
    /**
     * Returns the class object that CallSubDelayed uses as target when posting GoOn and
     * MobileConGo.
     */
    public static Class<?> getObject() {
		return actsync.class;
	}
    /**
     * Builds processBA on first use, finishes a stale earlier instance, installs an empty BALayout
     * and defers the B4A create/resume events until that layout has been measured.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "de.selrovio.palettenkonto", "de.selrovio.palettenkonto.actsync");
			processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// A different instance that was left paused but not finished is closed here, so events
			// are never delivered to two copies of the screen.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (actsync).");
				p.finish();
			}
		}
        // Marked paused until afterFirstLayout unpauses it, so events aimed at the activity are
        // not run before its views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
        // Drops the reference to the previous activityBA; the new one is only published in
        // afterFirstLayout.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so the WaitForLayout poll below waits again for this new layout.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted here only when the starter helper returns true; the same
        // runnable is also handed to the helper.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms on the main handler until the layout has a nonzero width, then pins its
	 * size and calls afterFirstLayout on the current instance.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// Guards against a second run when the runnable was posted more than once.
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the view has not been laid out yet, so the check is rescheduled
			// instead of building views against a zero-sized container.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the layout params to the measured size so later layout passes keep the
			// dimensions the B4A views were positioned against.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Creates the activity-level BA and ActivityWrapper, runs the globals initializers, raises
	 * activity_create and then activity_resume, and refreshes the options menu.
	 */
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout poll was waiting; only the
        // current one may create views.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "de.selrovio.palettenkonto", "de.selrovio.palettenkonto.actsync");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts numbering of view ids for this activity's new views.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the SHELL and CREATE events are raised first and the wrapper is
        // reinitialized for the shell before the normal create sequence.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "de.selrovio.palettenkonto.actsync", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals (through main) must run before this activity's globals, and both before
        // activity_create, because _activity_create uses the views and bitmaps that _globals
        // creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (actsync) Create " + (isFirst ? "(first time)" : "") + " **");
        // Raises activity_create with isFirst, then clears isFirst so later creations in the same
        // process report false.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have led to another instance becoming current; resume is then
		// skipped for this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (actsync) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is looked up by reflection because it exists only from API level
        // 11; a failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	/**
	 * Collects menu descriptors; they are turned into real menu items in onCreateOptionsMenu.
	 */
	public void addMenuItem(B4AMenuItem despriptor) {
		if (menuItems == null) {
			menuItems = new ArrayList<B4AMenuItem>();
		}
		menuItems.add(despriptor);
	}
	/**
	 * Stays null while no menu item was added, which makes onCreateOptionsMenu return false and
	 * show no menu.
	 */
	ArrayList<B4AMenuItem> menuItems;
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		try {
            // The action bar home button is enabled by reflection only if an
            // activity_actionbarhomeclick sub exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation and the menu items below are not
        // added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items flagged
				        // addToBar appear in the action bar when there is room.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with the BA locale; a click raises
			// "<eventname>_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
			
		return true;
	}   
 /**
  * The home button raises activity_actionbarhomeclick and consumes the selection; all other items
  * go to the default handling.
  */
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
/**
 * Lets a hook adjust the menu and always returns true so the menu is shown.
 */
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
    /**
     * activity_windowfocuschanged is raised only when the sub exists, carrying the new focus
     * state.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
 	/**
 	 * Menu click listener that raises "<eventName>_click" from the UI thread with the item title
 	 * as sender and always consumes the click.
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
    /**
     * Null until the first key event, then caches whether activity_keypress exists so the sub
     * lookup runs once.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * A hook can consume the key first; otherwise activity_keypress decides, and unconsumed keys
     * fall back to the default Activity behaviour.
     */
    @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later the Back key is consumed at once and the keypress event is
			// posted to run afterwards; if that event does not consume it, HandleKeyDelayed
			// finishes the activity itself.
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys run the event synchronously and fall through to the default handling
				// only when it returns false.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A result of null or true counts as consumed; false consumes only the Back key, by
		 * finishing the activity. Example: a handler returning False for a volume key yields false
		 * here, so the system handles that key.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		
		}
		
	}
    /**
     * Same pattern as onKeyDown for activity_keyup, but without the special Back key path; a null
     * or true result consumes the key.
     */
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
	 * Stores the new intent so later getIntent calls see it, then forwards it to the hook.
	 */
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Raises activity_pause with isFinishing as UserClosed, marks the activity paused and
     * remembers a not-finishing instance in previousOne.
     */
    @Override 
	public void onPause() {
		super.onPause();
        // No B4A wrapper exists before afterFirstLayout has run, so there is nothing to pause yet.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Closes any B4A message box still open on this activity.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (actsync) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (actsync) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause clears mostCurrent; static subs check it to know whether views can
        // still be touched.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused instance that is not finishing is kept as previousOne so the next onCreate can
        // close it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

    /**
     * Clears previousOne so a finished instance is not closed again by a later onCreate.
     */
    @Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * Makes this instance current; activity_resume is posted only once activityBA exists, because
     * during creation afterFirstLayout raises it instead.
     */
    @Override 
	public void onResume() {
        super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted resume event that runs later on the main handler and is dropped if another instance
     * became current or the activity was paused in the meantime.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// The weak reference avoids holding a closed activity in the message queue and tells
			// whether the queued resume still belongs to the current instance.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (actsync) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * Forwards results of started activities to processBA and passes request and result codes to
	 * the hook.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the "globals" event, which runs _globals and creates this activity's per-instance
	 * objects.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult event per permission with its name and whether
     * grantResults equals 0 (PERMISSION_GRANTED).
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    /**
     * Calls main.initializeProcessGlobals by reflection on the application package; any failure
     * there becomes a RuntimeException and stops the create sequence.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public static Phone _p;
/**
 * Height of the last log label; with _prevlabeltop it gives the bottom edge the next label is
 * placed under.
 */
public static int _prevlabelheight;
/**
 * Top of the last log label, reset to 0 by _clearlog.
 */
public static int _prevlabeltop;
/**
 * Four spinner frames shared by the title and label progress animations.
 */
public static String[] _prg;
/**
 * New value for each sync run; sent with every booking row and prefixed to every log line.
 */
public static String _sessionid = "";
public static int _spacing;
/**
 * Result handlers set it true to end the label spinner started by _progresspoints, which clears it
 * again on start.
 */
public static boolean _stopprogress;
/**
 * Checked before every step of ResumableSub_SyncStart; _stopsync clears it, so any abort makes all
 * later steps skip.
 */
public static boolean _syncinprogress = false;
public static int _textsize;
public static String _title = "";
/**
 * Start/stop toggle; its icon shows _bmpstart when idle and _bmpstop while a sync runs.
 */
public IconButtonWrapper _ibtnstartstop = null;
/**
 * Created in _globals but only initialized with an address when one of the radio buttons is
 * checked.
 */
public clssync _synchandler = null;
public clsuserfields _syncufields = null;
/**
 * Mandatory field names filled by _parsemandatoryfields.
 */
public List _syncmfields = null;
/**
 * Three lists, index 0..2 for user fields 1..3, filled by _parseuserlist.
 */
public List[] _syncuserlist = null;
/**
 * Staging list of partners; _checkbuchungen and _checkhaupttp look records up in it before
 * _savesyncdata replaces starter._appdata._coltp with it.
 */
public List _synccoltp = null;
public List _synccollt = null;
public List _synccolgroups = null;
public List _synccolgrouprel = null;
/**
 * Staging lists stay separate from starter._appdata until _savesyncdata, so an aborted run leaves
 * the stored data as it was.
 */
public List _synccolrawsaldo = null;
public List _synccollastbewegungen = null;
public ScrollViewWrapper _scrlview = null;
public BitmapDrawable _bmpstart = null;
public BitmapDrawable _bmpstop = null;
/**
 * Buffered log rows of time string, user, token, text and app version, uploaded as ins_log
 * commands by _sendmobillog.
 */
public List _mobil_logs = null;
/**
 * Radio buttons for the first and second configured address; each is disabled when its address is
 * blank.
 */
public CompoundButtonWrapper.RadioButtonWrapper _rbip1 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rbip2 = null;
public PanelWrapper _panel1 = null;
public dateutils _dateutils = null;
public main _main = null;
public actselecttp _actselecttp = null;
public actbuchung _actbuchung = null;
public actsetup _actsetup = null;
public actactivationcode _actactivationcode = null;
public mdldemo _mdldemo = null;
public actqr _actqr = null;
public actbrowsebuchung _actbrowsebuchung = null;
public actcamera _actcamera = null;
public actlastbewegungen _actlastbewegungen = null;
public actphotoviewer _actphotoviewer = null;
public actsaldo _actsaldo = null;
public actsignatur _actsignatur = null;
public actuserlist _actuserlist = null;
public mdlcrypt _mdlcrypt = null;
public mdlhelper _mdlhelper = null;
public starter _starter = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;

/**
 * Registers this device for the license with one "setmobilcon" batch command; a thrown exception
 * aborts the sync with its message. It always returns an empty string.
 */
public static String  _activatemobilecon(int _key,String _token,String _unique,String _mobilename) throws Exception{
anywheresoftware.b4a.objects.collections.List _mycol = null;
de.selrovio.palettenkonto.main._dbcommand _cmd = null;
_mycol = new anywheresoftware.b4a.objects.collections.List();
_mycol.Initialize();
// The four parameters are positional: mobile name, unique key, license key, token; the placeholder
// objects set by the loop are all overwritten below.
final Object[] _params = new Object[(int) (4)];
{
int d0 = _params.length;
for (int i0 = 0;i0 < d0;i0++) {
_params[i0] = new Object();
}
}
;
_params[(int) (0)] = (Object)(_mobilename);
_params[(int) (1)] = (Object)(_unique);
_params[(int) (2)] = (Object)(_key);
_params[(int) (3)] = (Object)(_token);
_cmd = new de.selrovio.palettenkonto.main._dbcommand();
_cmd.Initialize();
_cmd.Name = "setmobilcon";
_cmd.Parameters = _params;
_mycol.Add((Object)(_cmd));
try {
mostCurrent._synchandler._reqmanager._executebatch(_mycol,"ActivateMobileCon");
 } 
       catch (Exception e14) {
			processBA.setLastException(e14);
_connectionabort(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)));
 };
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// Loading "laySync" binds the layout views to the view fields created in _globals.
mostCurrent._activity.LoadLayout("laySync",mostCurrent.activityBA);
// Fixes screen orientation by the current shape: 0 when the screen is wider than tall, 1
// otherwise.
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width>anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height) { 
_p.SetScreenOrientation(processBA,(int) (0));
 }else {
_p.SetScreenOrientation(processBA,(int) (1));
 };
mostCurrent._panel1.setColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
mostCurrent._scrlview.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (245),(int) (245),(int) (245)));
// Both button icons are scaled to the screen before use; the play icon shows while no sync runs.
mostCurrent._bmpstart.Initialize((android.graphics.Bitmap)(_getscaledbitmap("play.png").getObject()));
mostCurrent._bmpstop.Initialize((android.graphics.Bitmap)(_getscaledbitmap("stop.png").getObject()));
mostCurrent._ibtnstartstop.setIcon(anywheresoftware.b4a.keywords.Common.False,(android.graphics.drawable.Drawable)(mostCurrent._bmpstart.getObject()));
mostCurrent._ibtnstartstop.setBackgroundColor(starter._gvcolorbuttonlight);
mostCurrent._mobil_logs.Initialize();
mostCurrent._rbip1.setTextColor(starter._gvcolortextlight);
mostCurrent._rbip2.setTextColor(starter._gvcolortextlight);
// A blank first address leaves its radio disabled with empty text so it cannot be chosen; the
// second address below is handled the same way.
if (starter._appdata._appsttngs._getip().trim().equals("")) { 
mostCurrent._rbip1.setText(BA.ObjectToCharSequence(""));
mostCurrent._rbip1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._rbip1.setText(BA.ObjectToCharSequence(starter._appdata._appsttngs._getip().trim()));
mostCurrent._rbip1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (starter._appdata._appsttngs._getip2().trim().equals("")) { 
mostCurrent._rbip2.setText(BA.ObjectToCharSequence(""));
mostCurrent._rbip2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._rbip2.setText(BA.ObjectToCharSequence(starter._appdata._appsttngs._getip2().trim()));
mostCurrent._rbip2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
// Start stays disabled until an address radio is checked; _rbip1_checkedchange and
// _rbip2_checkedchange enable it.
mostCurrent._ibtnstartstop.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_writelog("Wählen eine Adresse zur Remote Datenbank.\nErst danach kann sie Synchronisation gestartet werden.",starter._gvcolortextdark);
return "";
}
/**
 * Leaving the screen cancels a running sync; the pending step then resumes into steps that all see
 * _syncinprogress false.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
_stopsync();
return "";
}
/**
 * When exactly one address is enabled it is checked automatically, which raises its CheckedChange
 * handler to set up the sync handler; with both or none enabled the user must choose.
 */
public static String  _activity_resume() throws Exception{
if (mostCurrent._rbip1.getEnabled() && anywheresoftware.b4a.keywords.Common.Not(mostCurrent._rbip2.getEnabled())) { 
mostCurrent._rbip1.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else if(mostCurrent._rbip2.getEnabled() && anywheresoftware.b4a.keywords.Common.Not(mostCurrent._rbip1.getEnabled())) { 
mostCurrent._rbip2.setChecked(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Result of the booking upload: stops the spinner, deletes the local bookings and lets the step
 * loop continue.
 */
public static String  _buchungensended(de.selrovio.palettenkonto.main._dbresult _result) throws Exception{
_stopprogress = anywheresoftware.b4a.keywords.Common.True;
_writelog("Lokale Buchungen löschen",starter._gvcolortextdark);
starter._appdata._killbuchungen();
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"GoOn");
return "";
}
/**
 * Returns false at the first booking whose two partners or any movement's load carrier are missing
 * from the freshly loaded lists; no local bookings give true. Example: tp1 key 42 exists remotely
 * but with a different create_time, so the result is false.
 */
public static boolean  _checkbuchungen() throws Exception{
anywheresoftware.b4a.objects.collections.List _logs = null;
de.selrovio.palettenkonto.clsbuchung _b = null;
de.selrovio.palettenkonto.clstauschpartner _tp = null;
anywheresoftware.b4a.BA.IterableList group5;
int index5;
int groupLen5;
de.selrovio.palettenkonto.clsbewegung _bew = null;
de.selrovio.palettenkonto.clsladungstraeger _lt = null;
anywheresoftware.b4a.BA.IterableList group10;
int index10;
int groupLen10;
_logs = new anywheresoftware.b4a.objects.collections.List();
group5 = starter._appdata._getbuchungen();
index5 = 0;
groupLen5 = group5.getSize();
while (index5 < groupLen5) {
_b = (de.selrovio.palettenkonto.clsbuchung)(group5.Get(index5));
_tp = new de.selrovio.palettenkonto.clstauschpartner();
_tp = mdlhelper._gettp(mostCurrent.activityBA,mostCurrent._synccoltp,_b._gettp1()._getkey());
// A record counts as present only when key and create_time both match; the same key with another
// create_time is treated as missing.
if (_tp == null || _tp._getcreate_time()!=_b._gettp1()._getcreate_time()) { 
return anywheresoftware.b4a.keywords.Common.False;
 };
_tp = mdlhelper._gettp(mostCurrent.activityBA,mostCurrent._synccoltp,_b._gettp2()._getkey());
if (_tp == null || _tp._getcreate_time()!=_b._gettp2()._getcreate_time()) { 
return anywheresoftware.b4a.keywords.Common.False;
 };
// Every movement of the booking is checked against the load carrier list in the same way.
group10 = _b._bewegungen;
index10 = 0;
groupLen10 = group10.getSize();
while (index10 < groupLen10) {
_bew = (de.selrovio.palettenkonto.clsbewegung)(group10.Get(index10));
_lt = new de.selrovio.palettenkonto.clsladungstraeger();
_lt = mdlhelper._getlt(mostCurrent.activityBA,mostCurrent._synccollt,_bew._getlt()._getkey());
if (_lt == null || _lt._getcreate_time()!=_bew._getlt()._getcreate_time()) { 
return anywheresoftware.b4a.keywords.Common.False;
 };
index10++;
 }
;
index5++;
 }
;
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Resets the stored main partner when it no longer exists in the new partner list or its
 * create_time changed, then saves it and shows a long toast.
 */
public static String  _checkhaupttp() throws Exception{
de.selrovio.palettenkonto.clstauschpartner _tp = null;
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsNull(starter._appdata._maintp))) { 
// Key 0 means no main partner is set, so nothing is checked.
if (starter._appdata._maintp._getkey()!=0) { 
_tp = new de.selrovio.palettenkonto.clstauschpartner();
_tp = mdlhelper._gettp(mostCurrent.activityBA,mostCurrent._synccoltp,starter._appdata._maintp._getkey());
// The reset object is saved at once; the user has to choose a new main partner.
if (_tp == null || _tp._getcreate_time()!=starter._appdata._maintp._getcreate_time()) { 
starter._appdata._maintp._initialize(processBA);
starter._appdata._savemaintp();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Der aktuelle Haupt-Tauschpartner ist nicht mehr vorhanden!"+anywheresoftware.b4a.keywords.Common.CRLF+"Legen Sie bitte einen neuen Haupt-Tauchpartner fest!"),anywheresoftware.b4a.keywords.Common.True);
 };
 };
 };
return "";
}
/**
 * Empties the log view and resets the position trackers, so the next label is placed at _spacing
 * from the top.
 */
public static String  _clearlog() throws Exception{
_prevlabelheight = (int) (0);
_prevlabeltop = (int) (0);
mostCurrent._scrlview.getPanel().RemoveAllViews();
mostCurrent._scrlview.getPanel().setHeight((int) (0));
return "";
}
/**
 * Ends the running sync and posts GoOn so the suspended step loop resumes and skips every later
 * step.
 */
public static String  _connectionabort(String _message) throws Exception{
// Clearing the flags first makes sure the step loop finds _syncinprogress false when GoOn arrives.
_stopsync();
_writelog("Abbruch der Verbindung: "+_message,starter._gvcolorred);
// CallSubDelayed runs GoOn after the current event finishes, which releases the WaitFor("goon") of
// ResumableSub_SyncStart.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"GoOn");
return "";
}
/**
 * Wraps a bitmap in a BitmapDrawable for use as a view icon.
 */
public static anywheresoftware.b4a.objects.drawable.BitmapDrawable  _getbitmapdrawable(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp) throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bd = null;
_bd = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bd.Initialize((android.graphics.Bitmap)(_bmp.getObject()));
return _bd;
}
/**
 * Reads a rights string of groups separated by ";" where each group is
 * "name,right,value,right,value…" and returns true only when the right in the named group has
 * value 1. Example: "rightGroupMobileApp,rightAccess,1;x,y,0" with rightGroupMobileApp and
 * rightAccess gives true; an absent group or right gives false.
 */
public static boolean  _getrightfromstring(String _rightstring,String _groupname,String _rightname) throws Exception{
String[] _gruppen = null;
String[] _rights = null;
String _rn = "";
int _wert = 0;
int _g = 0;
int _r = 0;
_gruppen = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_rightstring);
{
final int step13 = 1;
final int limit13 = (int) (_gruppen.length-1);
_g = (int) (0) ;
for (;_g <= limit13 ;_g = _g + step13 ) {
// Index 0 of a group is its name, so right/value pairs start at index 1 and advance by 2.
_rights = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_gruppen[_g]);
if (_rights[(int) (0)].equals(_groupname)) { 
{
final int step15 = (int) (2);
final int limit15 = (int) (_rights.length-1);
_r = (int) (1) ;
for (;_r <= limit15 ;_r = _r + step15 ) {
_rn = _rights[_r];
// The value is parsed as a double and truncated, so "1" and "1.0" both grant the right.
_wert = (int)(Double.parseDouble(_rights[(int) (_r+1)]));
if (_rn.equals(_rightname) && _wert==1) { 
return anywheresoftware.b4a.keywords.Common.True;
 }else if(_rn.equals(_rightname) && _wert!=1) { 
return anywheresoftware.b4a.keywords.Common.False;
 };
 }
};
// only the first group with a matching name is evaluated
return anywheresoftware.b4a.keywords.Common.False;
 };
 }
};
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Loads an asset bitmap and resizes it to 80% of 8% of the screen height, keeping its aspect
 * ratio. Example: screen height 1000 px gives size 80, and a 128 px high bitmap gets scale 80/160
 * = 0.5, ending 64 px high.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _getscaledbitmap(String _fn) throws Exception{
int _size = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bm = null;
float _scale = 0f;
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width>anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height) { 
_size = (int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),mostCurrent.activityBA));
 }else {
_size = (int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),mostCurrent.activityBA));
 };
_bm = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bm = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_fn);
// Dividing by height × 1.25 makes the final height size / 1.25 for any source bitmap.
_scale = (float) (_size/(double)(_bm.getHeight()*1.25));
return _bm.Resize((float) (_bm.getWidth()*_scale),(float) (_bm.getHeight()*_scale),anywheresoftware.b4a.keywords.Common.True);
}
/**
 * Runs on each creation of the activity and replaces all per-instance objects, so staging lists of
 * an earlier instance are not carried over.
 */
public static String  _globals() throws Exception{
mostCurrent._ibtnstartstop = new de.donmanfred.IconButtonWrapper();
// The sync handler exists from here on but has no address until a radio button is checked.
mostCurrent._synchandler = new de.selrovio.palettenkonto.clssync();
_stopprogress = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._syncufields = new de.selrovio.palettenkonto.clsuserfields();
mostCurrent._syncmfields = new anywheresoftware.b4a.objects.collections.List();
// One list per user field, index 0 to 2 for fields 1 to 3.
mostCurrent._syncuserlist = new anywheresoftware.b4a.objects.collections.List[(int) (3)];
{
int d0 = mostCurrent._syncuserlist.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._syncuserlist[i0] = new anywheresoftware.b4a.objects.collections.List();
}
}
;
mostCurrent._synccoltp = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._synccollt = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._synccolgroups = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._synccolgrouprel = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._synccolrawsaldo = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._synccollastbewegungen = new anywheresoftware.b4a.objects.collections.List();
_prevlabeltop = (int) (0);
_prevlabelheight = (int) (0);
_spacing = (int) (0);
_textsize = (int) (0);
mostCurrent._scrlview = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._bmpstart = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._bmpstop = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._mobil_logs = new anywheresoftware.b4a.objects.collections.List();
_sessionid = "";
mostCurrent._rbip1 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._rbip2 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
/**
 * Toggles the sync: while one runs the button aborts it, otherwise it prepares a new run and
 * starts the step loop.
 */
public static String  _ibtnstartstop_click() throws Exception{
if (_syncinprogress) { 
// Aborting goes through _connectionabort so the waiting step loop is released by its GoOn.
_connectionabort("Abbruch durch Benutzer");
 }else {
_clearlog();
// The flag must be true before _syncstart, because every step checks it and would otherwise skip.
_syncinprogress = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._ibtnstartstop.setIcon(anywheresoftware.b4a.keywords.Common.False,(android.graphics.drawable.Drawable)(mostCurrent._bmpstop.getObject()));
mostCurrent._mobil_logs.Clear();
// A fresh session id per run links booking rows and log lines of this run.
_sessionid = mdlhelper._generatesessionid(mostCurrent.activityBA);
_syncstart();
 };
return "";
}
/**
 * The server accepted the uploaded log rows, so the buffer is emptied before the step loop
 * continues.
 */
public static String  _logsended(de.selrovio.palettenkonto.main._dbresult _result) throws Exception{
mostCurrent._mobil_logs.Clear();
_stopprogress = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"GoOn");
return "";
}
/**
 * The activation batch succeeded; MobileConGo releases the wait inside ResumableSub_ParseMobilecon
 * rather than the main step loop.
 */
public static String  _mobileconactivated(de.selrovio.palettenkonto.main._dbresult _result) throws Exception{
_stopprogress = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"MobileConGo");
return "";
}
// GoOn and MobileConGo only exist as signals for WaitFor in the resumable subs.
public static void  _goon() throws Exception{
}
public static void  _mobilecongo() throws Exception{
}
/**
 * Expects exactly two rows: row 0 the connector version and row 1 the minimum app version; any
 * other row count is reported as connector not reachable.
 */
public static String  _parseconversion(de.selrovio.palettenkonto.main._dbresult _result) throws Exception{
String _conversionversion = "";
String _appversion = "";
_stopprogress = anywheresoftware.b4a.keywords.Common.True;
if (_result.Rows.getSize()==2) { 
_conversionversion = BA.ObjectToString(_result.Rows.Get((int) (0)));
// _checkversion is called as (required, actual) here and for the app version below.
if (mdlhelper._checkversion(mostCurrent.activityBA,starter._gvminconnectorversion,_conversionversion)) { 
_writelog("\t\t- Connector-Version ok",starter._gvcolortextmedium);
 }else {
_connectionabort("- Connector-Version muss mindestens Version "+starter._gvminconnectorversion+" sein");
 };
_appversion = BA.ObjectToString(_result.Rows.Get((int) (1)));
if (mdlhelper._checkversion(mostCurrent.activityBA,_appversion,anywheresoftware.b4a.keywords.Common.Application.getVersionName())) { 
_writelog("\t\t- App-Version ok",starter._gvcolortextmedium);
 }else {
_connectionabort("- App-Version muss mindestens Version "+_appversion+" sein");
 };
 }else {
_connectionabort("- Connector nicht erreichbar");
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Connector nicht erreichbar!"),BA.ObjectToCharSequence("Connector Fehler"),processBA);
 };
// GoOn is posted on every path, so the step loop resumes whether or not this step aborted.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"GoOn");
return "";
}
/**
 * Replaces the group relation staging list with one entry per row from the columns typ, typkey and
 * groupkey.
 */
public static String  _parsegrouprel(de.selrovio.palettenkonto.main._dbresult _result) throws Exception{
de.selrovio.palettenkonto.clsgrouprel _g = null;
int _i = 0;
_stopprogress = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._synccolgrouprel.Initialize();
{
final int step3 = 1;
final int limit3 = (int) (_result.Rows.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
Object[] _val = (Object[])(_result.Rows.Get(_i));
_g = new de.selrovio.palettenkonto.clsgrouprel();
_g._initialize(processBA);
_g._settyp(BA.ObjectToString(_val[(int) (0)]));
_g._settypkey(BA.ObjectToLongNumber(_val[(int) (1)]));
_g._setgroupkey(BA.ObjectToLongNumber(_val[(int) (2)]));
mostCurrent._synccolgrouprel.Add((Object)(_g));
 }
};
_writelog("\t\t- Gruppenelemente eingelesen",starter._gvcolortextmedium);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"GoOn");
return "";
}
/**
 * Replaces the group staging list with one entry per row from the columns key, name and typ.
 */
public static String  _parsegroups(de.selrovio.palettenkonto.main._dbresult _result) throws Exception{
de.selrovio.palettenkonto.clsgroupitem _group = null;
int _i = 0;
_stopprogress = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._synccolgroups.Initialize();
{
final int step3 = 1;
final int limit3 = (int) (_result.Rows.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
Object[] _val = (Object[])(_result.Rows.Get(_i));
_group = new de.selrovio.palettenkonto.clsgroupitem();
_group._initialize(processBA);
_group._setkey(BA.ObjectToLongNumber(_val[(int) (0)]));
_group._setname(BA.ObjectToString(_val[(int) (1)]));
_group._settyp(BA.ObjectToString(_val[(int) (2)]));
mostCurrent._synccolgroups.Add((Object)(_group));
 }
};
_writelog("\t\t- Gruppen eingelesen",starter._gvcolortextmedium);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"GoOn");
return "";
}
/**
 * Replaces the list of last movements; each row has twelve columns in fixed order, starting with a
 * Unix time.
 */
public static String  _parselastbewegungen(de.selrovio.palettenkonto.main._dbresult _result) throws Exception{
de.selrovio.palettenkonto.clslastbewegungen _b = null;
int _i = 0;
_stopprogress = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._synccollastbewegungen.Initialize();
anywheresoftware.b4a.keywords.Common.LogImpl("59699331","Anzahl letzte buchungen: "+BA.NumberToString(_result.Rows.getSize()),0);
{
final int step3 = 1;
final int limit3 = (int) (_result.Rows.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
Object[] _val = (Object[])(_result.Rows.Get(_i));
_b = new de.selrovio.palettenkonto.clslastbewegungen();
_b._initialize(processBA);
// Column 0 is Unix time, converted to ticks by dateutils before storing.
_b._setzeit(dateutils._unixtimetoticks(mostCurrent.activityBA,BA.ObjectToLongNumber(_val[(int) (0)])));
_b._setltkey(BA.ObjectToLongNumber(_val[(int) (1)]));
_b._settpmainkey(BA.ObjectToLongNumber(_val[(int) (2)]));
_b._settpslavekey(BA.ObjectToLongNumber(_val[(int) (3)]));
_b._settpmainlt(BA.ObjectToLongNumber(_val[(int) (4)]));
_b._settpslavelt(BA.ObjectToLongNumber(_val[(int) (5)]));
_b._settext(BA.ObjectToString(_val[(int) (6)]));
_b._setbelegnr(BA.ObjectToString(_val[(int) (7)]));
_b._setbemerkung(BA.ObjectToString(_val[(int) (8)]));
_b._setuserfield1(BA.ObjectToString(_val[(int) (9)]));
_b._setuserfield2(BA.ObjectToString(_val[(int) (10)]));
_b._setuserfield3(BA.ObjectToString(_val[(int) (11)]));
mostCurrent._synccollastbewegungen.Add((Object)(_b));
 }
};
_writelog("\t\t- letzte Buchungen eingelesen",starter._gvcolortextmedium);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"GoOn");
return "";
}
/**
 * Replaces the load carrier staging list; column 5 is create_time, which _checkbuchungen compares
 * with the local bookings.
 */
public static String  _parselt(de.selrovio.palettenkonto.main._dbresult _result) throws Exception{
de.selrovio.palettenkonto.clsladungstraeger _lt = null;
int _i = 0;
_stopprogress = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._synccollt.Initialize();
{
final int step3 = 1;
final int limit3 = (int) (_result.Rows.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
Object[] _val = (Object[])(_result.Rows.Get(_i));
_lt = new de.selrovio.palettenkonto.clsladungstraeger();
_lt._initialize(processBA);
_lt._setkey(BA.ObjectToLongNumber(_val[(int) (0)]));
_lt._setkurzbez(BA.ObjectToString(_val[(int) (1)]));
_lt._setrefno(BA.ObjectToString(_val[(int) (2)]));
_lt._setbez1(BA.ObjectToString(_val[(int) (3)]));
_lt._setbez2(BA.ObjectToString(_val[(int) (4)]));
_lt._setcreate_time(BA.ObjectToLongNumber(_val[(int) (5)]));
_lt._setimage(BA.ObjectToString(_val[(int) (6)]));
mostCurrent._synccollt.Add((Object)(_lt));
 }
};
_writelog("\t\t- Ladungsträger eingelesen",starter._gvcolortextmedium);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"GoOn");
return "";
}
/**
 * Reads the mandatory field names from a single row whose first column lists them separated by
 * "|"; any other row count leaves the list empty.
 */
public static String  _parsemandatoryfields(de.selrovio.palettenkonto.main._dbresult _result) throws Exception{
Object[] _val = null;
String[] _mf = null;
int _i = 0;
mostCurrent._syncmfields.Initialize();
if (_result.Rows.getSize()==1) { 
_mf = new String[(int) (0)];
java.util.Arrays.fill(_mf,"");
_val = (Object[])(_result.Rows.Get((int) (0)));
// The pipe is escaped because Regex.Split takes a pattern. Example: "Belegnr|Text" gives two
// names.
_mf = anywheresoftware.b4a.keywords.Common.Regex.Split("\\|",BA.ObjectToString(_val[(int) (0)]));
{
final int step7 = 1;
final int limit7 = (int) (_mf.length-1);
_i = (int) (0) ;
for (;_i <= limit7 ;_i = _i + step7 ) {
mostCurrent._syncmfields.Add((Object)(_mf[_i]));
 }
};
 };
_writelog("\t\t- Pflichtfelder eingelesen",starter._gvcolortextmedium);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"GoOn");
return "";
}
/**
 * Starts the license check as a resumable sub; it returns to the caller at its first WaitFor and
 * posts GoOn only when the check is done.
 */
public static void  _parsemobilecon(de.selrovio.palettenkonto.main._dbresult _result) throws Exception{
ResumableSub_ParseMobilecon rsub = new ResumableSub_ParseMobilecon(null,_result);
rsub.resume(processBA, null);
}
// Resumable sub: every WaitFor/Sleep returns and execution continues at the stored state.
public static class ResumableSub_ParseMobilecon extends BA.ResumableSub {
/**
 * Called with a null parent; the static fields reached through parent still work, because Java
 * resolves static access by type.
 */
public ResumableSub_ParseMobilecon(de.selrovio.palettenkonto.actsync parent,de.selrovio.palettenkonto.main._dbresult _result) {
this.parent = parent;
this._result = _result;
}
de.selrovio.palettenkonto.actsync parent;
de.selrovio.palettenkonto.main._dbresult _result;
Object[] _row = null;
String _uniquekey = "";
String _mobilename = "";
String _remotedb_mobiletoken = "";

/**
 * Branches on the single license row: an empty remote token leads to first activation, a set one
 * is compared with the local token, and every path ends in state 30.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// parent is null, which is fine because _stopprogress is static.
parent._stopprogress = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 1:
this.state = 30;
// Exactly one row is required; none or several are reported as license missing in the remote
// database.
if (_result.Rows.getSize()==1) { 
this.state = 3;
}else {
this.state = 29;
}if (true) break;

case 3:
this.state = 4;
_row = (Object[])(_result.Rows.Get((int) (0)));
if (true) break;

case 4:
this.state = 27;
// The column index is looked up by name in _result.Columns; a null or empty remote token means the
// license was never activated.
if (_row[(int) (BA.ObjectToNumber(_result.Columns.Get((Object)("mobil_token"))))]== null || _row[(int) (BA.ObjectToNumber(_result.Columns.Get((Object)("mobil_token"))))].equals((Object)(""))) { 
this.state = 6;
}else {
this.state = 20;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 18;
// Activation is allowed only when the local token is also empty; a local token without a remote
// one aborts with license missing (state 17).
if (starter._appdata._appsttngs._getmobiletoken().equals((Object)(""))) { 
this.state = 9;
}else {
this.state = 17;
}if (true) break;

case 9:
this.state = 10;
// An 8-character unique key and the device id become the new token and device name sent by
// _activatemobilecon.
_uniquekey = mdlhelper._getuniquekey(mostCurrent.activityBA,(int) (8));
_mobilename = mdlhelper._getdeviceid(mostCurrent.activityBA);
_activatemobilecon((int)(BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_result.Columns.Get((Object)("key"))))])),starter._appdata._appsttngs._gettoken(),_uniquekey,_mobilename);
// Waits for MobileConGo from _mobileconactivated before storing anything locally.
anywheresoftware.b4a.keywords.Common.WaitFor("mobilecongo", processBA, this, null);
this.state = 31;
return;
case 31:
this.state = 10;
;
if (true) break;

case 10:
this.state = 15;
// _syncinprogress still true means the activation batch did not abort, so the token is kept
// locally; otherwise the transfer error is reported.
if (parent._syncinprogress) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
// Token and device name are written to the settings and saved together.
starter._appdata._appsttngs._setmobiletoken(_uniquekey);
starter._appdata._appsttngs._setmobilename(_mobilename);
starter._appdata._saveappsttngs();
_writelog("\t\t- Lizenz erstmalig aktiviert",anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (75),(int) (0),(int) (0)));
 if (true) break;

case 14:
this.state = 15;
_connectionabort("- Fehler beim übertragen der Lizenz zu Remote-DB");
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Fehler beim übertragen der Lizenz zu Remote-DB!"),BA.ObjectToCharSequence("App Lizenz"),processBA);
 if (true) break;

case 15:
this.state = 18;
;
 if (true) break;

case 17:
this.state = 18;
_connectionabort("- Lizenz in Remote-DB nicht vorhanden");
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Lizenz in Remote-DB nicht vorhanden!"),BA.ObjectToCharSequence("App Lizenz"),processBA);
 if (true) break;

case 18:
this.state = 27;
;
 if (true) break;

case 20:
this.state = 21;
_remotedb_mobiletoken = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_result.Columns.Get((Object)("mobil_token"))))]);
if (true) break;

case 21:
this.state = 26;
// A remote token equal to the local one means this device holds the license; a different one
// aborts the sync.
if (_remotedb_mobiletoken.equals(starter._appdata._appsttngs._getmobiletoken())) { 
this.state = 23;
}else {
this.state = 25;
}if (true) break;

case 23:
this.state = 26;
_writelog("\t\t- Lizenz ist aktiv",starter._gvcolortextmedium);
 if (true) break;

case 25:
this.state = 26;
_connectionabort("- Lizenz ist bereits vergeben");
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Lizenz ist bereits vergeben!"),BA.ObjectToCharSequence("App Lizenz"),processBA);
 if (true) break;

case 26:
this.state = 27;
;
 if (true) break;

case 27:
this.state = 30;
;
 if (true) break;

case 29:
this.state = 30;
_connectionabort("- Lizenz in Remote-DB nicht vorhanden");
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Lizenz in Remote-DB nicht vorhanden!"),BA.ObjectToCharSequence("App Lizenz"),processBA);
 if (true) break;

case 30:
// The final state posts GoOn, which releases the WaitFor in ResumableSub_SyncStart for the license
// step.
this.state = -1;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"GoOn");
if (true) break;

            }
        }
    }
}
/**
 * Replaces the balance staging list with five columns per row: two partner keys, the load carrier
 * key and the two partners' amounts.
 */
public static String  _parserawsaldo(de.selrovio.palettenkonto.main._dbresult _result) throws Exception{
de.selrovio.palettenkonto.clsrawsaldo _rs = null;
int _i = 0;
_stopprogress = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._synccolrawsaldo.Initialize();
{
final int step3 = 1;
final int limit3 = (int) (_result.Rows.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
Object[] _val = (Object[])(_result.Rows.Get(_i));
_rs = new de.selrovio.palettenkonto.clsrawsaldo();
_rs._initialize(processBA);
_rs._settp1key(BA.ObjectToLongNumber(_val[(int) (0)]));
_rs._settp2key(BA.ObjectToLongNumber(_val[(int) (1)]));
_rs._setltkey(BA.ObjectToLongNumber(_val[(int) (2)]));
_rs._settp1lt(BA.ObjectToLongNumber(_val[(int) (3)]));
_rs._settp2lt(BA.ObjectToLongNumber(_val[(int) (4)]));
mostCurrent._synccolrawsaldo.Add((Object)(_rs));
 }
};
_writelog("\t\t- Salden eingelesen",starter._gvcolortextmedium);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"GoOn");
return "";
}
/**
 * Replaces the partner staging list from fourteen columns per row; column 13 is create_time, used
 * by the integrity and main partner checks.
 */
public static String  _parsetp(de.selrovio.palettenkonto.main._dbresult _result) throws Exception{
de.selrovio.palettenkonto.clstauschpartner _tp = null;
int _i = 0;
_stopprogress = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._synccoltp.Initialize();
{
final int step2 = 1;
final int limit2 = (int) (_result.Rows.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
Object[] _val = (Object[])(_result.Rows.Get(_i));
_tp = new de.selrovio.palettenkonto.clstauschpartner();
_tp._initialize(processBA);
_tp._setkey(BA.ObjectToLongNumber(_val[(int) (0)]));
_tp._setkurzbez(BA.ObjectToString(_val[(int) (1)]));
_tp._setrefno(BA.ObjectToString(_val[(int) (2)]));
_tp._setbez1(BA.ObjectToString(_val[(int) (3)]));
_tp._setbez2(BA.ObjectToString(_val[(int) (4)]));
_tp._setstrasse(BA.ObjectToString(_val[(int) (5)]));
_tp._setland(BA.ObjectToString(_val[(int) (6)]));
_tp._setplz(BA.ObjectToString(_val[(int) (7)]));
_tp._setort(BA.ObjectToString(_val[(int) (8)]));
_tp._setemail(BA.ObjectToString(_val[(int) (9)]));
_tp._settel(BA.ObjectToString(_val[(int) (10)]));
_tp._setfax(BA.ObjectToString(_val[(int) (11)]));
_tp._settextinfo(BA.ObjectToString(_val[(int) (12)]));
_tp._setcreate_time(BA.ObjectToLongNumber(_val[(int) (13)]));
mostCurrent._synccoltp.Add((Object)(_tp));
 }
};
_writelog("\t\t- Tauschpartner eingelesen",starter._gvcolortextmedium);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"GoOn");
return "";
}
/**
 * A single row means user and password matched; its first column holds the rights string and its
 * second the locked partner.
 */
public static String  _parseuseraccess(de.selrovio.palettenkonto.main._dbresult _result) throws Exception{
// 1 = access granted, 0 = login failed (already reported), -1 = mobile access right missing
int _access = 1;
Object[] _val = null;
_stopprogress = anywheresoftware.b4a.keywords.Common.True;
if (_result.Rows.getSize()==1) { 
_writelog("\t\t- Benutzer und Kennwort korrekt",starter._gvcolortextmedium);
_val = (Object[])(_result.Rows.Get((int) (0)));
// Mobile access needs rightAccess = 1 in the group rightGroupMobileApp, checked by
// _getrightfromstring.
if (_getrightfromstring(BA.ObjectToString(_val[(int) (0)]),"rightGroupMobileApp","rightAccess")) { 
// A numeric locked partner is stored when it differs from the saved one; a non-numeric value such
// as an empty one stores "0". Example: "17" is saved as 17, "" as 0.
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_val[(int) (1)]))) { 
if (anywheresoftware.b4a.keywords.Common.Not(_val[(int) (1)].equals((Object)(starter._appdata._appsttngs._getlockedtp())))) { 
starter._appdata._appsttngs._setlockedtp(BA.ObjectToString(_val[(int) (1)]));
starter._appdata._saveappsttngs();
 };
 }else {
starter._appdata._appsttngs._setlockedtp(BA.NumberToString(0));
starter._appdata._saveappsttngs();
 };
 }else {
_access = -1;
 };
 }else {
_connectionabort("- Benutzer und/oder Kennwort falsch");
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Benutzer und/oder Kennwort falsch!"),BA.ObjectToCharSequence("Zugriff verweigert"),processBA);
_access = 0;
 };
// Code 0 has already aborted in the branch above, so only -1 aborts here and no message is shown
// twice.
if (_access < 0) { 
_connectionabort("- Recht auf Mobilen Zugriff nicht gestattet!");
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Recht auf Mobilen Zugriff nicht gestattet!"),BA.ObjectToCharSequence("Zugriff verweigert"),processBA);
 };
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"GoOn");
return "";
}
/**
 * Passes only when there is exactly one row and its first column equals "1"; anything else aborts
 * with user control inactive.
 */
public static String  _parseusercontrol(de.selrovio.palettenkonto.main._dbresult _result) throws Exception{
boolean _access = false;
Object[] _val = null;
_stopprogress = anywheresoftware.b4a.keywords.Common.True;
_access = anywheresoftware.b4a.keywords.Common.True;
if (_result.Rows.getSize()==1) { 
_val = (Object[])(_result.Rows.Get((int) (0)));
if (_val[(int) (0)].equals((Object)("1"))) { 
_writelog("\t\t- Benutzersteuerung in Remote-DB aktiv",starter._gvcolortextmedium);
 }else {
_access = anywheresoftware.b4a.keywords.Common.False;
 };
 }else {
_access = anywheresoftware.b4a.keywords.Common.False;
 };
if (_access) { 
 }else {
_connectionabort("- Benutzersteuerung in Remote-DB nicht aktiv");
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Benutzersteuerung in Remote-DB nicht aktiv!"),BA.ObjectToCharSequence("Zugriff verweigert"),processBA);
 };
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"GoOn");
return "";
}
/**
 * Each row is a setting name and value; every row is compared with the four names for fields 1 to
 * 3 and the matching setting is stored in the reinitialized _syncufields.
 */
public static String  _parseuserfields(de.selrovio.palettenkonto.main._dbresult _result) throws Exception{
int _i = 0;
int _j = 0;
String _n = "";
boolean _active = false;
mostCurrent._syncufields._initialize(processBA);
{
final int step3 = 1;
final int limit3 = (int) (_result.Rows.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
Object[] _val = (Object[])(_result.Rows.Get(_i));
{
final int step6 = 1;
final int limit6 = (int) (3);
_j = (int) (1) ;
for (;_j <= limit6 ;_j = _j + step6 ) {
// switchObjectToInt gives the index of the matching name, so rows that match none of the four
// names for this j are ignored.
switch (BA.switchObjectToInt(_val[(int) (0)],("userfield"+BA.NumberToString(_j)+"_active"),("userfield"+BA.NumberToString(_j)+"_name"),("userfield"+BA.NumberToString(_j)+"_filltype"),("userfield"+BA.NumberToString(_j)+"_boundeduserlist"))) {
case 0: {
_active = _val[(int) (1)].equals((Object)("1"));
mostCurrent._syncufields._setuserfieldactive(_j,_active);
 break; }
case 1: {
_n = BA.ObjectToString(_val[(int) (1)]);
// A blank name gets a default with the field number. Example: ("userfield2_name", "") becomes
// "Benutzerfeld 2".
if (_n.trim().equals("")) { 
_n = "Benutzerfeld "+BA.NumberToString(_j);
 };
mostCurrent._syncufields._setuserfieldname(_j,_n);
 break; }
case 2: {
// A fill type of "Userlist" turns on list selection for that field; any other value turns it off.
mostCurrent._syncufields._setuserfieldlistactive(_j,_val[(int) (1)].equals((Object)("Userlist")));
 break; }
case 3: {
mostCurrent._syncufields._setuserfieldbound(_j,_val[(int) (1)].equals((Object)("1")));
 break; }
}
;
 }
};
 }
};
_writelog("\t\t- Benutzerfelder eingelesen",starter._gvcolortextmedium);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"GoOn");
return "";
}
/**
 * Refills the three user field lists; column 0 of each row must be 1, 2 or 3 and selects the list,
 * column 1 is the entry.
 */
public static String  _parseuserlist(de.selrovio.palettenkonto.main._dbresult _result) throws Exception{
int _i = 0;
mostCurrent._syncuserlist[(int) (0)].Initialize();
mostCurrent._syncuserlist[(int) (1)].Initialize();
mostCurrent._syncuserlist[(int) (2)].Initialize();
{
final int step5 = 1;
final int limit5 = (int) (_result.Rows.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
Object[] _val = (Object[])(_result.Rows.Get(_i));
// The field number is shifted by one to the array index. Example: row (2, "Lager") goes into list
// index 1.
mostCurrent._syncuserlist[(int) (BA.ObjectToNumber(_val[(int) (0)])-1)].Add(_val[(int) (1)]);
 }
};
_writelog("\t\t- Benutzerlisten eingelesen",starter._gvcolortextmedium);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"GoOn");
return "";
}
public static String  _parseversion(de.selrovio.palettenkonto.main._dbresult _result) throws Exception{
_stopprogress = anywheresoftware.b4a.keywords.Common.True;
// Any row counts as reachable and its first column is checked against gvmindbversion; no rows
// means the remote database did not answer.
if (_result.Rows.getSize()>0) { 
Object[] _val = (Object[])(_result.Rows.Get((int) (0)));
if (mdlhelper._checkversion(mostCurrent.activityBA,starter._gvmindbversion,BA.ObjectToString(_val[(int) (0)]))) { 
_writelog("\t\t- Remote-DB erreichbar & Version ok",starter._gvcolortextmedium);
 }else {
_connectionabort("- Remote-DB Version muss mindestens Version "+starter._gvmindbversion+" sein");
 };
 }else {
_connectionabort("- Remote-DB nicht erreichbar");
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Remote-DB nicht erreichbar!"),BA.ObjectToCharSequence("DB Fehler"),processBA);
 };
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"GoOn");
return "";
}
/**
 * Runs once per process and sets the sync flag, phone helper, spinner frames and base title.
 */
public static String  _process_globals() throws Exception{
_syncinprogress = anywheresoftware.b4a.keywords.Common.False;
_p = new anywheresoftware.b4a.phone.Phone();
_prg = new String[]{"-","\\","|","/"};
_title = "Synchronisation";
return "";
}
/**
 * Starts the label spinner; it returns at the first Sleep and keeps running every 200 ms in the
 * background.
 */
public static void  _progresspoints(anywheresoftware.b4a.objects.LabelWrapper _l) throws Exception{
ResumableSub_ProgressPoints rsub = new ResumableSub_ProgressPoints(null,_l);
rsub.resume(processBA, null);
}
// Appends a spinning progress sign to the label until stopProgress is set.
public static class ResumableSub_ProgressPoints extends BA.ResumableSub {
public ResumableSub_ProgressPoints(de.selrovio.palettenkonto.actsync parent,anywheresoftware.b4a.objects.LabelWrapper _l) {
this.parent = parent;
this._l = _l;
}
de.selrovio.palettenkonto.actsync parent;
anywheresoftware.b4a.objects.LabelWrapper _l;
String _oldtext = "";
int _i = 0;
int step5;
int limit5;

/**
 * Shows the four frames after the label text, one every 200 ms, checks _stopprogress before each
 * frame and restores the text when it stops.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Starting clears _stopprogress, so the result handler that sets it true later ends this spinner.
_stopprogress = anywheresoftware.b4a.keywords.Common.False;
// The text is saved before any frame is added and written back in state 14, so the label ends
// without a spinner sign.
_oldtext = _l.getText();
_prg = new String[]{"-","\\","|","/"};
break;

case 1:
this.state = 14;
if (anywheresoftware.b4a.keywords.Common.Not(_stopprogress)) {
this.state = 3;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 13;
step5 = 1;
limit5 = (int) (3);
_i = (int) (0);
this.state = 15;
break;

case 15:
this.state = 13;
if ((step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5)) {
this.state = 6;
}
break;

case 6:
this.state = 7;
break;

case 7:
this.state = 12;
// Checked before each frame, so the spinner stops within about one 200 ms frame of _stopprogress
// becoming true.
if (_stopprogress) {
this.state = 9;
}
break;

case 9:
this.state = 13;
break;

case 12:
this.state = 16;
_l.setText(BA.ObjectToCharSequence(_oldtext+" "+_prg[_i]));
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (200));
this.state = 17;
return;

case 17:
this.state = 16;
break;

case 16:
this.state = 15;
_i = _i + 0 + step5;
break;

case 13:
this.state = 1;
break;

case 14:
this.state = -1;
_l.setText(BA.ObjectToCharSequence(_oldtext));
break;

            }
        }
    }
}
/**
 * Starts the title spinner; it loops while _syncinprogress is true and returns to the caller at
 * its first Sleep.
 */
public static void  _progresstitle() throws Exception{
ResumableSub_ProgressTitle rsub = new ResumableSub_ProgressTitle(null);
rsub.resume(processBA, null);
}
// Animates the activity title while a synchronisation is running.
public static class ResumableSub_ProgressTitle extends BA.ResumableSub {
public ResumableSub_ProgressTitle(de.selrovio.palettenkonto.actsync parent) {
this.parent = parent;
}
de.selrovio.palettenkonto.actsync parent;
int _i = 0;
int step2;
int limit2;

/**
 * Appends one of the four frames to the title every 200 ms while a sync runs, then restores the
 * plain title.
 */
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
this.state = 14;
// Stopping depends only on _syncinprogress, so _stopsync ends both this loop and the step loop.
if (_syncinprogress) {
this.state = 3;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 13;
step2 = 1;
limit2 = (int) (3);
_i = (int) (0);
this.state = 15;
break;

case 15:
this.state = 13;
if ((step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2)) {
this.state = 6;
}
break;

case 6:
this.state = 7;
break;

case 7:
this.state = 12;
if (!_syncinprogress) {
this.state = 9;
}
break;

case 9:
this.state = 13;
break;

case 12:
this.state = 16;
mostCurrent._activity.setTitle(BA.ObjectToCharSequence(_title+" "+_prg[_i]));
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (200));
this.state = 17;
return;

case 17:
this.state = 16;
break;

case 16:
this.state = 15;
_i = _i + 0 + step2;
break;

case 13:
this.state = 1;
break;

case 14:
this.state = -1;
mostCurrent._activity.setTitle(BA.ObjectToCharSequence(_title));
break;

            }
        }
    }
}
/**
 * First step: asks the connector for its version data; an exception thrown by the call aborts with
 * its message.
 */
public static String  _queryconversion() throws Exception{
try {
mostCurrent._synchandler._reqmanager._executeinternalquery("conversion","conversion");
 } 
       catch (Exception e3) {
			processBA.setLastException(e3);
_connectionabort(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)));
 };
return "";
}
/**
 * Requests group relations; an exception thrown when sending aborts with a database connect
 * message.
 */
public static String  _querygrouprel() throws Exception{
de.selrovio.palettenkonto.main._dbcommand _cmd = null;
_cmd = new de.selrovio.palettenkonto.main._dbcommand();
_cmd.Initialize();
_cmd.Name = "get_grouprel";
try {
mostCurrent._synchandler._reqmanager._executequery(_cmd,(int) (0),"get_grouprel");
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
_connectionabort("Error Connect to Database:"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)));
 };
return "";
}
public static String  _querygroups() throws Exception{
de.selrovio.palettenkonto.main._dbcommand _cmd = null;
_cmd = new de.selrovio.palettenkonto.main._dbcommand();
_cmd.Initialize();
_cmd.Name = "get_groups";
try {
mostCurrent._synchandler._reqmanager._executequery(_cmd,(int) (0),"get_groups");
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
_connectionabort("Error Connect to Database:"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)));
 };
return "";
}
/**
 * Requests the last movements, limited by starter._gvmaxlbewegungen, which is passed as a string
 * parameter.
 */
public static String  _querylastbewegungen() throws Exception{
String[] _l = null;
de.selrovio.palettenkonto.main._dbcommand _cmd = null;
_l = new String[(int) (0)];
java.util.Arrays.fill(_l,"");
_l = new String[]{mdlhelper._cstr(mostCurrent.activityBA,BA.NumberToString(starter._gvmaxlbewegungen))};
_cmd = new de.selrovio.palettenkonto.main._dbcommand();
_cmd.Initialize();
_cmd.Name = "get_lastbewegungen";
_cmd.Parameters = (Object[])(_l);
try {
mostCurrent._synchandler._reqmanager._executequery(_cmd,(int) (0),"LastBewegungen");
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
_connectionabort("Error Connect to Database:"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)));
 };
return "";
}
public static String  _querylt() throws Exception{
de.selrovio.palettenkonto.main._dbcommand _cmd = null;
_cmd = new de.selrovio.palettenkonto.main._dbcommand();
_cmd.Initialize();
_cmd.Name = "select_lt";
try {
mostCurrent._synchandler._reqmanager._executequery(_cmd,(int) (0),"Ladungstraeger");
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
_connectionabort("Error Connect to Database:"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)));
 };
return "";
}
public static String  _querymandatoryfields() throws Exception{
de.selrovio.palettenkonto.main._dbcommand _cmd = null;
_cmd = new de.selrovio.palettenkonto.main._dbcommand();
_cmd.Initialize();
_cmd.Name = "get_mandatoryfields";
try {
mostCurrent._synchandler._reqmanager._executequery(_cmd,(int) (0),"MandatoryFields");
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
_connectionabort("Error Connect to Database:"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)));
 };
return "";
}
/**
 * Requests the license row for the app token; _parsemobilecon evaluates the answer.
 */
public static String  _querymobilecon() throws Exception{
String[] _l = null;
de.selrovio.palettenkonto.main._dbcommand _cmd = null;
_l = new String[(int) (0)];
java.util.Arrays.fill(_l,"");
_l = new String[]{starter._appdata._appsttngs._gettoken()};
_cmd = new de.selrovio.palettenkonto.main._dbcommand();
_cmd.Initialize();
_cmd.Name = "getmobilcon";
_cmd.Parameters = (Object[])(_l);
try {
mostCurrent._synchandler._reqmanager._executequery(_cmd,(int) (0),"getmobilcon");
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
_connectionabort(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)));
 };
return "";
}
public static String  _queryrawsaldo() throws Exception{
de.selrovio.palettenkonto.main._dbcommand _cmd = null;
_cmd = new de.selrovio.palettenkonto.main._dbcommand();
_cmd.Initialize();
_cmd.Name = "get_saldo";
try {
mostCurrent._synchandler._reqmanager._executequery(_cmd,(int) (0),"RawSaldo");
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
_connectionabort("Error Connect to Database:"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)));
 };
return "";
}
public static String  _querytp() throws Exception{
de.selrovio.palettenkonto.main._dbcommand _cmd = null;
_cmd = new de.selrovio.palettenkonto.main._dbcommand();
_cmd.Initialize();
_cmd.Name = "select_tp";
try {
mostCurrent._synchandler._reqmanager._executequery(_cmd,(int) (0),"Tauschpartner");
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
_connectionabort("Error Connect to Database:"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)));
 };
return "";
}
/**
 * Sends the user name lower-cased together with the stored encrypted password for the access
 * check.
 */
public static String  _queryuseraccess() throws Exception{
String[] _l = null;
de.selrovio.palettenkonto.main._dbcommand _cmd = null;
_l = new String[(int) (0)];
java.util.Arrays.fill(_l,"");
_l = new String[]{starter._appdata._appsttngs._getbenutzer().toLowerCase(),starter._appdata._appsttngs._getcryptedkennwort()};
_cmd = new de.selrovio.palettenkonto.main._dbcommand();
_cmd.Initialize();
_cmd.Name = "useraccess";
_cmd.Parameters = (Object[])(_l);
try {
mostCurrent._synchandler._reqmanager._executequery(_cmd,(int) (0),"useraccess");
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
_connectionabort(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)));
 };
return "";
}
/**
 * Asks whether user control is active in the remote database.
 */
public static String  _queryusercontrol() throws Exception{
de.selrovio.palettenkonto.main._dbcommand _cmd = null;
_cmd = new de.selrovio.palettenkonto.main._dbcommand();
_cmd.Initialize();
_cmd.Name = "usercontrol";
try {
mostCurrent._synchandler._reqmanager._executequery(_cmd,(int) (0),"usercontrol");
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
_connectionabort(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)));
 };
return "";
}
public static String  _queryuserfields() throws Exception{
de.selrovio.palettenkonto.main._dbcommand _cmd = null;
_cmd = new de.selrovio.palettenkonto.main._dbcommand();
_cmd.Initialize();
_cmd.Name = "userfields";
try {
mostCurrent._synchandler._reqmanager._executequery(_cmd,(int) (0),"Userfields");
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
_connectionabort("Error Connect to Database:"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)));
 };
return "";
}
public static String  _queryuserlist() throws Exception{
de.selrovio.palettenkonto.main._dbcommand _cmd = null;
_cmd = new de.selrovio.palettenkonto.main._dbcommand();
_cmd.Initialize();
_cmd.Name = "userlist";
try {
mostCurrent._synchandler._reqmanager._executequery(_cmd,(int) (0),"Userlist");
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
_connectionabort("Error Connect to Database:"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)));
 };
return "";
}
/**
 * Requests the remote database version; an empty answer is reported as not reachable.
 */
public static String  _queryversion() throws Exception{
de.selrovio.palettenkonto.main._dbcommand _cmd = null;
_cmd = new de.selrovio.palettenkonto.main._dbcommand();
_cmd.Initialize();
_cmd.Name = "version";
try {
mostCurrent._synchandler._reqmanager._executequery(_cmd,(int) (0),"version");
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
_connectionabort(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)));
 };
return "";
}
/**
 * Checking the first address points the sync handler at it with the shared port, enables start and
 * clears the log; unchecking does nothing.
 */
public static String  _rbip1_checkedchange(boolean _checked) throws Exception{
if (_checked) { 
mostCurrent._synchandler._initialize(processBA,starter._appdata._appsttngs._getip(),starter._appdata._appsttngs._getport());
mostCurrent._ibtnstartstop.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_clearlog();
 };
return "";
}
/**
 * Same as for the first radio, using the second address.
 */
public static String  _rbip2_checkedchange(boolean _checked) throws Exception{
if (_checked) { 
mostCurrent._synchandler._initialize(processBA,starter._appdata._appsttngs._getip2(),starter._appdata._appsttngs._getport());
mostCurrent._ibtnstartstop.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_clearlog();
 };
return "";
}
/**
 * Copies each staging list into starter._appdata and saves it, logging OK or FEHLER per table; a
 * failed save is logged but does not stop the later ones.
 */
public static String  _savesyncdata() throws Exception{
// The new user field object is assigned first so the three lists below are attached to it before
// it is saved.
starter._appdata._userfields = mostCurrent._syncufields;
_writelog("Benutzerfelder --> Lokale-DB: "+_translateboolean(starter._appdata._saveuserfields()),starter._gvcolortextdark);
starter._appdata._userfields._setuserfieldlist((int) (1),mostCurrent._syncuserlist[(int) (0)]);
starter._appdata._userfields._setuserfieldlist((int) (2),mostCurrent._syncuserlist[(int) (1)]);
starter._appdata._userfields._setuserfieldlist((int) (3),mostCurrent._syncuserlist[(int) (2)]);
_writelog("Benutzerlisten --> Lokale-DB: "+_translateboolean(starter._appdata._saveuserlist()),starter._gvcolortextdark);
starter._appdata._coltp = mostCurrent._synccoltp;
_writelog("Tauschpartner --> Lokale-DB: "+_translateboolean(starter._appdata._savetp()),starter._gvcolortextdark);
starter._appdata._groupfilter._setgrouplist(mostCurrent._synccolgroups);
_writelog("Gruppen --> Lokale-DB: "+_translateboolean(starter._appdata._savegroups()),starter._gvcolortextdark);
starter._appdata._groupfilter._setgrouprellist(mostCurrent._synccolgrouprel);
_writelog("Gruppenelemente --> Lokale-DB: "+_translateboolean(starter._appdata._savegrouprel()),starter._gvcolortextdark);
starter._appdata._mandatoryfields = mostCurrent._syncmfields;
_writelog("Pflichtfleder --> Lokale-DB: "+_translateboolean(starter._appdata._savemandatoryfields()),starter._gvcolortextdark);
starter._appdata._collt = mostCurrent._synccollt;
_writelog("Ladungsträger --> Lokale-DB: "+_translateboolean(starter._appdata._savelt()),starter._gvcolortextdark);
starter._appdata._colrawsaldo = mostCurrent._synccolrawsaldo;
_writelog("Salden --> Lokale-DB: "+_translateboolean(starter._appdata._saverawsaldo()),starter._gvcolortextdark);
starter._appdata._collastbewegungen = mostCurrent._synccollastbewegungen;
_writelog("letzte Buchungen --> Lokale-DB: "+_translateboolean(starter._appdata._savelastbewegungen()),starter._gvcolortextdark);
// The sync date is set to now only after all tables were written.
starter._appdata._syncdate = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_writelog("Sync-Datum --> Lokale-DB: "+_translateboolean(starter._appdata._savesyncdate()),starter._gvcolortextdark);
return "";
}
/**
 * Builds one batch from all local bookings: an ins_bew_kopf command per booking followed by one
 * ins_bew per movement and one ins_photo per photo. Example: two bookings with 3+1 movements and
 * one photo give 2+4+1 = 7 commands.
 */
public static String  _sendbuchungen() throws Exception{
anywheresoftware.b4a.objects.collections.List _myrows = null;
anywheresoftware.b4a.objects.collections.List _buch = null;
de.selrovio.palettenkonto.clsbuchung _b = null;
de.selrovio.palettenkonto.main._dbcommand _cmd = null;
Object[] _params = null;
anywheresoftware.b4a.BA.IterableList group6;
int index6;
int groupLen6;
de.selrovio.palettenkonto.clsbewegung _bew = null;
anywheresoftware.b4a.BA.IterableList group16;
int index16;
int groupLen16;
String _p = "";
anywheresoftware.b4a.BA.IterableList group25;
int index25;
int groupLen25;
_myrows = new anywheresoftware.b4a.objects.collections.List();
_myrows.Initialize();
_buch = new anywheresoftware.b4a.objects.collections.List();
_buch = starter._appdata._getbuchungen();
group6 = _buch;
index6 = 0;
groupLen6 = group6.getSize();
while (index6 < groupLen6) {
_b = (de.selrovio.palettenkonto.clsbuchung)(group6.Get(index6));
// Fourteen header parameters in fixed order, starting with the booking's kopf_key and the session
// id of this run.
_params = new Object[(int) (14)];
{
int d0 = _params.length;
for (int i0 = 0;i0 < d0;i0++) {
_params[i0] = new Object();
}
}
;
_params[(int) (0)] = (Object)(_b._getkopf_key());
_params[(int) (1)] = (Object)(_sessionid);
_params[(int) (2)] = (Object)(_b._getbelegnr());
_params[(int) (3)] = (Object)(_b._gettext());
_params[(int) (4)] = (Object)(_b._getzeitstring());
_params[(int) (5)] = (Object)(_b._gettp1()._getkey());
_params[(int) (6)] = (Object)(_b._gettp2()._getkey());
_params[(int) (7)] = (Object)(_b._getcreate_user());
_params[(int) (8)] = (Object)(_b._getcreate_timestring());
_params[(int) (9)] = (Object)(_b._getuserfield1());
_params[(int) (10)] = (Object)(_b._getuserfield2());
_params[(int) (11)] = (Object)(_b._getuserfield3());
_params[(int) (12)] = (Object)(_b._getsignature());
_params[(int) (13)] = (Object)(_b._getsignaturename());
_cmd = new de.selrovio.palettenkonto.main._dbcommand();
_cmd.Initialize();
_cmd.Name = "ins_bew_kopf";
_cmd.Parameters = _params;
_myrows.Add((Object)(_cmd));
// Each movement row repeats kopf_key and session id so the server can link it to its header.
group16 = _b._bewegungen;
index16 = 0;
groupLen16 = group16.getSize();
while (index16 < groupLen16) {
_bew = (de.selrovio.palettenkonto.clsbewegung)(group16.Get(index16));
_params = new Object[]{(Object)(_b._getkopf_key()),(Object)(_sessionid),(Object)(_bew._getlt()._getkey()),(Object)(_bew._gettp1_lt()),(Object)(_bew._gettp2_lt()),(Object)(_bew._getbemerkung())};
_cmd = new de.selrovio.palettenkonto.main._dbcommand();
_cmd.Initialize();
_cmd.Name = "ins_bew";
_cmd.Parameters = _params;
_myrows.Add((Object)(_cmd));
index16++;
 }
;
// Photos are sent as strings, one ins_photo command each.
group25 = _b._photos;
index25 = 0;
groupLen25 = group25.getSize();
while (index25 < groupLen25) {
_p = BA.ObjectToString(group25.Get(index25));
_params = new Object[]{(Object)(_b._getkopf_key()),(Object)(_sessionid),(Object)(_p)};
_cmd = new de.selrovio.palettenkonto.main._dbcommand();
_cmd.Initialize();
_cmd.Name = "ins_photo";
_cmd.Parameters = _params;
_myrows.Add((Object)(_cmd));
index25++;
 }
;
index6++;
 }
;
// All bookings, movements and photos go in one batch. Local bookings are deleted in
// _buchungensended, once the server has confirmed the batch.
try {
mostCurrent._synchandler._reqmanager._executebatch(_myrows,"SendBuchungen");
// Logs the number of bookings once the batch call returned without throwing; the server's reply
// comes later to _buchungensended.
_writelog("Sync success - "+BA.NumberToString(_buch.getSize())+" transcations sended",starter._gvcolortextdark);
 } 
       catch (Exception e35) {
			processBA.setLastException(e35);
_connectionabort(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)));
 };
return "";
}
/**
 * Uploads buffered log rows and returns true when a batch was sent, so the step loop waits for
 * _logsended; returns false when the buffer is empty or sending failed.
 */
public static boolean  _sendmobillog() throws Exception{
anywheresoftware.b4a.objects.collections.List _myrows = null;
Object[] _row = null;
de.selrovio.palettenkonto.main._dbcommand _cmd = null;
anywheresoftware.b4a.BA.IterableList group4;
int index4;
int groupLen4;
// An empty buffer sends nothing and returns false, so the step loop does not wait.
if (mostCurrent._mobil_logs.getSize()==0) { 
return anywheresoftware.b4a.keywords.Common.False;
 };
_myrows = new anywheresoftware.b4a.objects.collections.List();
_myrows.Initialize();
group4 = mostCurrent._mobil_logs;
index4 = 0;
groupLen4 = group4.getSize();
while (index4 < groupLen4) {
_row = (Object[])(group4.Get(index4));
_cmd = new de.selrovio.palettenkonto.main._dbcommand();
_cmd.Initialize();
_cmd.Name = "ins_log";
// Each buffered row is used unchanged as the parameter array of one ins_log command.
_cmd.Parameters = _row;
_myrows.Add((Object)(_cmd));
index4++;
 }
;
try {
mostCurrent._synchandler._reqmanager._executebatch(_myrows,"SendMobilLog");
return anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e27) {
			processBA.setLastException(e27);
_connectionabort(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)));
 };
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Clears both progress flags and restores the play icon; this ends the spinners and makes later
 * steps skip.
 */
public static String  _stopsync() throws Exception{
_stopprogress = anywheresoftware.b4a.keywords.Common.True;
_syncinprogress = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._ibtnstartstop.setIcon(anywheresoftware.b4a.keywords.Common.False,(android.graphics.drawable.Drawable)(mostCurrent._bmpstart.getObject()));
return "";
}
/**
 * Starts the step loop; it returns to the click handler at its first WaitFor.
 */
public static void  _syncstart() throws Exception{
ResumableSub_SyncStart rsub = new ResumableSub_SyncStart(null);
rsub.resume(processBA, null);
}
// Runs the synchronisation steps one after another; each step waits for GoOn from its result handler.
public static class ResumableSub_SyncStart extends BA.ResumableSub {
public ResumableSub_SyncStart(de.selrovio.palettenkonto.actsync parent) {
this.parent = parent;
}
de.selrovio.palettenkonto.actsync parent;

/**
 * Each block checks _syncinprogress, writes a heading, sends a query, starts a spinner on that
 * heading and waits for GoOn, so an abort in any step makes all later query steps skip.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The title spinner starts first and runs until _syncinprogress turns false.
_progresstitle();
break;

case 1:
this.state = 4;
if (_syncinprogress) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
// Logs the address in use: the second one when its radio is checked, otherwise the first, with the
// shared port.
_writelog("DB-IP: "+(mostCurrent._rbip2.getChecked() ? starter._appdata._appsttngs._getip2() : starter._appdata._appsttngs._getip())+":"+BA.NumberToString(starter._appdata._appsttngs._getport()),starter._gvcolorgreen);
_writelog("Connector erreichbarkeit & Version ",starter._gvcolortextdark);
_queryconversion();
// The spinner is attached to the last view in the log panel, the heading label that _writelog
// added synchronously just above.
_progresspoints((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) mostCurrent._scrlview.getPanel().GetView(mostCurrent._scrlview.getPanel().getNumberOfViews()-1).getObject()));
anywheresoftware.b4a.keywords.Common.WaitFor("goon", processBA, this, null);
this.state = 69;
return;

case 69:
this.state = 4;
break;

case 4:
this.state = 7;
if (_syncinprogress) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
_writelog("Remote-DB erreichbarkeit & Version ",starter._gvcolortextdark);
_queryversion();
_progresspoints((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) mostCurrent._scrlview.getPanel().GetView(mostCurrent._scrlview.getPanel().getNumberOfViews()-1).getObject()));
anywheresoftware.b4a.keywords.Common.WaitFor("goon", processBA, this, null);
this.state = 70;
return;

case 70:
this.state = 7;
break;

case 7:
this.state = 10;
if (_syncinprogress) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
_writelog("App Lizenz überprüfen",starter._gvcolortextdark);
// The license step has no spinner; its GoOn comes from ResumableSub_ParseMobilecon, which may
// first wait for the activation.
_querymobilecon();
anywheresoftware.b4a.keywords.Common.WaitFor("goon", processBA, this, null);
this.state = 71;
return;

case 71:
this.state = 10;
break;

case 10:
this.state = 13;
if (_syncinprogress) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
_writelog("Benutzersteuerung",starter._gvcolortextdark);
_queryusercontrol();
anywheresoftware.b4a.keywords.Common.WaitFor("goon", processBA, this, null);
this.state = 72;
return;

case 72:
this.state = 13;
break;

case 13:
this.state = 16;
if (_syncinprogress) { 
this.state = 15;
}
break;

case 15:
this.state = 16;
_writelog("Zugriffkontrolle",starter._gvcolortextdark);
_queryuseraccess();
anywheresoftware.b4a.keywords.Common.WaitFor("goon", processBA, this, null);
this.state = 73;
return;

case 73:
this.state = 16;
break;

case 16:
this.state = 19;
if (_syncinprogress) { 
this.state = 18;
}
break;

case 18:
this.state = 19;
_writelog("Tauschpartner",starter._gvcolortextdark);
_querytp();
_progresspoints((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) mostCurrent._scrlview.getPanel().GetView(mostCurrent._scrlview.getPanel().getNumberOfViews()-1).getObject()));
anywheresoftware.b4a.keywords.Common.WaitFor("goon", processBA, this, null);
this.state = 74;
return;

case 74:
this.state = 19;
break;

case 19:
this.state = 22;
if (_syncinprogress) { 
this.state = 21;
}
break;

case 21:
this.state = 22;
_writelog("Ladungsträger",starter._gvcolortextdark);
_querylt();
_progresspoints((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) mostCurrent._scrlview.getPanel().GetView(mostCurrent._scrlview.getPanel().getNumberOfViews()-1).getObject()));
anywheresoftware.b4a.keywords.Common.WaitFor("goon", processBA, this, null);
this.state = 75;
return;

case 75:
this.state = 22;
break;

case 22:
this.state = 25;
if (_syncinprogress) { 
this.state = 24;
}
break;

case 24:
this.state = 25;
_writelog("Gruppen",starter._gvcolortextdark);
_querygroups();
_progresspoints((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) mostCurrent._scrlview.getPanel().GetView(mostCurrent._scrlview.getPanel().getNumberOfViews()-1).getObject()));
anywheresoftware.b4a.keywords.Common.WaitFor("goon", processBA, this, null);
this.state = 76;
return;

case 76:
this.state = 25;
break;

case 25:
this.state = 28;
if (_syncinprogress) { 
this.state = 27;
}
break;

case 27:
this.state = 28;
_writelog("Gruppenelemente",starter._gvcolortextdark);
_querygrouprel();
_progresspoints((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) mostCurrent._scrlview.getPanel().GetView(mostCurrent._scrlview.getPanel().getNumberOfViews()-1).getObject()));
anywheresoftware.b4a.keywords.Common.WaitFor("goon", processBA, this, null);
this.state = 77;
return;

case 77:
this.state = 28;
break;

case 28:
this.state = 31;
if (_syncinprogress) { 
this.state = 30;
}
break;

case 30:
this.state = 31;
_writelog("Benutzerfelder",starter._gvcolortextdark);
_queryuserfields();
_progresspoints((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) mostCurrent._scrlview.getPanel().GetView(mostCurrent._scrlview.getPanel().getNumberOfViews()-1).getObject()));
anywheresoftware.b4a.keywords.Common.WaitFor("goon", processBA, this, null);
this.state = 78;
return;

case 78:
this.state = 31;
break;

case 31:
this.state = 34;
if (_syncinprogress) { 
this.state = 33;
}
break;

case 33:
this.state = 34;
_writelog("Benutzerlisten",starter._gvcolortextdark);
_queryuserlist();
_progresspoints((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) mostCurrent._scrlview.getPanel().GetView(mostCurrent._scrlview.getPanel().getNumberOfViews()-1).getObject()));
anywheresoftware.b4a.keywords.Common.WaitFor("goon", processBA, this, null);
this.state = 79;
return;

case 79:
this.state = 34;
break;

case 34:
this.state = 37;
if (_syncinprogress) { 
this.state = 36;
}
break;

case 36:
this.state = 37;
_writelog("Pflichtfelder",starter._gvcolortextdark);
_querymandatoryfields();
_progresspoints((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) mostCurrent._scrlview.getPanel().GetView(mostCurrent._scrlview.getPanel().getNumberOfViews()-1).getObject()));
anywheresoftware.b4a.keywords.Common.WaitFor("goon", processBA, this, null);
this.state = 80;
return;

case 80:
this.state = 37;
break;

case 37:
this.state = 40;
if (_syncinprogress) { 
this.state = 39;
}
break;

case 39:
this.state = 40;
_writelog("Salden",starter._gvcolortextdark);
_queryrawsaldo();
_progresspoints((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) mostCurrent._scrlview.getPanel().GetView(mostCurrent._scrlview.getPanel().getNumberOfViews()-1).getObject()));
anywheresoftware.b4a.keywords.Common.WaitFor("goon", processBA, this, null);
this.state = 81;
return;

case 81:
this.state = 40;
break;

case 40:
this.state = 43;
if (_syncinprogress) { 
this.state = 42;
}
break;

case 42:
this.state = 43;
_writelog("Letzte Buchungen",starter._gvcolortextdark);
_querylastbewegungen();
_progresspoints((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) mostCurrent._scrlview.getPanel().GetView(mostCurrent._scrlview.getPanel().getNumberOfViews()-1).getObject()));
anywheresoftware.b4a.keywords.Common.WaitFor("goon", processBA, this, null);
this.state = 82;
return;

case 82:
this.state = 43;
break;

case 43:
this.state = 52;
if (_syncinprogress) { 
this.state = 45;
}
break;

case 45:
this.state = 46;
// The integrity check runs locally against the lists loaded above and needs no wait.
_writelog("DB Integrität",starter._gvcolortextdark);
break;

case 46:
this.state = 51;
if (_checkbuchungen()) { 
this.state = 48;
}else {
this.state = 50;
}
break;

case 48:
this.state = 51;
_writelog("\t\t- Integrität OK",starter._gvcolortextmedium);
break;

case 50:
this.state = 51;
_connectionabort("Integrität NICHT OK");
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Die Remote-DB enthält nicht alle Tauschpartner bzw. Ladungsträger der lokal gespeicherten Buchungen"),BA.ObjectToCharSequence("Integrität NICHT OK"),processBA);
break;

case 51:
this.state = 52;
break;

case 52:
this.state = 59;
if (_syncinprogress) { 
this.state = 54;
}
break;

case 54:
this.state = 55;
// Sleep(0) lets the UI update before the booking batch is built.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 83;
return;

case 83:
this.state = 55;
_writelog("Lokale Buchungen --> Remot-DB",starter._gvcolortextdark);
_sendbuchungen();
// GoOn arrives from _buchungensended on success or from _connectionabort if the batch fails.
anywheresoftware.b4a.keywords.Common.WaitFor("goon", processBA, this, null);
this.state = 84;
return;

case 84:
this.state = 55;
break;

case 55:
this.state = 58;
// A cleared flag after the upload means the batch aborted, so the failure is logged and shown.
if (anywheresoftware.b4a.keywords.Common.Not(_syncinprogress)) { 
this.state = 57;
}
break;

case 57:
this.state = 58;
_writelog("\t\t- Übertragung fehlgeschlagen",starter._gvcolortextmedium);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Die Übertragung der lokal gespeicherten Buchungen konnten nicht übertragen werden"),BA.ObjectToCharSequence("Übertragung fehlgeschlagen"),processBA);
break;

case 58:
this.state = 59;
break;

case 59:
this.state = 62;
// The log upload is not gated by _syncinprogress, so it also runs after an aborted sync; it waits
// only when a batch was sent.
if (_sendmobillog()) { 
this.state = 61;
}
break;

case 61:
this.state = 62;
anywheresoftware.b4a.keywords.Common.WaitFor("goon", processBA, this, null);
this.state = 85;
return;

case 85:
this.state = 62;
break;

case 62:
this.state = 65;
if (_syncinprogress) { 
this.state = 64;
}
break;

case 64:
this.state = 65;
// Main partner check and saving run only when no step aborted, so the stored data is never mixed
// with partial results.
_checkhaupttp();
_savesyncdata();
break;

case 65:
this.state = 68;
if (_syncinprogress) { 
this.state = 67;
}
break;

case 67:
this.state = 68;
_writelog("Synchronisation erfolgreich!",starter._gvcolorgreen);
break;

case 68:
this.state = -1;
_stopsync();
// The log panel is brought to the front and the scroll to the end happens after Sleep(0), once the
// last label has been laid out.
mostCurrent._scrlview.getPanel().BringToFront();
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 86;
return;

case 86:
this.state = -1;
mostCurrent._scrlview.FullScroll(anywheresoftware.b4a.keywords.Common.True);
break;

            }
        }
    }
}
/**
 * Appends a log line; the label is added before the sub's first Sleep, so successive calls place
 * their labels in call order.
 */
public static void  _writelog(String _logtext,int _textcolor) throws Exception{
ResumableSub_WriteLog rsub = new ResumableSub_WriteLog(null,_logtext,_textcolor);
rsub.resume(processBA, null);
}
/**
 * Adds one label under the previous one, sizes it to its wrapped text, grows the panel and scrolls
 * to the end.
 */
public static class ResumableSub_WriteLog extends BA.ResumableSub {
public ResumableSub_WriteLog(de.selrovio.palettenkonto.actsync parent,String _logtext,int _textcolor) {
this.parent = parent;
this._logtext = _logtext;
this._textcolor = _textcolor;
}
de.selrovio.palettenkonto.actsync parent;
String _logtext;
int _textcolor;
StringUtils _su = null;
anywheresoftware.b4a.objects.LabelWrapper _mylabel = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// Gap between labels; _spacing × 15 is also kept free below the last label.
_spacing = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3));
_textsize = (int) (20);
_su = new StringUtils();
_mylabel = new anywheresoftware.b4a.objects.LabelWrapper();
_mylabel.Initialize(mostCurrent.activityBA,"MyLabel");
// The label goes 1% of the width from the left at _prevlabeltop + _prevlabelheight + _spacing, 2%
// narrower than the scroll view, with a 20 dip starting height. Example: after _clearlog with 6 px
// spacing the first label sits at top 6.
mostCurrent._scrlview.getPanel().AddView((android.view.View)(_mylabel.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA),_prevlabeltop+_prevlabelheight+_spacing,mostCurrent._scrlview.getWidth()-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_mylabel.setText(BA.ObjectToCharSequence(_logtext));
anywheresoftware.b4a.keywords.Common.LogImpl("510223624","Synclog ("+_sessionid+"): "+_logtext,0);
_writemobillog("Synclog ("+_sessionid+"): "+_logtext);
_mylabel.setTextSize((float) (_textsize));
_mylabel.setTextColor(_textcolor);
_mylabel.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// Text size is set before measuring so the height fits the wrapped text at size 20.
_mylabel.setHeight(_su.MeasureMultilineTextHeight((android.widget.TextView)(_mylabel.getObject()),BA.ObjectToCharSequence(_mylabel.getText())));
_prevlabeltop = _mylabel.getTop();
_prevlabelheight = _mylabel.getHeight();
// Panel height is the bottom of the new label plus 15 spacings. Example: top 6 and height 50 with
// 6 px spacing give 6 + 50 + 90 = 146.
mostCurrent._scrlview.getPanel().setHeight(_prevlabeltop+_prevlabelheight+_spacing*15);
mostCurrent._scrlview.FullScroll(anywheresoftware.b4a.keywords.Common.True);
// Sleep(0) returns control to the caller at once and lets the label be drawn.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 1;
return;
case 1:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Buffers one log row whose field order matches the ins_log parameters: time string for now, user,
 * token, text, app version.
 */
public static String  _writemobillog(String _logtext) throws Exception{
mostCurrent._mobil_logs.Add((Object)(new Object[]{(Object)(mdlhelper._calczeitstring(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.getNow(),anywheresoftware.b4a.keywords.Common.False)),(Object)(starter._appdata._appsttngs._getbenutzer()+""),(Object)(starter._appdata._appsttngs._gettoken()),(Object)(_logtext),(Object)(anywheresoftware.b4a.keywords.Common.Application.getVersionName())}));
return "";
}
/**
 * Turns a save result into the "OK" or "FEHLER" text used in the save log lines.
 */
public static String  _translateboolean(boolean _value) throws Exception{
if (_value) {
return "OK";
}
return "FEHLER";
}
}

// Stand-in for B4A's Common keywords: every member static (the generated code reaches them through a null field).
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Field;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n";
	public static float Density = 1f;
	public static final Colors Colors = new Colors();
	public static final DateTime DateTime = new DateTime();
	public static final File File = new File();
	public static final Regex Regex = new Regex();
	public static final B4AApplication Application = new B4AApplication();

	public static class B4AApplication {
		public String getVersionName() {
			try {
				return BA.applicationContext.getPackageManager().getPackageInfo(BA.applicationContext.getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				return "";
			}
		}
	}

	public static class LayoutValues {
		public int Width, Height;
	}

	public static boolean Not(boolean value) {
		return !value;
	}

	public static boolean IsNull(Object o) {
		return o == null;
	}

	public static boolean IsNumber(String text) {
		try {
			Double.parseDouble(text.trim());
			return !text.trim().isEmpty();
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static Exception LastException(BA ba) {
		return BA.getLastException();
	}

	public static Object Sender(BA ba) {
		return BA.senderHolder.get();
	}

	public static void LogImpl(String id, String message, int color) {
		// The id and color arguments are ignored here, and the message goes to logcat under the
		// tag B4A; B4A uses the color when it shows the message in the IDE log.
		Log.i("B4A", message);
	}

	private static DisplayMetrics metrics() {
		return BA.applicationContext.getResources().getDisplayMetrics();
	}

	public static int DipToCurrent(int dip) {
		return Math.round(dip * metrics().density);
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (metrics().widthPixels * percent / 100);
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (metrics().heightPixels * percent / 100);
	}

	public static LayoutValues GetDeviceLayoutValues(BA ba) {
		LayoutValues lv = new LayoutValues();
		lv.Width = metrics().widthPixels;
		lv.Height = metrics().heightPixels;
		return lv;
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws Exception {
		CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
		b.Initialize(dir, fileName);
		return b;
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height, boolean keepAspectRatio) throws Exception {
		return LoadBitmap(dir, fileName).Resize(width, height, keepAspectRatio);
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
		Msgbox2Async(message, title, "OK", "", "", null, ba, true);
	}

	/** Shows a dialog; the answer is raised as msgbox_result (DialogResponse value) on ba. */
	public static void Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
		// Returns nothing and raises msgbox_result with a null sender, unlike B4A's Msgbox2Async,
		// which returns the sender object that Wait For can filter on. The icon argument is also
		// never shown here, while B4A puts it in the dialog's title bar.
		final Activity act = ba.getActivity();
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				ba.raiseEvent(null, "msgbox_result", which);
			}
		};
		AlertDialog.Builder b = new AlertDialog.Builder(act).setTitle(title).setMessage(message).setCancelable(cancelable);
		if (positive.length() > 0)
			b.setPositiveButton(positive, click);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, click);
		if (negative.length() > 0)
			b.setNegativeButton(negative, click);
		b.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface d) {
				ba.raiseEvent(null, "msgbox_result", DialogResponse.CANCEL);
			}
		});
		b.show();
	}

	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
		BA.addWait(event, ba, rs, senderFilter);
	}

	public static void Sleep(BA ba, BA.ResumableSub rs, int milliseconds) {
		BA.resumeLater(rs, ba, milliseconds);
	}

	public static Object CallSubNew(BA ba, Object component, String sub) throws Exception {
		return callSub(ba, component, sub);
	}

	public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) throws Exception {
		return callSub(ba, component, sub, arg);
	}

	public static void CallSubDelayed(BA ba, Object component, String sub) {
		callSubDelayed(ba, component, sub);
	}

	public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
		callSubDelayed(ba, component, sub, arg);
	}

	public static void CallSubDelayed3(BA ba, Object component, String sub, Object arg1, Object arg2) {
		callSubDelayed(ba, component, sub, arg1, arg2);
	}

	/** A module given as its Class or by name in any case ("actSync"). */
	private static Class<?> moduleClass(Object component) throws ClassNotFoundException {
		if (component instanceof Class)
			return (Class<?>) component;
		return Class.forName(BA.applicationContext.getPackageName() + "." + ((String) component).toLowerCase(BA.cul));
	}

	private static Object staticField(Class<?> c, String name) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(null);
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}

	private static boolean isModule(Object component) {
		return component instanceof Class || component instanceof String;
	}

	private static Object callSub(BA ba, Object component, String sub, Object... args) throws Exception {
		if (!isModule(component)) {
			if (component instanceof BA.SubDelegator) {
				Object r = ((BA.SubDelegator) component).callSub(sub, null, args);
				if (r != BA.SubDelegator.SubNotFound)
					return r;
			}
			return ((B4AClass.ImplB4AClass) component).getBA().raiseEvent2(null, true, sub, false, args);
		}
		BA target = (BA) staticField(moduleClass(component), "processBA");
		if (target == null || target.isActivityPaused())
			return null;
		return target.raiseEvent2(null, true, sub, false, args);
	}

	private static void callSubDelayed(final BA ba, final Object component, final String sub, final Object... args) {
		BA.handler.post(new Runnable() {
			public void run() {
				try {
					if (!isModule(component)) {
						callSub(ba, component, sub, args);
						return;
					}
					final Class<?> c = moduleClass(component);
					BA target = (BA) staticField(c, "processBA");
					if (target != null && !target.isActivityPaused()) {
						target.raiseEvent2(null, true, sub, false, args);
						return;
					}
					BA.whenResumed(c.getName(), new Runnable() {
						public void run() {
							((BA) staticField(c, "processBA")).raiseEvent2(null, true, sub, false, args);
						}
					});
					java.lang.ref.WeakReference<?> previous = (java.lang.ref.WeakReference<?>) staticField(c, "previousOne");
					if (target == null || previous == null || previous.get() == null) {
						Activity from = BA.currentActivity();
						Intent in = new Intent(BA.applicationContext, c);
						if (from == null) {
							in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							BA.applicationContext.startActivity(in);
						} else
							from.startActivity(in);
					}
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}
}

// Stand-in for the B4A runtime's BA: the context of one module (activity, class or code module).
// Dispatches subs by case-insensitive name, raises events, resumes resumable subs after WaitFor/Sleep.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
	public static Context applicationContext;
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static final Locale cul = Locale.US;
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
	/** Shared by all BAs of the process, so LastException reads what setLastException wrote elsewhere. */
	private static Exception lastException;
	private static WeakReference<Activity> current = new WeakReference<Activity>(null);

	public final Activity activity;
	public final Context context;
	public final BA processBA;
	public final Object eventsTarget;
	public final String className;
	public HashMap<String, Method> htSubs;
	public final SharedProcessBA sharedProcessBA;
	private boolean paused;
	private IOnActivityResult pendingResult;

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
	}

	public interface IterableList {
		Object Get(int index);
		int getSize();
	}

	public interface SubDelegator {
		Object SubNotFound = new Object();
		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	public interface IOnActivityResult {
		void ResultArrived(int resultCode, Intent intent);
	}

	/** A sub that can pause (WaitFor, Sleep) and be resumed later; state 0 is its start. */
	public abstract static class ResumableSub {
		public int state;
		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	/** An activity's process BA (context, null, null, ...) or activity BA (activity, layout, processBA, ...). */
	public BA(Context context, BALayout layout, BA processBA, String packageName, String className) {
		this.context = context;
		this.activity = context instanceof Activity ? (Activity) context : null;
		this.processBA = processBA;
		this.eventsTarget = null;
		this.className = className;
		this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
		applicationContext = context.getApplicationContext();
		if (activity != null)
			current = new WeakReference<Activity>(activity);
	}

	/** A class instance's BA. */
	public BA(BA parent, Object classInstance, HashMap<String, Method> htSubs, String className) {
		this.context = parent.context;
		this.activity = parent.activity;
		this.processBA = parent;
		this.eventsTarget = classInstance;
		this.htSubs = htSubs;
		this.className = className;
		this.sharedProcessBA = new SharedProcessBA();
	}

	public void loadHtSubs(Class<?> c) {
		htSubs = new HashMap<String, Method>();
		for (Method m : c.getDeclaredMethods()) {
			if (m.getName().startsWith("_") && Modifier.isPublic(m.getModifiers()))
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
		}
	}

	private HashMap<String, Method> subs() {
		if (htSubs == null && eventsTarget == null && processBA != null)
			return processBA.subs();
		return htSubs;
	}

	/** The module this BA belongs to, for matching WaitFor registrations. */
	String moduleKey() {
		return eventsTarget != null ? eventsTarget.getClass().getName() + "@" + System.identityHashCode(eventsTarget) : className;
	}

	public boolean subExists(String name) {
		HashMap<String, Method> s = subs();
		return s != null && s.containsKey(name.toLowerCase(cul));
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/**
	 * allowDuringPause and throwErrorIfMissed are ignored in this stub: the sub runs even while
	 * paused, and a missing sub just gives null. B4A instead skips events for a paused activity
	 * unless allowDuringPause is set, and throws for a missing sub when throwErrorIfMissed is set.
	 */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissed, Object... params) {
		String key = event.toLowerCase(cul);
		senderHolder.set(sender);
		Object result = null;
		HashMap<String, Method> s = subs();
		Method m = s == null ? null : s.get(key);
		if (m != null) {
			Object[] args = params == null ? new Object[0] : params;
			if (args.length > m.getParameterCount())
				args = java.util.Arrays.copyOf(args, m.getParameterCount());
			try {
				result = m.invoke(Modifier.isStatic(m.getModifiers()) ? null : eventsTarget, args);
			} catch (InvocationTargetException e) {
				throw asRuntime(e.getCause());
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		Waits.release(this, key, sender, params);
		if (key.equals("activity_resume"))
			Waits.deliverPending(className);
		return result;
	}

	static RuntimeException asRuntime(Throwable t) {
		return t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
	}

	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent(sender, event, params);
			}
		});
	}

	public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event, boolean throwErrorIfMissed, Object[] params) {
		raiseEventFromUI(sender, event, params);
	}

	public boolean runHook(String name, Object target, Object[] args) {
		return false;
	}

	public void setActivityPaused(boolean value) {
		paused = value;
		if (!value && activity == null && sharedProcessBA.activityBA != null && sharedProcessBA.activityBA.get() != null)
			current = new WeakReference<Activity>(sharedProcessBA.activityBA.get().activity);
	}

	public boolean isActivityPaused() {
		return paused;
	}

	/** The activity in front for this module, else the one resumed last. */
	public Activity getActivity() {
		if (activity != null)
			return activity;
		BA root = processBA == null ? this : processBA;
		if (root.sharedProcessBA.activityBA != null && root.sharedProcessBA.activityBA.get() != null)
			return root.sharedProcessBA.activityBA.get().activity;
		return current.get();
	}

	public static Activity currentActivity() {
		return current.get();
	}

	public void startActivityForResult(IOnActivityResult callback, Intent intent) {
		BA root = processBA == null ? this : processBA;
		root.pendingResult = callback;
		getActivity().startActivityForResult(intent, 1);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		IOnActivityResult r = pendingResult;
		pendingResult = null;
		if (r != null)
			r.ResultArrived(resultCode, data);
	}

	public void setLastException(Exception e) {
		lastException = e;
	}

	public static Exception getLastException() {
		return lastException;
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static boolean fastSubCompare(String s1, String s2) {
		return s1.equalsIgnoreCase(s2);
	}

	public static void LogInfo(String text) {
		Log.i("B4A", text);
	}

	public static String NumberToString(double value) {
		if (value == Math.rint(value) && Math.abs(value) < 1e15)
			return String.valueOf((long) value);
		return String.valueOf(value);
	}

	public static String NumberToString(int value) {
		return String.valueOf(value);
	}

	public static String NumberToString(long value) {
		return String.valueOf(value);
	}

	public static String ObjectToString(Object o) {
		if (o instanceof Double || o instanceof Float)
			return NumberToString(((Number) o).doubleValue());
		return String.valueOf(o);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		return Double.parseDouble(String.valueOf(o).trim());
	}

	public static long ObjectToLongNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).longValue();
		return (long) Double.parseDouble(String.valueOf(o).trim());
	}

	/** Index of the first value equal to o, or -1. */
	public static int switchObjectToInt(Object o, Object... values) {
		for (int i = 0; i < values.length; i++) {
			if (values[i] == null ? o == null : values[i].equals(o))
				return i;
		}
		return -1;
	}

	/** WaitFor registrations and calls waiting for an activity to come to front. */
	static class Waits {
		static class Wait {
			String module, event;
			Object filter;
			ResumableSub rs;
			BA ba;
		}
		static final ArrayList<Wait> waits = new ArrayList<Wait>();
		static final ArrayList<Object[]> pending = new ArrayList<Object[]>();

		static void add(String event, BA ba, ResumableSub rs, Object filter) {
			Wait w = new Wait();
			w.module = ba.moduleKey();
			w.event = event.toLowerCase(cul);
			w.filter = filter;
			w.rs = rs;
			w.ba = ba;
			// A newer wait for the same event of the same module replaces an abandoned older one.
			for (Wait o : new ArrayList<Wait>(waits))
				if (o.event.equals(w.event) && o.module.equals(w.module) && o.filter == w.filter)
					waits.remove(o);
			waits.add(w);
		}

		static void release(BA ba, String event, Object sender, Object[] params) {
			String module = ba.moduleKey();
			for (Wait w : new ArrayList<Wait>(waits)) {
				if (w.event.equals(event) && w.module.equals(module) && (w.filter == null || w.filter == sender)) {
					waits.remove(w);
					resume(w.rs, w.ba, params == null ? new Object[0] : params);
				}
			}
		}

		static void resume(ResumableSub rs, BA ba, Object[] result) {
			try {
				rs.resume(ba, result);
			} catch (Exception e) {
				throw asRuntime(e);
			}
		}

		static void deliverPending(String className) {
			for (Object[] p : new ArrayList<Object[]>(pending)) {
				if (p[0].equals(className)) {
					pending.remove(p);
					handler.post((Runnable) p[1]);
				}
			}
		}
	}

	public static void addWait(String event, BA ba, ResumableSub rs, Object filter) {
		Waits.add(event, ba, rs, filter);
	}

	public static void resumeLater(final ResumableSub rs, final BA ba, long delay) {
		handler.postDelayed(new Runnable() {
			public void run() {
				Waits.resume(rs, ba, new Object[0]);
			}
		}, delay);
	}

	/** Runs the call once an activity of that class raises activity_resume. */
	public static void whenResumed(String className, Runnable call) {
		Waits.pending.add(new Object[] {className, call});
	}
}

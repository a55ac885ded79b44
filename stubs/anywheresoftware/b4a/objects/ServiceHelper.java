// Stand-in for B4A's ServiceHelper: starts the starter module once per application before the first activity lays out.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public static class StarterHelper {
		private static Context started;

		/** Runs the process globals and starter's Service_Create once; true lets the activity go on laying out. */
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean unused) {
			if (started != activity.getApplicationContext()) {
				started = activity.getApplicationContext();
				BA.applicationContext = started;
				try {
					String pkg = activity.getPackageName();
					Class.forName(pkg + ".main").getMethod("initializeProcessGlobals").invoke(null);
					Class.forName(pkg + ".starter").getMethod("_service_create").invoke(null);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
			// Always true, and waitForLayout is unused; B4A may return false and run it once the
			// starter service starts.
			return true;
		}
	}
}

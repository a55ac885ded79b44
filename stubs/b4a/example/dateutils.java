// Stand-in for the DateUtils library module: the two subs the app calls.
package b4a.example;

import anywheresoftware.b4a.BA;

import java.util.Calendar;

public class dateutils {
	public static long _setdateandtime(BA ba, int year, int month, int day, int hour, int minute, int second) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day, hour, minute, second);
		return c.getTimeInMillis();
	}

	public static long _unixtimetoticks(BA ba, long unixTime) {
		return unixTime * 1000;
	}
}

// Stand-in for B4A's Msgbox helper: the activities only reset its flag and ask it to dismiss.
package anywheresoftware.b4a;

public class Msgbox {
	public static boolean isDismissing;

	/**
	 * Empty in this stub, so nothing is closed, unlike B4A, where it dismisses an open message
	 * box.
	 */
	public static void dismiss(boolean onlyIfActivityPaused) {
	}
}

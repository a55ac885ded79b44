// Stand-in for B4A's Phone: hiding the soft keyboard and setting the screen orientation.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ActivityWrapper;

public class Phone {
	public static void HideKeyboard(ActivityWrapper activity) {
		InputMethodManager imm = (InputMethodManager) activity.getObject().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.getObject().getWindowToken(), 0);
	}

	/** The value is an android ActivityInfo.SCREEN_ORIENTATION_* constant. */
	public void SetScreenOrientation(BA ba, int orientation) {
		ba.getActivity().setRequestedOrientation(orientation);
	}
}

// Stand-in for B4A's RuntimePermissions object (starter._rp): checks and requests a dangerous permission.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
	public boolean Check(String permission) {
		// Needs API 23 here, while B4A's Check gives true on devices below Android 6.
		return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/** Granted: raises activity_permissionresult(permission, true) from the message queue, after the caller's WaitFor.
	 *  Otherwise asks the activity in front; its onRequestPermissionsResult raises the event. */
	public void CheckAndRequest(BA ba, String permission) {
		if (Check(permission)) {
			ba.raiseEventFromUI(null, "activity_permissionresult", permission, true);
			return;
		}
		Activity a = ba.getActivity();
		a.requestPermissions(new String[] {permission}, 1);
	}
}

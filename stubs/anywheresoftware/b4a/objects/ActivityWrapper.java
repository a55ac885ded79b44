// Stand-in for B4A's ActivityWrapper: the activity's root panel (the BALayout set as content view).
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ActivityWrapper extends ViewWrapper<BALayout> {
	public ActivityWrapper(BA ba, String name) {
		this.ba = ba;
		this.eventName = name.toLowerCase(BA.cul);
		setObject((BALayout) ((ViewGroup) ba.activity.findViewById(android.R.id.content)).getChildAt(0));
	}

	public void LoadLayout(String layoutFile, BA ba) {
		// Layouts come from Android XML resources in this stub, unlike B4A, which loads designer
		// .bal files.
		LayoutLoader.load(ba, layoutFile, getObject());
	}

	public void Finish() {
		ba.activity.finish();
	}

	public void setTitle(CharSequence title) {
		ba.activity.setTitle(title);
	}

	public void reinitializeForShell(BA ba, String name) {
	}
}

// Stand-in for B4A's BALayout: the activity's root panel, children placed absolutely.
package anywheresoftware.b4a;

import android.content.Context;
import android.widget.AbsoluteLayout;

@SuppressWarnings("deprecation")
public class BALayout extends AbsoluteLayout {
	public static float scale = 1f;

	public BALayout(Context context) {
		super(context);
	}

	public static void setDeviceScale(float value) {
		scale = value;
	}
}

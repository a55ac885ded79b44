// Stand-in for B4A's PanelWrapper: a ViewGroup (an AbsoluteLayout) holding absolutely placed views.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

@SuppressWarnings("deprecation")
public class PanelWrapper extends ViewWrapper<ViewGroup> {
	public void AddView(View view, int left, int top, int width, int height) {
		getObject().addView(view, new AbsoluteLayout.LayoutParams(width, height, left, top));
	}

	public void RemoveAllViews() {
		getObject().removeAllViews();
	}

	public int getNumberOfViews() {
		return getObject().getChildCount();
	}

	@SuppressWarnings("unchecked")
	public ViewWrapper<View> GetView(int index) {
		return (ViewWrapper<View>) AbsObjectWrapper.ConvertToWrapper(new ViewWrapper<View>(), getObject().getChildAt(index));
	}

	public void LoadLayout(String layoutFile, BA ba) {
		// This stub inflates an Android XML layout resource, unlike B4A, which loads designer .bal
		// files.
		LayoutLoader.load(ba, layoutFile, getObject());
	}
}

// Stand-in for B4A's ScrollViewWrapper: a vertical ScrollView with an inner panel, created when bound.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.BALayout;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
	private final PanelWrapper panel = new PanelWrapper();

	@Override
	protected void events() {
		BALayout p = new BALayout(getObject().getContext());
		// The inner panel gets the scroll view's own size; B4A gives the panel a separate height.
		getObject().addView(p, new FrameLayout.LayoutParams(getWidth(), getHeight()));
		panel.setObject(p);
	}

	public PanelWrapper getPanel() {
		return panel;
	}

	public void FullScroll(boolean bottom) {
		getObject().fullScroll(bottom ? View.FOCUS_DOWN : View.FOCUS_UP);
	}
}

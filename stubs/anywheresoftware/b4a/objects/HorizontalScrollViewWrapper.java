// Stand-in for B4A's HorizontalScrollViewWrapper: a HorizontalScrollView with an inner panel, created when bound.
package anywheresoftware.b4a.objects;

import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import anywheresoftware.b4a.BALayout;

public class HorizontalScrollViewWrapper extends ViewWrapper<HorizontalScrollView> {
	private final PanelWrapper panel = new PanelWrapper();

	@Override
	protected void events() {
		BALayout p = new BALayout(getObject().getContext());
		getObject().addView(p, new FrameLayout.LayoutParams(getWidth(), getHeight()));
		panel.setObject(p);
	}

	public PanelWrapper getPanel() {
		return panel;
	}
}

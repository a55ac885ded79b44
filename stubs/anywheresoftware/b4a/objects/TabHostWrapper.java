// Stand-in for B4A's TabHostWrapper: a TabHost built in code (TabWidget above a FrameLayout). Each tab's
// content is a panel filled from a layout file; the indicator shows the icon, or the selected icon when
// the tab is selected. Raises TabChanged.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class TabHostWrapper extends ViewWrapper<TabHost> {
	@Override
	protected void events() {
		final TabHost th = getObject();
		Context c = th.getContext();
		LinearLayout ll = new LinearLayout(c);
		ll.setOrientation(LinearLayout.VERTICAL);
		TabWidget tw = new TabWidget(c);
		tw.setId(android.R.id.tabs);
		FrameLayout content = new FrameLayout(c);
		content.setId(android.R.id.tabcontent);
		ll.addView(tw, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ListViewWrapper.dip(c, 48)));
		ll.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		th.addView(ll, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		th.setup();
		if (has("tabchanged"))
			th.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
				public void onTabChanged(String tabId) {
					raise(th, "tabchanged");
				}
			});
	}

	public void AddTabWithIcon(BA ba, String title, Bitmap icon, Bitmap selectedIcon, String layoutFile) {
		TabHost th = getObject();
		Context c = th.getContext();
		final BALayout panel = new BALayout(c);
		panel.setLayoutParams(new ViewGroup.LayoutParams(getWidth(), getHeight() - th.getTabWidget().getLayoutParams().height));
		LayoutLoader.load(ba, layoutFile, panel);
		StateListDrawable d = new StateListDrawable();
		d.addState(new int[] {android.R.attr.state_selected}, new BitmapDrawable(c.getResources(), selectedIcon));
		d.addState(new int[0], new BitmapDrawable(c.getResources(), icon));
		LinearLayout indicator = new LinearLayout(c);
		indicator.setOrientation(LinearLayout.VERTICAL);
		indicator.setGravity(Gravity.CENTER);
		ImageView iv = new ImageView(c);
		iv.setImageDrawable(d);
		indicator.addView(iv);
		if (title.length() > 0) {
			TextView t = new TextView(c);
			t.setText(title);
			indicator.addView(t);
		}
		th.addTab(th.newTabSpec("tab" + th.getTabWidget().getTabCount()).setIndicator(indicator).setContent(new TabHost.TabContentFactory() {
			public View createTabContent(String tag) {
				return panel;
			}
		}));
	}

	public int getCurrentTab() {
		return getObject().getCurrentTab();
	}

	public void setCurrentTab(int index) {
		getObject().setCurrentTab(index);
	}
}

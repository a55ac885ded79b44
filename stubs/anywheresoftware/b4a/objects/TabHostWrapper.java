// Stand-in for B4A's TabHostWrapper: a TabHost used as a plain container holding a TabWidget above a
// FrameLayout, with the tabs managed here (not by TabHost's own tab machinery). Each tab's content is a
// panel filled from a layout file; its indicator shows the icon, or the selected icon while the tab is
// selected. Raises TabChanged when the current tab changes (also from code).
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

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class TabHostWrapper extends ViewWrapper<TabHost> {
	private final ArrayList<View> pages = new ArrayList<View>();
	private TabWidget tabs;
	private FrameLayout content;
	private int current = -1;

	@Override
	protected void events() {
		Context c = getObject().getContext();
		LinearLayout ll = new LinearLayout(c);
		ll.setOrientation(LinearLayout.VERTICAL);
		tabs = new TabWidget(c);
		tabs.setId(android.R.id.tabs);
		content = new FrameLayout(c);
		content.setId(android.R.id.tabcontent);
		ll.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ListViewWrapper.dip(c, 48)));
		ll.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		getObject().addView(ll, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		pages.clear();
		current = -1;
	}

	public void AddTabWithIcon(BA ba, String title, Bitmap icon, Bitmap selectedIcon, String layoutFile) {
		Context c = getObject().getContext();
		BALayout panel = new BALayout(c);
		panel.setLayoutParams(new FrameLayout.LayoutParams(getWidth(), getHeight() - tabs.getLayoutParams().height));
		LayoutLoader.load(ba, layoutFile, panel);
		panel.setVisibility(View.GONE);
		content.addView(panel);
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
		tabs.addView(indicator);
		final int index = pages.size();
		indicator.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setCurrentTab(index);
			}
		});
		pages.add(panel);
		if (current == -1)
			setCurrentTab(0);
	}

	public int getCurrentTab() {
		return current;
	}

	public void setCurrentTab(int index) {
		if (index == current)
			return;
		// An index outside the tabs is not ignored here as Android's TabHost ignores it: current
		// takes it, every page is hidden and TabChanged is still raised.
		current = index;
		for (int i = 0; i < pages.size(); i++)
			pages.get(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
		tabs.setCurrentTab(index);
		raise(getObject(), "tabchanged");
	}
}

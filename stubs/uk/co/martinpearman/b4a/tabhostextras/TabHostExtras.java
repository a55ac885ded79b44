// Stand-in for the TabHostExtras library: the tab height and access to the tab indicator views
// (the TabWidget with id android.R.id.tabs that TabHostWrapper builds).
package uk.co.martinpearman.b4a.tabhostextras;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

public class TabHostExtras {
	/** The tab widget of a TabHost (the indicators). */
	public static class TabWidgetWrapper {
		private final TabWidget tabWidget;

		TabWidgetWrapper(TabWidget tabWidget) {
			this.tabWidget = tabWidget;
		}

		public int getTabCount() {
			return tabWidget.getTabCount();
		}

		public View GetChildTabViewAt(int index) {
			return tabWidget.getChildTabViewAt(index);
		}
	}

	public TabWidgetWrapper GetTagWidget(TabHost tabHost) {
		return new TabWidgetWrapper((TabWidget) tabHost.findViewById(android.R.id.tabs));
	}

	public static void setTabHeight(TabHost tabHost, int height) {
		View tabs = tabHost.findViewById(android.R.id.tabs);
		ViewGroup.LayoutParams lp = tabs.getLayoutParams();
		lp.height = height;
		tabs.setLayoutParams(lp);
	}
}

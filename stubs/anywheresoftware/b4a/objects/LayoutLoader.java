// Stand-in for B4A's layout loading (LoadLayout): inflates res/layout/<name lower-cased>.xml, moves its
// views into the target panel keeping their absolute positions (match_parent becomes the rest of the
// parent's size), binds every view with an id to the module's field _<id lower-cased> (on ba.activity)
// and wires its events to the subs _<id lower-cased>_<event>. A field holding a custom view class is
// set up through its _initialize(BA, Object callback, String eventName) and
// _designercreateview(Object base, LabelWrapper label, Map props).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

@SuppressWarnings({"deprecation", "unchecked", "rawtypes"})
public class LayoutLoader {
	public static void load(BA ba, String name, ViewGroup target) {
		Context c = target.getContext();
		int id = c.getResources().getIdentifier(name.toLowerCase(BA.cul), "layout", c.getPackageName());
		if (id == 0)
			throw new RuntimeException("Layout not found: " + name);
		ViewGroup root = (ViewGroup) LayoutInflater.from(c).inflate(id, null, false);
		ArrayList<View> moved = new ArrayList<View>();
		while (root.getChildCount() > 0) {
			View v = root.getChildAt(0);
			root.removeViewAt(0);
			target.addView(v, v.getLayoutParams());
			moved.add(v);
		}
		int w = size(target, true), h = size(target, false);
		for (View v : moved)
			resolve(v, w, h);
		ArrayList<View> all = new ArrayList<View>();
		for (View v : moved)
			collect(v, all);
		try {
			for (View v : all)
				bind(ba, v, c.getResources().getResourceEntryName(v.getId()).toLowerCase(BA.cul));
		} catch (Exception e) {
			throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
		}
	}

	/** Width or height of a panel: from its layout params, else as laid out, else its parent's. */
	static int size(View v, boolean width) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		int s = lp == null ? -1 : width ? lp.width : lp.height;
		if (s < 0)
			s = width ? v.getWidth() : v.getHeight();
		if (s <= 0 && v.getParent() instanceof View)
			s = size((View) v.getParent(), width);
		return s;
	}

	/** Turns match_parent into the rest of the parent's size (w, h), also inside nested panels. */
	private static void resolve(View v, int w, int h) {
		if (!(v.getLayoutParams() instanceof AbsoluteLayout.LayoutParams))
			return;
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) v.getLayoutParams();
		if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT)
			lp.width = w - lp.x;
		if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT)
			lp.height = h - lp.y;
		if (v instanceof AbsoluteLayout)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				resolve(((ViewGroup) v).getChildAt(i), lp.width, lp.height);
	}

	private static void collect(View v, ArrayList<View> all) {
		if (v.getId() != View.NO_ID)
			all.add(v);
		if (v instanceof AbsoluteLayout)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), all);
	}

	private static void bind(BA ba, View v, String name) throws Exception {
		Object module = ba.activity;
		Field f;
		try {
			f = module.getClass().getField("_" + name);
		} catch (NoSuchFieldException e) {
			return;
		}
		Object o = f.get(module);
		if (o == null) {
			o = f.getType().getDeclaredConstructor().newInstance();
			f.set(module, o);
		}
		if (o instanceof ViewWrapper) {
			((ViewWrapper) o).setObject(v);
			((ViewWrapper) o).innerInitialize(ba, name, true);
			return;
		}
		o.getClass().getMethod("_initialize", BA.class, Object.class, String.class).invoke(o, ba, module.getClass(), name);
		Method create = o.getClass().getMethod("_designercreateview", Object.class, LabelWrapper.class, Map.class);
		LabelWrapper label = new LabelWrapper();
		label.setObject(new TextView(v.getContext()));
		Map props = new Map();
		props.Initialize();
		create.invoke(o, v, label, props);
	}
}

// Stand-in for B4A's ListViewWrapper: a ListView with single-line, two-line and two-line-with-bitmap rows.
// The three item layouts hold template labels whose style (size, colour, typeface, gravity, padding,
// background, height) each row copies. Raises ItemClick / ItemLongClick (position, value).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class ListViewWrapper extends ViewWrapper<ListView> {
	/** Item height and the template label(s) of one row kind. */
	public static class ItemLayout {
		public LabelWrapper Label, SecondLabel;
		int itemHeight;

		ItemLayout(Context c, int itemHeight, int labelHeight, int secondHeight) {
			this.itemHeight = dip(c, itemHeight);
			Label = label(c, 18, Color.BLACK, labelHeight);
			if (secondHeight > 0)
				SecondLabel = label(c, 14, Color.DKGRAY, secondHeight);
		}

		public void setItemHeight(int height) {
			itemHeight = height;
		}
	}

	private static class Item {
		ItemLayout layout;
		CharSequence text1, text2;
		Bitmap bitmap;
		Object value;
	}

	private final ArrayList<Item> items = new ArrayList<Item>();
	private ItemLayout single, twoLines, twoLinesAndBitmap;
	private BaseAdapter adapter;

	static int dip(Context c, int dip) {
		return Math.round(dip * c.getResources().getDisplayMetrics().density);
	}

	static LabelWrapper label(Context c, float size, int color, int heightDip) {
		LabelWrapper l = new LabelWrapper();
		TextView t = new TextView(c);
		t.setTextSize(size);
		t.setTextColor(color);
		t.setGravity(android.view.Gravity.CENTER_VERTICAL);
		t.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip(c, heightDip), 0, 0));
		l.setObject(t);
		return l;
	}

	@Override
	protected void events() {
		final ListView lv = getObject();
		Context c = lv.getContext();
		single = new ItemLayout(c, 50, 50, 0);
		twoLines = new ItemLayout(c, 60, 35, 25);
		twoLinesAndBitmap = new ItemLayout(c, 60, 35, 25);
		adapter = new BaseAdapter() {
			public int getCount() {
				return items.size();
			}

			public Object getItem(int position) {
				return items.get(position).value;
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				return row(items.get(position), parent.getContext());
			}
		};
		lv.setAdapter(adapter);
		if (has("itemclick"))
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					raise(lv, "itemclick", position, items.get(position).value);
				}
			});
		if (has("itemlongclick"))
			lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					raise(lv, "itemlongclick", position, items.get(position).value);
					return true;
				}
			});
	}

	private View row(Item it, Context c) {
		AbsoluteLayout row = new AbsoluteLayout(c);
		int h = it.layout.itemHeight, x = 0;
		row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
		if (it.layout == twoLinesAndBitmap) {
			ImageView iv = new ImageView(c);
			iv.setImageBitmap(it.bitmap);
			row.addView(iv, new AbsoluteLayout.LayoutParams(h, h, 0, 0));
			x = h;
		}
		TextView first = copy(it.layout.Label, it.text1, c);
		int h1 = it.layout.SecondLabel == null ? h : it.layout.Label.getHeight();
		row.addView(first, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h1, x, 0));
		if (it.layout.SecondLabel != null)
			row.addView(copy(it.layout.SecondLabel, it.text2, c),
					new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, it.layout.SecondLabel.getHeight(), x, h1));
		return row;
	}

	private static TextView copy(LabelWrapper template, CharSequence text, Context c) {
		TextView s = template.getObject(), t = new TextView(c);
		t.setText(text);
		t.setTextSize(TypedValue.COMPLEX_UNIT_PX, s.getTextSize());
		t.setTextColor(s.getTextColors());
		t.setTypeface(s.getTypeface());
		t.setGravity(s.getGravity());
		t.setPadding(s.getPaddingLeft(), s.getPaddingTop(), s.getPaddingRight(), s.getPaddingBottom());
		if (s.getBackground() != null)
			t.setBackground(s.getBackground().getConstantState().newDrawable());
		return t;
	}

	private void add(ItemLayout layout, CharSequence text1, CharSequence text2, Bitmap bitmap, Object value) {
		Item it = new Item();
		it.layout = layout;
		it.text1 = text1;
		it.text2 = text2;
		it.bitmap = bitmap;
		it.value = value;
		items.add(it);
		adapter.notifyDataSetChanged();
	}

	public void AddSingleLine2(CharSequence text, Object value) {
		add(single, text, null, null, value);
	}

	public void AddTwoLines2(CharSequence text1, CharSequence text2, Object value) {
		add(twoLines, text1, text2, null, value);
	}

	public void AddTwoLinesAndBitmap2(CharSequence text1, CharSequence text2, Bitmap bitmap, Object value) {
		add(twoLinesAndBitmap, text1, text2, bitmap, value);
	}

	public void Clear() {
		items.clear();
		adapter.notifyDataSetChanged();
	}

	public ItemLayout getSingleLineLayout() {
		return single;
	}

	public ItemLayout getTwoLinesLayout() {
		return twoLines;
	}

	public ItemLayout getTwoLinesAndBitmap() {
		return twoLinesAndBitmap;
	}
}

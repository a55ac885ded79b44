// Stand-in for B4A's SpinnerWrapper: a Spinner over a list of items with its own text and drop-down
// colours. Raises ItemClick(position, value) only when the user picks an item, not for selections made in code.
package anywheresoftware.b4a.objects;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.objects.collections.List;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
	private final ArrayList<Object> items = new ArrayList<Object>();
	private int textColor = Color.BLACK, dropdownTextColor = Color.BLACK, dropdownBackgroundColor = Color.WHITE;
	private float textSize = 16;
	private int selected = -1;
	private final BaseAdapter adapter = new BaseAdapter() {
		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			return text(position, parent, textColor, Color.TRANSPARENT);
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			return text(position, parent, dropdownTextColor, dropdownBackgroundColor);
		}
	};

	private View text(int position, ViewGroup parent, int color, int background) {
		TextView t = new TextView(parent.getContext());
		t.setText(String.valueOf(items.get(position)));
		t.setTextColor(color);
		t.setBackgroundColor(background);
		t.setTextSize(textSize);
		t.setSingleLine(true);
		int p = ListViewWrapper.dip(parent.getContext(), 8);
		t.setPadding(p, p, p, p);
		return t;
	}

	@Override
	protected void events() {
		getObject().setAdapter(adapter);
		getObject().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position != selected) {
					selected = position;
					raise(getObject(), "itemclick", position, items.get(position));
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	private void reset() {
		getObject().setAdapter(adapter);
		selected = items.isEmpty() ? -1 : 0;
	}

	public void Clear() {
		items.clear();
		reset();
	}

	public void AddAll(List list) {
		items.addAll(list.getObject());
		reset();
	}

	public void setSelectedIndex(int index) {
		selected = index;
		getObject().setSelection(index);
	}

	public void setTextColor(int color) {
		textColor = color;
		adapter.notifyDataSetChanged();
	}

	public void setTextSize(float size) {
		textSize = size;
		adapter.notifyDataSetChanged();
	}

	public void setDropdownTextColor(int color) {
		dropdownTextColor = color;
		adapter.notifyDataSetChanged();
	}

	public void setDropdownBackgroundColor(int color) {
		dropdownBackgroundColor = color;
		adapter.notifyDataSetChanged();
	}
}

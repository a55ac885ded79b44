// Stand-in for B4A's EditTextWrapper: an EditText raising TextChanged(old, new) and FocusChanged(hasFocus).
package anywheresoftware.b4a.objects;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

public class EditTextWrapper extends TextViewWrapper<EditText> {
	@Override
	protected void events() {
		textEvents(this, getObject());
	}

	static void textEvents(final ViewWrapper<?> w, final EditText et) {
		if (w.has("textchanged"))
			et.addTextChangedListener(new TextWatcher() {
				String old = "";

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					old = s.toString();
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void afterTextChanged(Editable s) {
					w.raise(et, "textchanged", old, s.toString());
				}
			});
		if (w.has("focuschanged"))
			et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				public void onFocusChange(View v, boolean hasFocus) {
					w.raise(et, "focuschanged", hasFocus);
				}
			});
	}

	public void SelectAll() {
		getObject().selectAll();
	}

	public void setHintColor(int color) {
		getObject().setHintTextColor(color);
	}
}

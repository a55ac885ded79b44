// Stand-in for B4A's CompoundButtonWrapper (only RadioButtonWrapper): radio buttons in one panel exclude
// each other; a change of the checked state raises CheckedChange(checked), also when set from code.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

public class CompoundButtonWrapper {
	public static class RadioButtonWrapper extends TextViewWrapper<RadioButton> {
		@Override
		protected void events() {
			getObject().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton b, boolean checked) {
					ViewGroup parent = (ViewGroup) b.getParent();
					for (int i = 0; checked && parent != null && i < parent.getChildCount(); i++) {
						View v = parent.getChildAt(i);
						if (v != b && v instanceof RadioButton)
							((RadioButton) v).setChecked(false);
					}
					raise(b, "checkedchange", checked);
				}
			});
		}

		public void setChecked(boolean checked) {
			getObject().setChecked(checked);
		}

		public boolean getChecked() {
			return getObject().isChecked();
		}
	}
}

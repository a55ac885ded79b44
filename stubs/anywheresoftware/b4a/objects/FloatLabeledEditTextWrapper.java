// Stand-in for B4A's FloatLabeledEditTextWrapper: a plain EditText whose hint serves as the floating label.
package anywheresoftware.b4a.objects;

import android.widget.EditText;

import anywheresoftware.b4a.AbsObjectWrapper;

public class FloatLabeledEditTextWrapper extends ViewWrapper<EditText> {
	@Override
	protected void events() {
		EditTextWrapper.textEvents(this, getObject());
	}

	/** A wrapper of the same EditText. */
	public EditTextWrapper getEditText() {
		return (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), getObject());
	}

	public void setText(Object text) {
		getObject().setText(String.valueOf(text));
	}

	public String getText() {
		return getObject().getText().toString();
	}

	public void setHint(String hint) {
		getObject().setHint(hint);
	}
}

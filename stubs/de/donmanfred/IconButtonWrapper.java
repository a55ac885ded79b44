// Stand-in for the IconButton library's wrapper: a Button (with a word as text) showing an icon as
// compound drawable, left of the text (or right with setIcon(true, ...)).
package de.donmanfred;

import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.objects.ButtonWrapper;

public class IconButtonWrapper extends ButtonWrapper {
	public void setIcon(boolean right, Drawable icon) {
		getObject().setCompoundDrawablesWithIntrinsicBounds(right ? null : icon, null, right ? icon : null, null);
	}

	public void setBackgroundColor(int color) {
		getObject().setBackgroundColor(color);
	}
}

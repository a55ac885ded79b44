// Stand-in for B4A's StringUtils: Base64 encoding and the height of a text wrapped in a TextView's width.
package anywheresoftware.b4a.objects;

import android.text.Layout;
import android.text.StaticLayout;
import android.widget.TextView;

public class StringUtils {
	public String EncodeBase64(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	public int MeasureMultilineTextHeight(TextView textView, CharSequence text) {
		int w = textView.getLayoutParams() != null && textView.getLayoutParams().width > 0 ? textView.getLayoutParams().width : textView.getWidth();
		w = Math.max(1, w - textView.getPaddingLeft() - textView.getPaddingRight());
		return StaticLayout.Builder.obtain(text, 0, text.length(), textView.getPaint(), w).setAlignment(Layout.Alignment.ALIGN_NORMAL)
				.setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier()).setIncludePad(textView.getIncludeFontPadding()).build().getHeight();
	}
}

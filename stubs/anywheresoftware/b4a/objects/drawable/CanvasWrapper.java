// Stand-in for B4A's CanvasWrapper; only its nested BitmapWrapper is used.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import java.io.FileInputStream;
import java.io.InputStream;

public class CanvasWrapper {
	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		/** Loads an image file; dir may be File.getDirAssets(). */
		public void Initialize(String dir, String fileName) throws Exception {
			InputStream in = File.ASSETS.equals(dir) ? BA.applicationContext.getAssets().open(fileName)
					: new FileInputStream(new java.io.File(dir, fileName));
			try {
				setObject(BitmapFactory.decodeStream(in));
			} finally {
				in.close();
			}
		}

		public int getWidth() {
			return getObject().getWidth();
		}

		public int getHeight() {
			return getObject().getHeight();
		}

		public BitmapWrapper Resize(float width, float height, boolean keepAspectRatio) {
			if (keepAspectRatio) {
				float r = Math.min(width / getWidth(), height / getHeight());
				width = getWidth() * r;
				height = getHeight() * r;
			}
			BitmapWrapper b = new BitmapWrapper();
			b.setObject(Bitmap.createScaledBitmap(getObject(), Math.max(1, Math.round(width)), Math.max(1, Math.round(height)), true));
			return b;
		}
	}
}

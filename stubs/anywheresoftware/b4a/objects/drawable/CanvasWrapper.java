// Stand-in for the anywheresoftware.b4a runtime, written from main.java's calls: a bitmap read from
// the assets or from a folder.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.io.IOException;
import java.io.InputStream;

public class CanvasWrapper {
	public static class BitmapWrapper {
		private Bitmap bitmap;

		public void Initialize(String dir, String fileName) throws IOException {
			if (dir.equals(Common.File.getDirAssets())) {
				try (InputStream in = BA.applicationContext.getAssets().open(fileName)) {
					bitmap = BitmapFactory.decodeStream(in);
				}
			} else {
				bitmap = BitmapFactory.decodeFile(new java.io.File(dir, fileName).toString());
			}
			if (bitmap == null)
				throw new IOException("Error loading bitmap: " + fileName);
		}

		public Bitmap getObject() {
			return bitmap;
		}
	}
}

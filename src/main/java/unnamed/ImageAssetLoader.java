package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class ImageAssetLoader {

	/**
	 * Decodes the bitmap in the app's assets under name, or returns null when that fails.
	 */
	public static Bitmap getBitmap(Context context, String name) {
		// A missing asset gives IOException and null. A file that is not an image also decodes to
		// null.
		try {
			InputStream in = context.getAssets().open(name);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}

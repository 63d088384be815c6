/*
 * Sets a TextView's size to a 16sp base times the given scale, and bolds it on request.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

public class TextStyler {
	private static final float BASE_SIZE_SP = 16f;

	public static void applyTextStyle(Context context, TextView textView,
			float scale, boolean bold) {
		// A scale of 1.5 gives 24sp, and a scale of 0 gives size 0.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, BASE_SIZE_SP * scale);
		if (bold) {
			textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
		}
	}
}

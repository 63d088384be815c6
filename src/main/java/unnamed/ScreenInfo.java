/*
 * Reports the width in pixels of the display that the context's resources describe.
 */
package unnamed;

import android.content.Context;

public class ScreenInfo {
	private Context context;

	public ScreenInfo(Context context) {
		this.context = context;
	}

	public int getScreenWidth() {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}

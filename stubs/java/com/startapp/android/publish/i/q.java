// Stand-in for the outside ad SDK class, carries values, no ad logic.
package com.startapp.android.publish.i;

import android.content.Context;
import android.widget.RatingBar;

/** The rating view of an ad row. */
public class q extends RatingBar {
	public q(Context context) {
		super(context);
	}
}

// Stand-in for the outside ad SDK class, carries values, no ad logic.
package com.startapp.android.publish.a;

/** The splash HTML ad. */
public class k extends c {
	public k(int width, int height) {
		super(width, height);
	}
}

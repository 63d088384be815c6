// Stand-in for the outside ad SDK class, carries values, no ad logic.
package com.startapp.android.publish.a;

/** The offer wall HTML ad. */
public class h extends c {
	public h(int width, int height) {
		super(width, height);
	}
}

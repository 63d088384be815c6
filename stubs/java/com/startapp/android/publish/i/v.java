// Stand-in for the outside ad SDK class, carries values, no ad logic.
package com.startapp.android.publish.i;

/** Tracking parameters of an impression. */
public class v {
	private final String value;

	public v(String value) {
		this.value = value;
	}
}

// Stand-in for the outside ad SDK class, carries values, no ad logic.
package com.startapp.android.publish.d;

/** Error report kinds. */
public class b {
	public enum a { EXCEPTION }
}

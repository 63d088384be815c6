// Stand-in for the outside ad SDK class, carries values, no ad logic.
package com.startapp.android.publish.model;

public class BannerOptions {
	/** Ads in a list banner. */
	public int f() {
		return 4;
	}

	/** Ads in an HTML banner. */
	public int g() {
		return 1;
	}
}

// Stand-in for the outside ad SDK class, carries values, no ad logic.
package com.startapp.android.publish.a;

import com.startapp.android.publish.ListAd;

/** The offer-wall list ad; its list is kept under listKey. */
public class g extends ListAd {
	private final String listKey;

	public g(String listKey) {
		this.listKey = listKey;
	}

	public String a() {
		return listKey;
	}
}

// Stand-in for the outside ad SDK class, carries values, no ad logic.
package com.startapp.android.publish.list3d;

import com.startapp.android.publish.model.AdDetails;

/** One row of the offer-wall list, read from an AdDetails. */
public class ListItem {
	private final AdDetails details;

	public ListItem(AdDetails details) {
		this.details = details;
	}

	public String a() {
		return details.getAdId();
	}

	public String c() {
		return details.getTrackingUrl();
	}

	public String g() {
		return details.getTitle();
	}

	public String h() {
		return details.getDescription();
	}

	public String i() {
		return details.getImageUrl();
	}

	public float k() {
		return details.getRating();
	}

	public String n() {
		return details.getTemplate();
	}

	public boolean q() {
		return details.isInstalled();
	}
}

// Stand-in for the outside ad SDK class, carries values, no ad logic.
package com.startapp.android.publish;

import com.startapp.android.publish.model.AdDetails;

import java.util.List;

/** An ad that holds a list of ads (banner list, offer-wall list). */
public class ListAd extends Ad {
	private List<AdDetails> adDetails;

	public void setAdDetails(List<AdDetails> adDetails) {
		this.adDetails = adDetails;
	}

	public List<AdDetails> b() {
		return adDetails;
	}
}

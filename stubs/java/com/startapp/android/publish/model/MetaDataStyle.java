// Stand-in for the outside ad SDK class, carries values, no ad logic.
package com.startapp.android.publish.model;

import java.util.Collections;
import java.util.Set;

/** The look of an offer-wall row: dark text on a light gradient. */
public class MetaDataStyle {
	public int getItemGradientTop() {
		return 0xFFFFFFFF;
	}

	public int getItemGradientBottom() {
		return 0xFFE0E0E0;
	}

	public int getItemTitleTextColor() {
		return 0xFF222222;
	}

	public int getItemTitleTextSize() {
		return 18;
	}

	public Set<String> getItemTitleTextDecoration() {
		return Collections.singleton("BOLD");
	}

	public int getItemDescriptionTextColor() {
		return 0xFF555555;
	}

	public int getItemDescriptionTextSize() {
		return 14;
	}

	public Set<String> getItemDescriptionTextDecoration() {
		return Collections.<String>emptySet();
	}
}

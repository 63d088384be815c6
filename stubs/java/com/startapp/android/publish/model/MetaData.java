// Stand-in for the outside ad SDK class, carries values, no ad logic.
package com.startapp.android.publish.model;

import java.util.Set;

/** Ad settings: banner options, the ad limit and one default row style for every template. */
public class MetaData {
	private static final MetaData INSTANCE = new MetaData();

	private final BannerOptions bannerOptions = new BannerOptions();
	private final MetaDataStyle defaultStyle = new MetaDataStyle();
	private int maxAds = 20;

	public static MetaData getInstance() {
		return INSTANCE;
	}

	public BannerOptions getBannerOptions() {
		return bannerOptions;
	}

	public int getMaxAds() {
		return maxAds;
	}

	public void setMaxAds(int maxAds) {
		this.maxAds = maxAds;
	}

	public MetaDataStyle getTemplate(String name) {
		return defaultStyle;
	}

	public int getItemGradientTop() {
		return defaultStyle.getItemGradientTop();
	}

	public int getItemGradientBottom() {
		return defaultStyle.getItemGradientBottom();
	}

	public int getItemTitleTextColor() {
		return defaultStyle.getItemTitleTextColor();
	}

	public int getItemTitleTextSize() {
		return defaultStyle.getItemTitleTextSize();
	}

	public Set<String> getItemTitleTextDecoration() {
		return defaultStyle.getItemTitleTextDecoration();
	}

	public int getItemDescriptionTextColor() {
		return defaultStyle.getItemDescriptionTextColor();
	}

	public int getItemDescriptionTextSize() {
		return defaultStyle.getItemDescriptionTextSize();
	}

	public Set<String> getItemDescriptionTextDecoration() {
		return defaultStyle.getItemDescriptionTextDecoration();
	}
}

// Stand-in for the outside ad SDK class, carries values, no ad logic.
package com.startapp.android.publish.model;

/** Ad settings: banner options, the ad limit, and its own row style as the one style for every template. */
public class MetaData extends MetaDataStyle {
	private static final MetaData INSTANCE = new MetaData();

	private final BannerOptions bannerOptions = new BannerOptions();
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
		return this;
	}
}

// Stand-in for the outside ad SDK class, carries values, no ad logic.
package com.startapp.android.publish.model;

import android.content.Context;

import java.util.Map;

/** The values of one ad request. */
public class GetAdRequest {
	private AdPreferences.Placement placement;
	private Map<String, String> deviceInfo;
	private int width;
	private int height;
	private int adsNumber = 1;
	private int offset;

	public void a(Context context, AdPreferences adPreferences, AdPreferences.Placement placement, Map<String, String> deviceInfo) {
		this.placement = placement;
		this.deviceInfo = deviceInfo;
	}

	public void a(Context context, SodaPreferences sodaPreferences) {
		// the stand-in preferences carry no values to copy
	}

	public void a(Context context, AdPreferences adPreferences) {
		// the stand-in preferences carry no values to copy
	}

	public void a(int width) {
		this.width = width;
	}

	public void b(int height) {
		this.height = height;
	}

	public void d(int adsNumber) {
		this.adsNumber = adsNumber;
	}

	public void e(int offset) {
		this.offset = offset;
	}

	public AdPreferences.Placement getPlacement() {
		return placement;
	}

	public Map<String, String> getDeviceInfo() {
		return deviceInfo;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getAdsNumber() {
		return adsNumber;
	}

	public int getOffset() {
		return offset;
	}
}

// Stand-in for the outside ad SDK class, carries values, no ad logic.
package com.startapp.android.publish.model;

public class AdPreferences {
	public enum Placement { INAPP_BANNER, INAPP_OVERLAY, INAPP_RETURN, INAPP_SPLASH, INAPP_OFFER_WALL }
}

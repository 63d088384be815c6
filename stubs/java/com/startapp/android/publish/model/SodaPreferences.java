// Stand-in for the outside ad SDK class, carries values, no ad logic.
package com.startapp.android.publish.model;

public class SodaPreferences {
}

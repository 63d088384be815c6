// Stand-in for the outside ad SDK class, carries values, no ad logic.
package com.startapp.android.publish.a;

import com.startapp.android.publish.ListAd;

/** The list banner ad. */
public class a extends ListAd {
}

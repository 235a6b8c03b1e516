// Stand-in for Google Mobile Ads, which no registry here serves: only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** There is no ad network to reach. */
    public static void initialize(Context context, String applicationId) {
    }
}

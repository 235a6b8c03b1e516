// Stand-in for Google Mobile Ads, which no registry here serves: only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static String appId;

    /** Records the app id; there is no ad network to reach. */
    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }
}

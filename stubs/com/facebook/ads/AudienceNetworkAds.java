package com.facebook.ads;

import android.content.Context;

/** Stand-in for the Facebook Audience Network SDK's AudienceNetworkAds: nothing to set up. */
public class AudienceNetworkAds {
    public static boolean isInAdsProcess(Context context) {
        return false;
    }

    /**
     * Does nothing in this stub, whereas the SDK starts its initialization here.
     */
    public static void initialize(Context context) {
    }
}

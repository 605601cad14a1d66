package com.appnext.nativeads;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;

/** Stand-in for the Appnext SDK's NativeAdListener. */
public interface NativeAdListener {
    void onAdLoaded(NativeAd ad, AppnextAdCreativeType creativeType);

    void adImpression(NativeAd ad);

    void onAdClicked(NativeAd ad);

    void onError(NativeAd ad, AppnextError error);
}

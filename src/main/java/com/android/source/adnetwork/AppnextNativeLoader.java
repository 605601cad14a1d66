/*
 * Loads an Appnext native ad and relays its events to an AdEventListener. The AdLoader constructor
 * builds an AppnextNativeAdapter as presenter. startLoad creates the NativeAd for the placement,
 * installs a listener and requests the ad. On load, the NativeAd passed into the callback becomes
 * the adapter's content and the listener is told.
 */
package com.android.source.adnetwork;

import android.content.Context;

import com.android.source.AdEntity;
import com.android.source.adapters.AppnextNativeAdapter;
import com.android.source.base.AdEventListener;
import com.android.source.base.AdLoader;
import com.android.source.base.AdPresenter;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdListener;
import com.appnext.nativeads.NativeAdRequest;

public class AppnextNativeLoader extends AdLoader {

    public AppnextNativeLoader(Context context, AdEntity info) {
        super(context, info);
    }

    @Override
    protected AdPresenter createPresenter(AdEntity info) {
        return buildPresenter(info);
    }

    protected AppnextNativeAdapter buildPresenter(AdEntity info) {
        return new AppnextNativeAdapter(info);
    }

    @Override
    protected void startLoad(final AdEventListener listener) {
        NativeAd appnextNativeAd = new NativeAd(context, info.getPlacementId());

        //Set Privacy Policy Icon Color
        appnextNativeAd.setPrivacyPolicyColor(0);
        appnextNativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(NativeAd ad, AppnextAdCreativeType creativeType) {
                ((AppnextNativeAdapter) presenter).setContent(ad);
                listener.onAdLoaded(presenter);
            }

            // Impressions are ignored and no close callback exists, so this loader never calls
            // onAdShown or onAdClosed.
            @Override
            public void adImpression(NativeAd ad) {
            }

            @Override
            public void onAdClicked(NativeAd ad) {
                // Clicks are forwarded as they arrive.
                listener.onAdClicked(presenter);
            }

            @Override
            public void onError(NativeAd ad, AppnextError error) {
                // Only the error message is kept; the code passed is always -1, so code-based
                // handling in AdCacheManager never applies.
                listener.onAdError(presenter, error.getErrorMessage(), -1);
            }
        });

        //Load the ad
        appnextNativeAd.loadAd(new NativeAdRequest());
    }
}

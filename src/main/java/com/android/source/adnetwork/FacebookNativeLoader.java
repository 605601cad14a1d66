/*
 * Loads a Facebook native ad and forwards its events to an AdEventListener. The AdLoader
 * constructor builds a FacebookNativeAdapter as presenter; createPresenter, buildPresenter and
 * startLoad are public here rather than protected. startLoad creates the NativeAd for the
 * placement, installs a NativeAdListener, calls loadAd and then logs that the request was issued.
 * A loaded ad is cast to NativeAd and stored in the adapter before the listener is told;
 * impressions map to onAdShown and clicks to onAdClicked.
 */
package com.android.source.adnetwork;

import android.content.Context;

import com.android.source.AdEntity;
import com.android.source.adapters.FacebookNativeAdapter;
import com.android.source.base.AdEventListener;
import com.android.source.base.AdLoader;
import com.android.source.base.AdPresenter;
import com.android.source.utils.AdsLog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

public class FacebookNativeLoader extends AdLoader {

    public FacebookNativeLoader(Context context, AdEntity info) {
        super(context, info);
    }

    @Override
    public AdPresenter createPresenter(AdEntity info) {
        return buildPresenter(info);
    }

    public FacebookNativeAdapter buildPresenter(AdEntity info) {
        return new FacebookNativeAdapter(info);
    }

    @Override
    public void startLoad(final AdEventListener listener) {
        NativeAd ad = new NativeAd(context, info.getPlacementId());
        ad.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets.
            }

            // Message and code from the SDK error go to the listener unchanged.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                listener.onAdError(presenter, adError.getErrorMessage(), adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(final Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (ad == null) {
                    // A null ad becomes an error with code 0, leaving the adapter without content.
                    listener.onAdError(presenter, "ad is null", 0);
                    return;
                }
                ((FacebookNativeAdapter) presenter).setContent((NativeAd) ad);
                listener.onAdLoaded(presenter);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                listener.onAdClicked(presenter);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                listener.onAdShown(presenter);
            }
        });
        ad.loadAd();
        // Logged once loadAd returns; it records that the request was issued, not whether it
        // succeeded.
        AdsLog.logInfo("onLoadNetworkTask facebook native");
    }
}

/*
 * Loads a Facebook native banner ad and forwards its events to an AdEventListener. The AdLoader
 * constructor makes a FacebookNativeBannerAdapter as presenter. startLoad creates the
 * NativeBannerAd for the placement, installs a NativeAdListener and calls loadAd. A loaded ad is
 * cast to NativeBannerAd and stored in the adapter before the listener hears of it; impressions
 * map to onAdShown and clicks to onAdClicked, and there is no close event.
 */
package com.android.source.adnetwork;

import android.content.Context;

import com.android.source.AdEntity;
import com.android.source.adapters.FacebookNativeBannerAdapter;
import com.android.source.base.AdEventListener;
import com.android.source.base.AdLoader;
import com.android.source.base.AdPresenter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

public class FacebookNativeBannerLoader extends AdLoader {

    public FacebookNativeBannerLoader(Context context, AdEntity info) {
        super(context, info);
    }

    @Override
    protected AdPresenter createPresenter(AdEntity info) {
        return buildPresenter(info);
    }

    protected FacebookNativeBannerAdapter buildPresenter(AdEntity info) {
        return new FacebookNativeBannerAdapter(info);
    }

    @Override
    protected void startLoad(final AdEventListener listener) {
        NativeBannerAd ad = new NativeBannerAd(context, info.getPlacementId());
        ad.setAdListener(new NativeAdListener() {

            // The SDK's message and integer code are passed through unchanged, so AdCacheManager
            // can act on specific codes.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                listener.onAdError(presenter, adError.getErrorMessage(), adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(final Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (ad == null) {
                    // A null ad is turned into an error with code 0 and nothing is stored, so the
                    // adapter's hasContent stays false.
                    listener.onAdError(presenter, "ad is null", 0);
                    return;
                }
                ((FacebookNativeBannerAdapter) presenter).setContent((NativeBannerAd) ad);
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

            // Media download completion is not reported; onAdLoaded alone marks the ad as ready.
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets.
            }
        });

        ad.loadAd();
    }
}

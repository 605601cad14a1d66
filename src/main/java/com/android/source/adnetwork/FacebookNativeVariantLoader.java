/*
 * Loads a Facebook native ad exactly as FacebookNativeLoader does, but presents it through
 * FacebookInterstitialNativeAdapter. The AdLoader constructor builds that adapter as presenter.
 * startLoad creates the NativeAd for the placement, wires its callbacks to the listener, calls
 * loadAd and logs the request. A loaded ad is cast to NativeAd and stored in the adapter before
 * onAdLoaded is sent; impressions become onAdShown, clicks onAdClicked, and no close event is
 * sent.
 */
package com.android.source.adnetwork;

import android.content.Context;

import com.android.source.AdEntity;
import com.android.source.adapters.FacebookInterstitialNativeAdapter;
import com.android.source.base.AdEventListener;
import com.android.source.base.AdLoader;
import com.android.source.base.AdPresenter;
import com.android.source.utils.AdsLog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

public class FacebookNativeVariantLoader extends AdLoader {

    public FacebookNativeVariantLoader(Context context, AdEntity info) {
        super(context, info);
    }

    @Override
    public AdPresenter createPresenter(AdEntity info) {
        return buildPresenter(info);
    }

    /**
     * The adapter type is the only thing that sets this loader apart from FacebookNativeLoader;
     * startLoad casts presenter back to it.
     */
    public FacebookInterstitialNativeAdapter buildPresenter(AdEntity info) {
        return new FacebookInterstitialNativeAdapter(info);
    }

    @Override
    public void startLoad(final AdEventListener listener) {
        NativeAd ad = new NativeAd(context, info.getPlacementId());
        ad.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                listener.onAdError(presenter, adError.getErrorMessage(), adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(final Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (ad == null) {
                    // A null ad is reported as an error with code 0 and no content is stored.
                    listener.onAdError(presenter, "ad is null", 0);
                    return;
                }
                ((FacebookInterstitialNativeAdapter) presenter).setContent((NativeAd) ad);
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
        // Logged after loadAd returns, recording only that the request went out.
        AdsLog.logInfo("onLoadNetworkTask facebook nativeInt");
    }
}

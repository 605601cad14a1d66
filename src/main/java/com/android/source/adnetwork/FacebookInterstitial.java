/*
 * Loads a Facebook Audience Network interstitial and maps its listener calls onto AdEventListener
 * for the base class's presenter. Each startLoad builds a fresh InterstitialAd and attaches the
 * listener before loadAd. On load, the ad is stored in the adapter before onAdLoaded fires, so
 * whoever receives the presenter finds content in it. Callbacks cast presenter to
 * FacebookInterstitialAdapter, so buildPresenter must keep returning that type.
 */
package com.android.source.adnetwork;

import android.content.Context;

import com.android.source.AdEntity;
import com.android.source.adapters.FacebookInterstitialAdapter;
import com.android.source.base.AdEventListener;
import com.android.source.base.AdLoader;
import com.android.source.base.AdPresenter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Loads a Facebook InterstitialAd for the placement and passes it to a
 * FacebookInterstitialAdapter.
 */
public class FacebookInterstitial extends AdLoader {

    public FacebookInterstitial(Context context, AdEntity info) {
        super(context, info);
    }

    @Override
    protected AdPresenter createPresenter(AdEntity info) {
        return buildPresenter(info);
    }

    protected FacebookInterstitialAdapter buildPresenter(AdEntity info) {
        return new FacebookInterstitialAdapter(info);
    }

    @Override
    protected void startLoad(final AdEventListener listener) {
        final InterstitialAd interstitialAd = new InterstitialAd(context, info.getPlacementId());
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // The SDK's own message and numeric code pass through unchanged.
                listener.onAdError(presenter, adError.getErrorMessage(), adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                ((FacebookInterstitialAdapter) presenter).setContent(interstitialAd);
                // Content is set first, so the listener never receives an empty presenter.
                listener.onAdLoaded(presenter);
            }

            @Override
            public void onAdClicked(Ad ad) {
                listener.onAdClicked(presenter);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // The impression log, not a display call, is what counts as shown here.
                listener.onAdShown(presenter);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                listener.onAdClosed(presenter);
            }
        });
        interstitialAd.loadAd();
    }
}

/*
 * Loads an AdMob interstitial and reports its lifecycle to an AdEventListener. The AdLoader
 * constructor builds an AdMobInterstitialAdapter as presenter. startLoad creates the
 * InterstitialAd for the placement, maps SDK callbacks onto listener calls and requests an ad. The
 * InterstitialAd object is stored in the adapter only after onAdLoaded, so the presenter stays
 * empty until the SDK reports success.
 */
package com.android.source.adnetwork;

import android.content.Context;

import com.android.source.AdEntity;
import com.android.source.adapters.AdMobInterstitialAdapter;
import com.android.source.base.AdEventListener;
import com.android.source.base.AdLoader;
import com.android.source.base.AdPresenter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobInterstitialLoader extends AdLoader {

    public AdMobInterstitialLoader(Context context, AdEntity info) {
        super(context, info);
    }

    @Override
    protected AdPresenter createPresenter(AdEntity info) {
        return buildPresenter(info);
    }

    protected AdMobInterstitialAdapter buildPresenter(AdEntity info) {
        return new AdMobInterstitialAdapter(info);
    }

    @Override
    protected void startLoad(final AdEventListener listener) {
        final InterstitialAd interstitialAd = new InterstitialAd(context);//generate a interstitial ad object
        interstitialAd.setAdUnitId(info.getPlacementId());
        interstitialAd.setAdListener(new AdListener());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                ((AdMobInterstitialAdapter) presenter).setContent(interstitialAd);
                // Content is set before the listener hears of the load, so a listener that caches
                // the presenter sees hasContent return true.
                listener.onAdLoaded(presenter);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Message is "adx_" plus the SDK code, e.g. "adx_2" for code 2, and the same code
                // is passed as errorCode.
                listener.onAdError(presenter, "adx_" + errorCode, errorCode);
            }

            @Override
            public void onAdOpened() {
                // Opening the full-screen ad is what this loader reports as shown.
                listener.onAdShown(presenter);
            }

            @Override
            public void onAdLeftApplication() {
                // Leaving the app is reported as a click.
                listener.onAdClicked(presenter);
            }

            @Override
            public void onAdClosed() {
                listener.onAdClosed(presenter);
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }


}

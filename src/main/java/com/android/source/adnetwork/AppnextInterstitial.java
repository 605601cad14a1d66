/*
 * Loads one Appnext interstitial per startLoad call and turns the SDK's callbacks into
 * AdEventListener events for the presenter that the AdLoader base holds. createPresenter goes
 * through buildPresenter, and every callback casts presenter back to AppnextInterstitialAdapter,
 * so a subclass that overrides buildPresenter must still return that type. All callbacks are set
 * before loadAd, so none can fire unheard. On load, the SDK object is handed to the adapter before
 * listeners hear of it.
 */
package com.android.source.adnetwork;

import android.content.Context;

import com.android.source.AdEntity;
import com.android.source.adapters.AppnextInterstitialAdapter;
import com.android.source.base.AdEventListener;
import com.android.source.base.AdLoader;
import com.android.source.base.AdPresenter;
import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

/**
 * Loads an Appnext Interstitial for the placement and passes it to an AppnextInterstitialAdapter.
 */
public class AppnextInterstitial extends AdLoader {

    public AppnextInterstitial(Context context, AdEntity info) {
        super(context, info);
    }

    @Override
    protected AdPresenter createPresenter(AdEntity info) {
        // Delegating lets a subclass override buildPresenter with a narrower return type, the way
        // MoPubBanner does for its own loader.
        return buildPresenter(info);
    }

    protected AppnextInterstitialAdapter buildPresenter(AdEntity info) {
        return new AppnextInterstitialAdapter(info);
    }

    @Override
    protected void startLoad(final AdEventListener listener) {
        // A new SDK object is made for each load; it is captured by the loaded callback, which is
        // the only place it reaches the adapter.
        final Interstitial interstitial = new Interstitial(context, info.getPlacementId());
        interstitial.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String bannerId, AppnextAdCreativeType creativeType) {
                ((AppnextInterstitialAdapter) presenter).setContent(interstitial);
                listener.onAdLoaded(presenter);
            }
        });
        interstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
                // Appnext gives only a message, so the code is -1 as in the other Appnext loaders.
                listener.onAdError(presenter, error, -1);
            }
        });
        interstitial.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {
                listener.onAdClicked(presenter);
            }
        });
        interstitial.setOnAdOpenedCallback(new OnAdOpened() {
            @Override
            public void adOpened() {
                listener.onAdShown(presenter);
            }
        });
        interstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                listener.onAdClosed(presenter);
            }
        });
        interstitial.loadAd();
    }
}

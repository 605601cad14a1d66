/*
 * Loads a MoPub interstitial and relays its listener calls to AdEventListener for the presenter
 * the AdLoader base holds. The listener is registered before load, and the loaded SDK object is
 * stored in the adapter before onAdLoaded is raised. Failures carry text and an integer code, both
 * taken from MoPubErrorCode. Every callback casts presenter to MoPubInterstitialAdapter, so any
 * buildPresenter override must keep returning that type.
 */
package com.android.source.adnetwork;

import android.content.Context;

import com.android.source.AdEntity;
import com.android.source.adapters.MoPubInterstitialAdapter;
import com.android.source.base.AdEventListener;
import com.android.source.base.AdLoader;
import com.android.source.base.AdPresenter;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

/**
 * Loads a MoPub interstitial for the placement and passes it to a MoPubInterstitialAdapter.
 */
public class MoPubInterstitialLoader extends AdLoader {

    public MoPubInterstitialLoader(Context context, AdEntity info) {
        super(context, info);
    }

    @Override
    protected AdPresenter createPresenter(AdEntity info) {
        return buildPresenter(info);
    }

    protected MoPubInterstitialAdapter buildPresenter(AdEntity info) {
        return new MoPubInterstitialAdapter(info);
    }

    @Override
    protected void startLoad(final AdEventListener listener) {
        MoPubInterstitial interstitial = new MoPubInterstitial(context, info.getPlacementId());
        interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            // The callback parameter shadows the local variable, so the instance the SDK reports
            // is the one stored.
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                ((MoPubInterstitialAdapter) presenter).setContent(interstitial);
                listener.onAdLoaded(presenter);
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                // The error enum supplies both the message text and the integer code.
                listener.onAdError(presenter, errorCode.toString(), errorCode.getIntCode());
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {
                listener.onAdShown(presenter);
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {
                listener.onAdClicked(presenter);
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                listener.onAdClosed(presenter);
            }
        });
        // load runs last, after the listener is in place.
        interstitial.load();
    }
}

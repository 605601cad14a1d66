package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

/**
 * Stand-in for the Appnext SDK's Interstitial: a load always succeeds, showAd() uses the ad up
 * and shows nothing.
 */
public class Interstitial {
    private final String placementId;
    private OnAdLoaded onAdLoaded;
    private boolean loaded;

    public Interstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setOnAdLoadedCallback(OnAdLoaded callback) {
        this.onAdLoaded = callback;
    }

    /**
     * The error callback is ignored, so a load never fails here, unlike Appnext, which reports a
     * failed load through it.
     */
    public void setOnAdErrorCallback(OnAdError callback) {
    }

    public void setOnAdClickedCallback(OnAdClicked callback) {
    }

    public void setOnAdOpenedCallback(OnAdOpened callback) {
    }

    /**
     * Ignored here; Appnext calls this callback when a shown ad closes.
     */
    public void setOnAdClosedCallback(OnAdClosed callback) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (onAdLoaded != null) {
                    onAdLoaded.adLoaded(placementId, AppnextAdCreativeType.STATIC);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void showAd() {
        loaded = false;
    }

    public void destroy() {
        loaded = false;
    }
}

/*
 * Wraps an Appnext interstitial. Attaching calls showAd, readiness comes from isAdLoaded, and
 * clearing destroys the ad.
 */
package com.android.source.adapters;

import com.android.source.AdEntity;
import com.android.source.base.AdPresenter;
import com.appnext.ads.interstitial.Interstitial;

public class AppnextInterstitialAdapter extends AdPresenter<Interstitial> {
    public AppnextInterstitialAdapter(AdEntity info) {
        super(info);
    }

    @Override
    protected void attachView() {
        content.showAd();
    }

    @Override
    protected void clearView() {
        // Unlike the view adapters, content is neither null-checked nor nulled here, so it must
        // still be set when clearing.
        content.destroy();
    }

    @Override
    public boolean hasContent() {
        return content.isAdLoaded();
    }
}

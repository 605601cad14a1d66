/*
 * Wraps an AdMob interstitial. Attaching shows it full screen, hasContent reports whether it has
 * loaded, and clearing releases nothing.
 */
package com.android.source.adapters;

import com.android.source.AdEntity;
import com.android.source.base.AdPresenter;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobInterstitialAdapter extends AdPresenter<InterstitialAd> {
    public AdMobInterstitialAdapter(AdEntity info) {
        super(info);
    }

    @Override
    protected void attachView() {
        content.show();
    }

    @Override
    public boolean hasContent() {
        return content.isLoaded();
    }

    @Override
    protected void clearView() {
    }
}

/*
 * Wraps a Facebook interstitial whose invalidation and load state are read from the ad itself.
 * Before showing, it records its placement id on InterstitialRemover, and clearing destroys the
 * ad.
 */
package com.android.source.adapters;

import com.android.source.AdEntity;
import com.android.source.base.AdPresenter;
import com.android.source.utils.InterstitialRemover;
import com.facebook.ads.InterstitialAd;

public class FacebookInterstitialAdapter extends AdPresenter<InterstitialAd> {
    public boolean shown = false;

    public FacebookInterstitialAdapter(AdEntity info) {
        super(info);
    }

    @Override
    public boolean isInvalidated() {
        // Invalidated ads are detached and dropped at poll time.
        return content.isAdInvalidated();
    }

    @Override
    public boolean hasContent() {
        return content.isAdLoaded();
    }

    @Override
    protected void attachView() {
        // Set before show() so the placement id is already in place when the interstitial appears.
        InterstitialRemover.pendingPlacement = getInfo().getPlacementId();
        content.show();
    }

    @Override
    protected void clearView() {
        content.destroy();
    }
}

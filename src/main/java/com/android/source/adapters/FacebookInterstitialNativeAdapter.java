/*
 * Presents a Facebook native ad as a full-screen interstitial by handing itself and the ad to
 * FbIntView.start. Load and invalidation state come from the ad, and getAd exposes the ad to that
 * view.
 */
package com.android.source.adapters;

import com.android.source.AdEntity;
import com.android.source.AdManager;
import com.android.source.base.AdPresenter;
import com.android.source.view.FbIntView;
import com.facebook.ads.NativeAd;

public class FacebookInterstitialNativeAdapter extends AdPresenter<NativeAd> {
    public FacebookInterstitialNativeAdapter(AdEntity info) {
        super(info);
    }

    @Override
    public boolean isInvalidated() {
        // Polling detaches invalidated ads and drops them from the cache.
        return content.isAdInvalidated();
    }

    @Override
    public boolean hasContent() {
        return content.isAdLoaded();
    }


    @Override
    protected void attachView() {
        // Uses the AdManager singleton's context, not one held by this presenter.
        FbIntView.start(AdManager.getInstance().context, this, content);
    }

    /**
     * Returns null once clearView has run.
     */
    public NativeAd getAd() {
        return content;
    }

    @Override
    protected void clearView() {
        if (content != null) {
            content.destroy();
            content = null;
        }
    }
}

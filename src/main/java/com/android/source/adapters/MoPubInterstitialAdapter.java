/*
 * Wraps a MoPub interstitial. Attaching shows it, hasContent reports isReady, and clearing
 * destroys it without nulling the reference.
 */
package com.android.source.adapters;

import com.android.source.AdEntity;
import com.android.source.base.AdPresenter;
import com.mopub.mobileads.MoPubInterstitial;

public class MoPubInterstitialAdapter extends AdPresenter<MoPubInterstitial> {
    public MoPubInterstitialAdapter(AdEntity info) {
        super(info);
    }

    @Override
    protected void attachView() {
        content.show();
    }

    @Override
    protected void clearView() {
        content.destroy();
    }

    @Override
    public boolean hasContent() {
        // A presenter that is not ready here is dropped by the unloaded-ad pass in AdsCache
        // polling.
        return content.isReady();
    }
}

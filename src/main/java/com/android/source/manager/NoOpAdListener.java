/*
 * Implements every AdEventListener callback as an empty method, so it can stand wherever a
 * listener is required but its events are not needed.
 */
package com.android.source.manager;

import com.android.source.base.AdEventListener;
import com.android.source.base.AdPresenter;

public class NoOpAdListener implements AdEventListener {
    @Override
    public void onAdClicked(AdPresenter adPresenter) {}

    @Override
    public void onAdLoaded(AdPresenter adPresenter) {}

    @Override
    public void onAdError(AdPresenter adPresenter, String s, int errorCode) {}

    @Override
    public void onAdShown(AdPresenter adPresenter) {}

    @Override
    public void onAdClosed(AdPresenter adPresenter) {}
}

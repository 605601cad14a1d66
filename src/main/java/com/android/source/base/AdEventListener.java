/*
 * Callback contract through which loaders report load, error, shown, clicked and closed events,
 * each carrying the presenter involved.
 */
package com.android.source.base;

public interface AdEventListener {
    void onAdLoaded(AdPresenter adPresenter);

    void onAdError(AdPresenter adPresenter, String message, int errorCode);

    void onAdShown(AdPresenter adPresenter);

    void onAdClicked(AdPresenter adPresenter);

    void onAdClosed(AdPresenter adPresenter);
}

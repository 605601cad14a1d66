/*
 * Holds one ad entity, the network object loaded for it and an optional listener. Loaders fill
 * content on a successful load, and hasContent tests for it. show attaches the view through the
 * subclass, then sends two analytics show reports; detach calls clearView.
 */
package com.android.source.base;

import com.android.source.AdEntity;
import com.android.source.utils.AdAnalytics;
import com.android.source.utils.AdsLog;

public abstract class AdPresenter<T> {
    protected T content;
    protected final AdEntity info;
    /**
     * Set by callers; AdCacheManager.onAdClosed forwards close events to it when it is non-null.
     */
    private AdEventListener listener;

    public AdPresenter(AdEntity info) {
        this.info = info;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public AdEntity getInfo() {
        return info;
    }

    public void setListener(AdEventListener adEventListener) {
        this.listener = adEventListener;
    }

    public AdEventListener getListener() {
        return listener;
    }

    public void show() {
        attachView();
        // Both reports use the network, format and placement names taken from the entity, and are
        // sent only after attachView returns without throwing.
        AdAnalytics.reportTotalShow(AdsLog.networkName(info.getAdSource()), AdsLog.formatName(info.getAdFormat()), info.getPlacementId());
        AdAnalytics.reportTotalShowAd(AdsLog.networkName(info.getAdSource()), AdsLog.formatName(info.getAdFormat()), info.getPlacementId());
    }

    public void detach() {
        clearView();
    }

    public boolean hasContent() {
        return content != null;
    }
    protected abstract void clearView();

    protected abstract void attachView();

    /**
     * The base always returns false; subclasses can override it to mark a presenter unusable.
     */
    public boolean isInvalidated() {
        return false;
    }
}

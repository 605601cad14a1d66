/*
 * Container for format 2 that overrides refreshAd to fall back to a format-1 ad when no format-2
 * ad is cached; the visibility and timing checks match AdContainerView.
 */
package com.android.source.view;

import android.content.Context;
import android.util.AttributeSet;

import com.android.source.base.AdPresenter;
import com.android.source.base.ViewAdPresenter;
import com.android.source.utils.AdsLog;

public class NativeView extends AdContainerView {

    public NativeView(Context context) {
        super(context);
    }

    public NativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NativeView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    protected void refreshAd() {
        AdsLog.logInfoTag(tag, "start reFreshAd");
        if (!visible) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        if (currentTime - lastRefreshTime < refreshIntervalMs) {
            return;
        }

        AdPresenter ad = getAdsCache().pollAd(2);

        // Fall back to a banner ad when no native ad is cached
        if (ad == null) {
            // Asks for a format-1 refill only when the fallback path was taken.
            ad = getAdsCache().pollAd(1);
            getAdsCache().cacheFirstAd(1);
        }

        // Unlike AdContainerView.refreshAd, no removeAllViews call comes before the new ad is
        // attached.
        if (ad instanceof ViewAdPresenter) {

            if (currentAd != null) {
                currentAd.detach();
                currentAd = null;
            }

            ViewAdPresenter viewAd = (ViewAdPresenter) ad;
            viewAd.setContainer(this);
            viewAd.show();
            currentAd = ad;
            lastRefreshTime = currentTime;
            AdsLog.logInfoTag(tag, "reFreshAd finish ");
        } else {
            AdsLog.logInfoTag(tag, "reFreshAd ad null ");
        }

        // Requests a format-2 refill on every pass that gets past the checks, including passes
        // that used the fallback.
        getAdsCache().cacheFirstAd(2);

    }

    @Override
    public int getAdFormat() {
        return 2;
    }
}

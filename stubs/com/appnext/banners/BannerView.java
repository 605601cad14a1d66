package com.appnext.banners;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.appnext.core.AppnextAdCreativeType;

/** Stand-in for the Appnext SDK's BannerView: an empty FrameLayout whose load succeeds. */
public class BannerView extends FrameLayout {
    private String placementId;
    private BannerListener listener;

    public BannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * The size is ignored here, while the Appnext banner is sized by it.
     */
    public void setBannerSize(BannerSize bannerSize) {
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(BannerAdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(placementId, AppnextAdCreativeType.STATIC);
                }
            }
        });
    }

    public void destroy() {
    }
}

package com.appnext.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.appnext.core.AppnextAdCreativeType;

import java.util.List;

/**
 * Stand-in for the Appnext SDK's NativeAd: a load always succeeds and its texts come from the
 * placement id.
 */
public class NativeAd {
    private final String placementId;
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setPrivacyPolicyColor(int color) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always reports a loaded STATIC ad on the main thread in this stub, while the Appnext SDK
     * fetches an ad and may call onError.
     */
    public void loadAd(NativeAdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(NativeAd.this, AppnextAdCreativeType.STATIC);
                }
            }
        });
    }

    /**
     * Leaves the ImageView untouched in this stub, whereas the SDK loads the image into it.
     */
    public void downloadAndDisplayImage(ImageView imageView, String url) {
    }

    public String getIconURL() {
        return "";
    }

    public String getAdTitle() {
        return placementId;
    }

    public void setMediaView(MediaView mediaView) {
    }

    public String getStoreRating() {
        return "5";
    }

    public String getAdDescription() {
        return placementId;
    }

    public void registerClickableViews(List<View> clickableViews) {
    }

    public void setNativeAdView(NativeAdView nativeAdView) {
    }

    public void destroy() {
    }
}

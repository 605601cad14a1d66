package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Facebook Audience Network SDK's NativeAdBase: a load always succeeds and its
 * texts come from the placement id.
 */
public abstract class NativeAdBase implements Ad {
    private final String placementId;
    private NativeAdListener listener;
    private boolean loaded;
    private boolean invalidated;

    public NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds in this stub without fetching or calling onMediaDownloaded, whereas the SDK
     * loads over the network and may call onError.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded(NativeAdBase.this);
                }
            }
        });
    }

    public void unregisterView() {
    }

    public String getAdvertiserName() {
        return placementId;
    }

    public String getAdBodyText() {
        return placementId;
    }

    public String getAdSocialContext() {
        return placementId;
    }

    public boolean hasCallToAction() {
        return true;
    }

    /**
     * A fixed English text in this stub, where the SDK returns the ad's own call to action.
     */
    public String getAdCallToAction() {
        return "Install";
    }

    /**
     * A fixed English text in this stub, while the SDK returns a localized label.
     */
    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return invalidated;
    }

    public void destroy() {
        loaded = false;
        invalidated = true;
    }
}

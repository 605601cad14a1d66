/*
 * Loads a MoPub banner into a MoPubView and relays its events to an AdEventListener. The AdLoader
 * constructor builds a MoPubBannerAdapter as presenter. startLoad creates the view, turns off
 * auto-refresh, sets the ad unit, installs a BannerAdListener and calls loadAd. On success, the
 * view passed to the callback becomes the adapter's content before the listener is told.
 */
package com.android.source.adnetwork;

import android.content.Context;

import com.android.source.AdEntity;
import com.android.source.adapters.MoPubBannerAdapter;
import com.android.source.base.AdEventListener;
import com.android.source.base.AdLoader;
import com.android.source.base.AdPresenter;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

public class MoPubBannerLoader extends AdLoader {

    public MoPubBannerLoader(Context context, AdEntity info) {
        super(context, info);
    }

    @Override
    protected AdPresenter createPresenter(AdEntity info) {
        return buildPresenter(info);
    }

    protected MoPubBannerAdapter buildPresenter(AdEntity info) {
        return new MoPubBannerAdapter(info);
    }

    @Override
    protected void startLoad(final AdEventListener listener) {
        MoPubView moPubView = new MoPubView(context);
        // With auto-refresh off the view does not fetch further ads by itself after the one
        // reported through onBannerLoaded.
        moPubView.setAutorefreshEnabled(false);
        moPubView.setAdUnitId(info.getPlacementId());

        moPubView.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView banner) {
                ((MoPubBannerAdapter) presenter).setContent(banner);
                listener.onAdLoaded(presenter);
            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                // The error code object supplies both the message, via toString, and the integer
                // code passed on.
                listener.onAdError(presenter, errorCode.toString(), errorCode.getIntCode());
            }

            @Override
            public void onBannerClicked(MoPubView banner) {
                listener.onAdClicked(presenter);
            }

            // Expand and collapse are ignored, so this loader never sends onAdShown or onAdClosed.
            @Override
            public void onBannerExpanded(MoPubView banner) {
            }

            @Override
            public void onBannerCollapsed(MoPubView banner) {
            }
        });
        moPubView.loadAd();
    }
}

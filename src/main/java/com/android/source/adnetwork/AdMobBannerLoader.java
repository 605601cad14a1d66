/*
 * Loads a standard-size AdMob banner into an AdView and reports its lifecycle to an
 * AdEventListener. The AdLoader constructor calls createPresenter, which yields an
 * AdMobBannerAdapter held in presenter. startLoad then builds the view, maps each SDK callback
 * onto a listener method and requests an ad. The view is handed to the adapter only once the SDK
 * reports a load, so the presenter has no content before that.
 */
package com.android.source.adnetwork;

import android.content.Context;

import com.android.source.AdEntity;
import com.android.source.adapters.AdMobBannerAdapter;
import com.android.source.base.AdEventListener;
import com.android.source.base.AdLoader;
import com.android.source.base.AdPresenter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdMobBannerLoader extends AdLoader {

    public AdMobBannerLoader(Context context, AdEntity info) {
        super(context, info);
    }

    @Override
    protected AdPresenter createPresenter(AdEntity info) {
        return buildPresenter(info);
    }

    /**
     * Kept apart from createPresenter so the narrower adapter type is returned; startLoad casts
     * presenter back to this type when it stores the loaded view.
     */
    protected AdMobBannerAdapter buildPresenter(AdEntity info) {
        return new AdMobBannerAdapter(info);
    }

    @Override
    protected void startLoad(final AdEventListener listener) {
        final AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(info.getPlacementId());

        adView.setAdListener(new AdListener() {
            // Content is stored before the listener is told, so a listener that caches the
            // presenter finds it filled.
            @Override
            public void onAdLoaded() {
                ((AdMobBannerAdapter) presenter).setContent(adView);
                listener.onAdLoaded(presenter);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The SDK code is passed on unchanged and also folded into the message, so code 3
                // gives message "adx_3" with errorCode 3.
                listener.onAdError(presenter, "adx_" + errorCode, errorCode);
            }

            @Override
            public void onAdOpened() {
                listener.onAdShown(presenter);
            }

            @Override
            public void onAdLeftApplication() {
                // Leaving the app is the event this loader reports as a click.
                listener.onAdClicked(presenter);
            }

            @Override
            public void onAdClosed() {
                listener.onAdClosed(presenter);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}

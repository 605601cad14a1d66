/*
 * Loads an Appnext banner into a BannerView and relays its events to an AdEventListener. The
 * AdLoader constructor supplies an AppnextBannerAdapter as presenter. startLoad sets placement and
 * size, installs a BannerListener and requests the ad. The BannerView is given to the adapter only
 * after onAdLoaded. No close callback is wired, so this loader never sends onAdClosed.
 */
package com.android.source.adnetwork;

import android.content.Context;

import com.android.source.AdEntity;
import com.android.source.adapters.AppnextBannerAdapter;
import com.android.source.base.AdEventListener;
import com.android.source.base.AdLoader;
import com.android.source.base.AdPresenter;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;

public class AppnextBannerLoader extends AdLoader{

    public AppnextBannerLoader(Context context, AdEntity info) {
        super(context, info);
    }

    @Override
    protected AdPresenter createPresenter(AdEntity info) {
        return buildPresenter(info);
    }

    protected AppnextBannerAdapter buildPresenter(AdEntity info) {
        return new AppnextBannerAdapter(info);
    }

    @Override
    protected void startLoad(final AdEventListener listener) {
        final BannerView bannerView = new BannerView(context);

        //Set your Placement ID
        bannerView.setPlacementId(info.getPlacementId());

        //Set the Banner Size.
        bannerView.setBannerSize(BannerSize.BANNER);

        //Set Banner Listener
        bannerView.setBannerListener(new BannerListener() {
            @Override
            public void onAdLoaded(String bannerID, AppnextAdCreativeType creativeType) {
                // The superclass handler runs first, then the view is handed to the adapter and
                // the listener is told.
                super.onAdLoaded(bannerID, creativeType);

                ((AppnextBannerAdapter) presenter).setContent(bannerView);
                listener.onAdLoaded(presenter);
            }

            // The impression callback, not view display, is what drives onAdShown here.
            @Override
            public void adImpression() {
                //Called when Banner impression communicate to server
                listener.onAdShown(presenter);
            }

            @Override
            public void onAdClicked() {
                //Called when Banner is clicked
                listener.onAdClicked(presenter);
            }

            @Override
            public void onError(AppnextError error) {
                // Only the error message is carried over; the code passed is always -1, so
                // AdCacheManager's checks for codes 1001, 1002 and 1203 never match it and only
                // the loader entry is dropped.
                listener.onAdError(presenter, error.getErrorMessage(), -1);
            }

        });

        //Load the Banner Ad
        bannerView.loadAd(new BannerAdRequest());
    }
}

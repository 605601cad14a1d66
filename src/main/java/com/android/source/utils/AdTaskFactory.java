/*
 * Maps an ad entry to a loader for one network and ad format. createTask validates the entry and
 * switches on its source code to a per-network helper, and that helper switches on the format
 * code. Each helper handles formats 1 to 3, and some of those cases are left empty. An unknown
 * source, an unknown format or an empty case yields null, so callers must check the result.
 */
package com.android.source.utils;

import android.content.Context;
import android.text.TextUtils;

import com.android.source.AdEntity;
import com.android.source.adnetwork.AdMobBannerLoader;
import com.android.source.adnetwork.AdMobInterstitialLoader;
import com.android.source.adnetwork.AdMobRectangleLoader;
import com.android.source.adnetwork.AppnextBannerLoader;
import com.android.source.adnetwork.AppnextInterstitial;
import com.android.source.adnetwork.AppnextNativeLoader;
import com.android.source.adnetwork.FacebookInterstitial;
import com.android.source.adnetwork.FacebookNativeBannerLoader;
import com.android.source.adnetwork.FacebookNativeLoader;
import com.android.source.adnetwork.FacebookNativeVariantLoader;
import com.android.source.adnetwork.MoPubBanner;
import com.android.source.adnetwork.MoPubBannerLoader;
import com.android.source.adnetwork.MoPubInterstitialLoader;
import com.android.source.adnetwork.PlaceholderLoader;
import com.android.source.base.AdLoader;

public class AdTaskFactory {

    public static AdLoader createTask(Context context, AdEntity adInfo) {
        AdLoader loader = null;
        // Rejects a null entry, an empty placement id, or a zero format or source; 0 is what
        // AdJsonParser stores when a field is missing. Only non-null entries are logged.
        if (adInfo == null || TextUtils.isEmpty(adInfo.getPlacementId())
                || adInfo.getAdFormat() == 0
                || adInfo.getAdSource() == 0) {
            if (adInfo != null) {
                AdsLog.logError("AdsNetworkTaskFactory newTask error " + adInfo.toString());
            }
            return loader;
        } else {
            // Source codes map to helpers as 1 AdMob, 2 Facebook, 3 Appnext, 4 MoPub, 5
            // placeholder and 6 Facebook variant. For example, source 2 with format 3 yields a
            // FacebookInterstitial, and any other source leaves the loader null.
            switch (adInfo.getAdSource()) {
                case 1:
                    loader = createAdMobTask(context,adInfo);
                    break;
                case 2:
                    loader = createFacebookTask(context,adInfo);
                    break;
                case 3:
                    loader = createAppnextTask(context,adInfo);
                    break;
                case 4:
                    loader = createMoPubTask(context,adInfo);
                    break;
                case 5:
                    loader = createPlaceholderTask(context, adInfo);
                    break;
                case 6:
                    loader = createFacebookVariantTask(context, adInfo);
                    break;
            }
        }
        return loader;
    }


    /**
     * Only format 3 builds a loader here; formats 1 and 2, and any other format, return null.
     */
    private static AdLoader createFacebookVariantTask(Context context, AdEntity adInfo) {
        AdLoader loader = null;
        switch (adInfo.getAdFormat()) {
            case 1:
                break;
            case 2:
                break;
            case 3:
                loader = new FacebookNativeVariantLoader(context, adInfo);
                break;
        }
        return loader;
    }

    /**
     * Has the same shape as the variant helper: only format 3 yields a loader.
     */
    private static AdLoader createPlaceholderTask(Context context, AdEntity adInfo) {

        AdLoader loader = null;
        switch (adInfo.getAdFormat()) {
            case 1:
                break;
            case 2:
                break;
            case 3:
                loader = new PlaceholderLoader(context, adInfo);
                break;
        }
        return loader;
    }


    /**
     * For MoPub, format 2 builds MoPubBanner, a different class from the MoPubBannerLoader used
     * for format 1.
     */
    private static AdLoader createMoPubTask(Context context,AdEntity adInfo) {
        AdLoader loader = null;
        switch (adInfo.getAdFormat()) {
            case 1:
                loader = new MoPubBannerLoader(context, adInfo);
                break;
            case 2:
                loader = new MoPubBanner(context, adInfo);
                break;
            case 3:
                loader = new MoPubInterstitialLoader(context, adInfo);
                break;
        }
        return loader;
    }

    /**
     * Facebook formats map as 1 native banner, 2 native and 3 interstitial.
     */
    private static AdLoader createFacebookTask(Context context,AdEntity adInfo) {
        AdLoader loader = null;
        switch (adInfo.getAdFormat()) {
            case 1:
                loader = new FacebookNativeBannerLoader(context, adInfo);
                break;
            case 2:
                loader = new FacebookNativeLoader(context, adInfo);
                break;
            case 3:
                loader = new FacebookInterstitial(context, adInfo);
                break;
        }
        return loader;
    }

    /**
     * AdMob formats map as 1 banner, 2 rectangle and 3 interstitial.
     */
    private static AdLoader createAdMobTask(Context context,AdEntity adInfo) {
        AdLoader loader = null;
        switch (adInfo.getAdFormat()) {
            case 1:
                loader = new AdMobBannerLoader(context, adInfo);
                break;
            case 2:
                loader = new AdMobRectangleLoader(context, adInfo);
                break;
            case 3:
                loader = new AdMobInterstitialLoader(context, adInfo);
                break;
        }
        return loader;
    }

    /**
     * Appnext formats map as 1 banner, 2 native and 3 interstitial.
     */
    private static AdLoader createAppnextTask(Context context,AdEntity adInfo) {
        AdLoader loader = null;
        switch (adInfo.getAdFormat()) {
            case 1:
                loader = new AppnextBannerLoader(context, adInfo);
                break;
            case 2:
                loader = new AppnextNativeLoader(context, adInfo);
                break;
            case 3:
                loader = new AppnextInterstitial(context, adInfo);
                break;
        }
        return loader;
    }

}

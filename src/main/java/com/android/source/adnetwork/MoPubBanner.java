/*
 * Keeps all of MoPubBannerLoader's loading and changes only the adapter built for the placement,
 * as the task factory test expects for MoPub's native format.
 */
package com.android.source.adnetwork;

import android.content.Context;

import com.android.source.AdEntity;
import com.android.source.adapters.MoPubBannerVariantAdapter;

/**
 * Loads a MoPub banner as MoPubBannerLoader does, for a MoPubBannerVariantAdapter.
 */
public class MoPubBanner extends MoPubBannerLoader {

    public MoPubBanner(Context context, AdEntity info) {
        super(context, info);
    }

    @Override
    protected MoPubBannerVariantAdapter buildPresenter(AdEntity info) {
        return new MoPubBannerVariantAdapter(info);
    }
}

/*
 * Behaves exactly as MoPubBannerAdapter under a separate type, adding nothing of its own.
 */
package com.android.source.adapters;

import com.android.source.AdEntity;

public class MoPubBannerVariantAdapter extends MoPubBannerAdapter {
    public MoPubBannerVariantAdapter(AdEntity entity) {
        super(entity);
    }
}

/*
 * Shows a MoPub banner through the view presenter base, using the loaded MoPubView itself as the
 * displayed view. Clearing removes it from the container and destroys it.
 */
package com.android.source.adapters;

import android.view.View;

import com.android.source.AdEntity;
import com.android.source.base.ViewAdPresenter;
import com.mopub.mobileads.MoPubView;

public class MoPubBannerAdapter extends ViewAdPresenter<MoPubView> {

    public MoPubBannerAdapter(AdEntity entity) {
        super(entity);
    }

    @Override
    protected View createView(MoPubView content) {
        return content;
    }

    @Override
    protected void clearView() {
        if (container != null) {
            container.removeAllViews();
        }
        if (content != null) {
            content.destroy();
            content = null;
        }
    }
}

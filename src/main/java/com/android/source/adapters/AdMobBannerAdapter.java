/*
 * Shows an AdMob banner through the view presenter base. The loaded AdView is itself the view
 * placed in the container, and clearing empties the container and then destroys the banner.
 */
package com.android.source.adapters;

import android.view.View;

import com.android.source.AdEntity;
import com.android.source.base.ViewAdPresenter;
import com.google.android.gms.ads.AdView;

public class AdMobBannerAdapter extends ViewAdPresenter<AdView> {

    public AdMobBannerAdapter(AdEntity entity) {
        super(entity);
    }

    @Override
    protected View createView(AdView content) {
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

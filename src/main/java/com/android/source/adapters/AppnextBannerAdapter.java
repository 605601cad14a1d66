/*
 * Shows an Appnext BannerView through the view presenter base. The banner is itself the displayed
 * view, and clearing empties the container, then destroys and drops the banner.
 */
package com.android.source.adapters;

import android.view.View;

import com.android.source.AdEntity;
import com.android.source.base.ViewAdPresenter;
import com.appnext.banners.BannerView;

public class AppnextBannerAdapter extends ViewAdPresenter<BannerView> {

    public AppnextBannerAdapter(AdEntity entity) {
        super(entity);
    }

    @Override
    protected View createView(BannerView content) {
        // Returns the content field rather than the argument.
        return this.content;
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

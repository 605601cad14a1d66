/*
 * Renders an Appnext native ad into an inflated layout. It binds the icon, title, media, rating
 * and description from the ad, registers the install button and media view as click targets, and
 * attaches the NativeAdView. It then returns the layout root for the base to place. Clearing
 * empties the container and destroys the ad.
 */
package com.android.source.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.source.AdEntity;
import com.android.source.R;
import com.android.source.base.ViewAdPresenter;
import com.appnext.nativeads.MediaView;
import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdView;

import java.util.ArrayList;

public class AppnextNativeAdapter extends ViewAdPresenter<NativeAd> {
    public AppnextNativeAdapter(AdEntity entity) {
        super(entity);
    }

    @Override
    protected View createView(NativeAd content) {
        // Inflated with a null root, so the root element's XML layout parameters are dropped.
        View view = LayoutInflater.from(context).inflate(R.layout.appnext_native_ad_layout, null);

        NativeAdView nativeAdView = view.findViewById(R.id.na_view);
        ImageView icon = view.findViewById(R.id.na_icon);
        TextView title = view.findViewById(R.id.na_title);
        MediaView media = view.findViewById(R.id.na_media);
        Button install = view.findViewById(R.id.install);
        TextView ratings = view.findViewById(R.id.rating);
        TextView description = view.findViewById(R.id.description);

        // Only these two views are passed to the ad as click targets.
        ArrayList<View> clickableViews = new ArrayList<View>();
        clickableViews.add(install);
        clickableViews.add(media);

        content.downloadAndDisplayImage(icon, content.getIconURL());
        title.setText(content.getAdTitle());
        content.setMediaView(media);
        ratings.setText(content.getStoreRating());
        description.setText(content.getAdDescription());

        // Click targets and the ad view are registered only after every field has been bound.
        content.registerClickableViews(clickableViews);
        content.setNativeAdView(nativeAdView);

        return view;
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

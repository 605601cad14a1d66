/*
 * Builds the view for a Facebook native banner ad, which uses an icon view but no media view. It
 * wraps the inflated banner layout in a NativeAdLayout, adds the AdChoices options view, fills the
 * text and call-to-action fields, and registers the layout with the icon and two clickable views.
 * The wrapper is returned for display, and clearing empties the container and destroys the ad.
 */
package com.android.source.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.source.AdEntity;
import com.android.source.R;
import com.android.source.base.ViewAdPresenter;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

public class FacebookNativeBannerAdapter extends ViewAdPresenter<NativeBannerAd> {
    public FacebookNativeBannerAdapter(AdEntity entity) {
        super(entity);
    }

    @Override
    protected View createView(NativeBannerAd content) {

        NativeAdLayout nativeBannerAdContainer;

        // Releases any view the ad was bound to before binding it to the new layout.
        content.unregisterView();
        // Create a container object for the ad and inflate the view
        nativeBannerAdContainer = new NativeAdLayout(context);
        // The parent is passed only for layout parameters; the view is attached on the next line.
        LinearLayout adView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.fb_nativebanner_ad_layout, nativeBannerAdContainer, false);
        nativeBannerAdContainer.addView(adView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The options view is tied to the NativeAdLayout wrapper, while interaction below is
        // registered on the inner layout.
        AdOptionsView adOptionsView = new AdOptionsView(context, content, nativeBannerAdContainer);
        // Leaves the options view as the container's only child.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(content.getAdCallToAction());
        // INVISIBLE keeps the button's space when there is no call to action; its text is set
        // either way.
        nativeAdCallToAction.setVisibility(content.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(content.getAdvertiserName());
        nativeAdSocialContext.setText(content.getAdSocialContext());
        sponsoredLabel.setText(content.getSponsoredTranslation());

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Unlike the full native adapter, only an icon view is registered, with the title and
        // button as click targets.
        content.registerViewForInteraction(adView, nativeAdIconView, clickableViews);

        return nativeBannerAdContainer;
    }


    @Override
    public boolean isInvalidated() {
        return content.isAdInvalidated();
    }

    @Override
    public boolean hasContent() {
        return content.isAdLoaded();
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

/*
 * Builds the view for a Facebook native ad. It wraps an inflated layout in a NativeAdLayout, adds
 * the AdChoices options view and fills the text fields from the ad. It then registers the layout
 * with the media view, the icon and two clickable views, and returns the NativeAdLayout as the
 * view to show. Validity and load state come from the ad, and clearing empties the container and
 * destroys the ad.
 */
package com.android.source.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.source.AdEntity;
import com.android.source.R;
import com.android.source.base.ViewAdPresenter;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;
import java.util.List;

public class FacebookNativeAdapter extends ViewAdPresenter<NativeAd> {
    public FacebookNativeAdapter(AdEntity entity) {
        super(entity);
    }

    @Override
    protected View createView(NativeAd content) {

        // Releases any earlier view binding first, so the same ad can be bound to this fresh
        // layout.
        content.unregisterView();
        NativeAdLayout adView = new NativeAdLayout(context);
        // Inflated against adView only to get its layout parameters, not attached, then added
        // explicitly on the next line.
        LinearLayout adContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.fb_native_ad_layout, adView, false);
        adView.addView(adContainer);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adContainer.findViewById(R.id.ad_choices_container);
        // The options view is given the NativeAdLayout wrapper, not the inner container.
        AdOptionsView adOptionsView = new AdOptionsView(context, content, adView);
        // Clearing first leaves the options view as the container's only child.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adContainer.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adContainer.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adContainer.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adContainer.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adContainer.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adContainer.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adContainer.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(content.getAdvertiserName());
        nativeAdBody.setText(content.getAdBodyText());
        nativeAdSocialContext.setText(content.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action; its text is still set below.
        nativeAdCallToAction.setVisibility(content.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(content.getAdCallToAction());
        sponsoredLabel.setText(content.getSponsoredTranslation());

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Media and icon views are bound here, while only the title and the call-to-action button
        // are listed as clickable.
        content.registerViewForInteraction(
                adContainer,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);

        return adView;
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

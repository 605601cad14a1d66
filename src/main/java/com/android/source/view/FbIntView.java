/*
 * Shows a Facebook native ad as a full-screen activity and swaps in other cached Facebook native
 * ads on a timer. start stores the ad and its adapter in static fields and launches the activity.
 * onCreate moves them into instance fields and clears the statics, so each launch consumes one
 * handed-over ad. buildAdView inflates the layout, binds the ad and keeps the call-to-action
 * disabled for a delay. An FbIntRefreshHandler calls refreshAd every refreshIntervalMs until
 * finish, and onDestroy reports the close and detaches the adapter.
 */
package com.android.source.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.source.AdManager;
import com.android.source.R;
import com.android.source.adapters.FacebookInterstitialNativeAdapter;
import com.android.source.base.AdEventListener;
import com.android.source.base.AdPresenter;
import com.android.source.utils.AdAnalytics;
import com.android.source.utils.AdSettings;
import com.android.source.utils.AdsLog;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class FbIntView extends Activity {
	
	private ViewGroup adContainer;
	private NativeAd currentNativeAd = null;
	private FacebookInterstitialNativeAdapter currentPresenter = null;
	private FbIntRefreshHandler refreshHandler;
	/**
	 * Replaced in onCreate by AdSettings.getMaxRemoveTime before the handler first uses it.
	 */
	private int refreshIntervalMs = 15000;
	/**
	 * Counts swaps made by refreshAd; the first view built in onCreate does not increment it.
	 */
	public int refreshCount = 0;
	
	/**
	 * Static hand-off slots between start and onCreate, since the ad object is not carried in the
	 * Intent; a second start before onCreate runs overwrites them.
	 */
	public static NativeAd pendingAd;
	public static FacebookInterstitialNativeAdapter pendingPresenter;
	
	
	public static void start(Context context,FacebookInterstitialNativeAdapter presenter, NativeAd ad) {
		Intent intent = new Intent(context, FbIntView.class);
		pendingAd = ad;
        pendingPresenter = presenter;
        // NEW_TASK allows start to be called with a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A launch with no handed-over ad, for example a re-creation after the statics were
		// cleared, closes at once.
		if (pendingAd == null) {
			finish();
			return;
		}
		
		currentNativeAd = pendingAd;
		pendingAd = null;
		currentPresenter = pendingPresenter;
		pendingPresenter = null;
		refreshCount = 0;
		refreshIntervalMs = AdSettings.getInstance().getMaxRemoveTime();
		
		// requestWindowFeature has to run before setContentView, which is called below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
		        WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		
		
		adContainer = (ViewGroup) buildAdView(currentNativeAd,false);
		setContentView(adContainer);
		
		
		refreshHandler = new FbIntRefreshHandler(this);
		// The first swap comes one full interval after the ad appears.
		refreshHandler.sendEmptyMessageDelayed(0, refreshIntervalMs);
		
	}
	
	private void refreshAd() {
		// Polls with source 6 and format 3, the codes that AdTaskFactory maps to
		// FacebookNativeVariantLoader.
		AdPresenter ad = AdManager.getInstance().getLoader().pollAdWithType(6, 3);
		if (ad == null) {
			AdsLog.logErrorTag("FbIntView", "ad null");
			return;
		}
		
		// Presenters of other types are ignored and not detached.
		if (ad instanceof FacebookInterstitialNativeAdapter) {
			
			FacebookInterstitialNativeAdapter presenter = (FacebookInterstitialNativeAdapter) ad;
			View adView = buildAdView(presenter.getAd(),true);
			adContainer.removeAllViews();
			adContainer.addView(adView);
			
			// The old adapter is detached only after the new view is in place, and its entry is
			// first passed to cacheNextAd.
			if (currentPresenter != null) {
				 AdManager.getInstance().getLoader().cacheNextAd(currentPresenter.getInfo());
				 currentPresenter.detach();
			}
			
			currentPresenter = presenter;
		}
		
	}

	protected View buildAdView(NativeAd nativeAd,boolean isRefresh) {
		// Unregisters the ad from any earlier view, because registerViewForInteraction is called
		// again below on the new layout.
		nativeAd.unregisterView();
        NativeAdLayout adView = new NativeAdLayout(getApplicationContext());
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        RelativeLayout adRoot = (RelativeLayout) inflater.inflate(R.layout.fb_native_int_ad_layout, adView, false);
        adView.addView(adRoot);
        
        LinearLayout adChoicesContainer = adRoot.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(getApplicationContext(), nativeAd, adView);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        
        AdIconView nativeAdIcon = adRoot.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adRoot.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adRoot.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adRoot.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adRoot.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adRoot.findViewById(R.id.native_ad_sponsored_label);
        final Button nativeAdCallToAction = adRoot.findViewById(R.id.native_ad_call_to_action);
        View adCloseView = adRoot.findViewById(R.id.ad_close);
        // Closing finishes the activity, which leads to onDestroy notifying the listener.
        adCloseView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        // Only the call-to-action button is registered as clickable, so taps elsewhere on the
        // layout are not passed as clickable views.
        nativeAd.registerViewForInteraction(adRoot, nativeAdMedia, nativeAdIcon,clickableViews);
        
        
        // The first display waits 100 times a random 0 to 49 plus the AdSettings fb remove time,
        // so a 7000 ms setting gives 7000 to 11900 ms. A refreshed view always waits 3000 ms.
        int clickTime = 3000;
        if (!isRefresh) {
        	clickTime = 100 * (new Random().nextInt(50)) + AdSettings.getInstance().getFbRemoveTime();
        } else {
        	refreshCount ++;
        }

        AdsLog.logDebugTag("FbIntView", "click time : " +clickTime);
        nativeAdCallToAction.postDelayed(new Runnable() {
			@Override
			public void run() {
				nativeAdCallToAction.setClickable(true);
				nativeAdCallToAction.setFocusable(true);
			}
		}, clickTime);

        // Disabling comes after posting the re-enable runnable, but that runnable runs later on
        // the main thread, so the button ends up enabled.
        nativeAdCallToAction.setClickable(false);
        nativeAdCallToAction.setFocusable(false);
        

        // Reports the chosen delay, the refresh flag, the swap count and the swap interval, each
        // as a string.
        HashMap<String, String> map = new HashMap<>();
        map.put("time",""+clickTime);
        map.put("refresh", ""+isRefresh);
        map.put("reFreshCount", "" + refreshCount);
        map.put("fbIntRefreshTime", "" + refreshIntervalMs);
        AdAnalytics.reportEvent("fb_native_int_ad",map);
        
        return adView;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Stops pending swaps before the adapter is detached, so no refresh runs on a destroyed
		// activity.
		if (refreshHandler != null) {
			refreshHandler.removeCallbacksAndMessages(null);
			refreshHandler = null;
		}
		
		if (currentPresenter != null) {
			// The close callback goes to the current adapter, which after swaps is the last
			// refreshed one, not the one handed to start.
			AdEventListener listener = currentPresenter.getListener();
			if (listener != null) {
				listener.onAdClosed(currentPresenter);
			}
			currentPresenter.detach();
			currentPresenter = null;
		}
		
		
	}
	
	
	public static class FbIntRefreshHandler extends Handler {
		
		private WeakReference<FbIntView> activity;

		public FbIntRefreshHandler(FbIntView activity) {
			super();
			this.activity = new WeakReference<FbIntView>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			
			FbIntView fbIntView = activity.get();
			// The isFinishing check stops swaps once finish has been called, before onDestroy
			// clears the handler.
			if (fbIntView == null || fbIntView.isFinishing()) {
				return;
			}
			
			fbIntView.refreshAd();
			// Keeps at most one pending tick, and reads the interval from the activity each time.
			removeCallbacksAndMessages(null);
			sendEmptyMessageDelayed(0, fbIntView.refreshIntervalMs);
		}
	}
	
}

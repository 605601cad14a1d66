/*
 * Tests the app's ad views against ads cached by the AdTestBase setup. It covers the banner and
 * native views on the main and exit screens, NativeView's fallback to a banner and its timed
 * refresh, BannerView's refresh on window focus, and FbIntView, which is started when an
 * interstitial held by FacebookInterstitialNativeAdapter is shown. Each test reads the cache lists
 * through cached(n) and empties or fills them to force a case. It then advances the main looper
 * with idle or idleFor before checking currentAd.
 */
package com.android.source.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.source.AdTestBase;
import com.android.source.R;
import com.android.source.adapters.FacebookInterstitialNativeAdapter;
import com.android.source.base.AdPresenter;
import com.galronor.chat.ExitAppActivity;
import com.galronor.chat.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdViewsTest extends AdTestBase {

    /**
     * Depth-first search that returns the first view, itself included, that is an instance of
     * type, or null. The ViewGroup check in the loop condition ends the search at once on a leaf.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private ActivityController<FbIntView> startFbIntView() {
        // Builds FbIntView from the intent that the last show started, so a call here must follow
        // a show and an idle.
        return Robolectric.buildActivity(FbIntView.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    @Test
    public void screensShowBestCachedBannerAndNativeAd() {
        // cached(1) and cached(2) are the lists the test names banner and native; the first entry
        // of each is the ad the matching view must pick.
        AdPresenter banner = cached(1).get(0);
        AdPresenter nativeAd = cached(2).get(0);
        BannerView bannerView = find(Robolectric.buildActivity(MainActivity.class).setup().get()
                .getWindow().getDecorView(), BannerView.class);
        Activity exit = Robolectric.buildActivity(ExitAppActivity.class).setup().get();
        // One idle after both screens are set up lets the posted work of both views run before the
        // checks.
        idle();
        assertSame(banner, bannerView.currentAd);
        assertEquals(1, bannerView.getChildCount());
        assertSame(nativeAd, find(exit.getWindow().getDecorView(), NativeView.class).currentAd);
        ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        assertNull(bannerView.currentAd);
        assertFalse(banner.hasContent());
        assertEquals(0, bannerView.getChildCount());
    }

    /** With no native ad cached NativeView shows a banner; every refreshIntervalMs it takes the next cached ad. */
    @Test
    public void nativeViewFallsBackToBannerAndRefreshesOnTimer() {
        AdPresenter banner = cached(1).get(0);
        // With the native list empty, NativeView has to fall back to the banner taken from
        // cached(1).
        cached(2).clear();
        NativeView view = new NativeView(Robolectric.buildActivity(Activity.class).setup().get());
        ((Activity) view.getContext()).setContentView(view);
        idle();
        assertSame(banner, view.currentAd);
        // The refresh lands after 11 000 ms and by 12 500 ms. At 11 000 the banner still shows; 1
        // 500 ms later the admob-native placement shows and the banner has given up its content.
        idleFor(11_000);
        assertSame(banner, view.currentAd);
        idleFor(1_500);
        assertEquals("admob-native", view.currentAd.getInfo().getPlacementId());
        assertFalse(banner.hasContent());
    }

    /** Focus with no ad shown refreshes at once; without focus the timer stops. */
    @Test
    public void bannerViewRefreshesOnFocus() {
        // With no banner cached the view starts empty, so the later focus gain alone must bring an
        // ad in.
        cached(1).clear();
        BannerView view = new BannerView(Robolectric.buildActivity(Activity.class).setup().get());
        ((Activity) view.getContext()).setContentView(view);
        idle();
        assertNull(view.currentAd);
        view.onWindowFocusChanged(true);
        idle();
        AdPresenter shown = view.currentAd;
        assertNotNull(shown);
        // After focus is lost, 30 000 ms of idling must leave the same ad in place, which shows
        // the refresh timer has stopped.
        view.onWindowFocusChanged(false);
        idleFor(30_000);
        assertSame(shown, view.currentAd);
    }

    @Test
    public void fbIntViewShowsAdFullScreenAndClosesToItsListener() {
        AdPresenter ad = cached(3).get(0);
        List<AdPresenter> closed = new ArrayList<>();
        // The ad is expected in closed only after the full-screen view closes and is destroyed.
        manager.showAdWithListener(closesInto(closed));
        idle();
        ActivityController<FbIntView> controller = startFbIntView();
        FbIntView view = controller.get();
        assertTrue((view.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        View callToAction = view.findViewById(R.id.native_ad_call_to_action);
        // The call-to-action stays unclickable through 6 900 ms and must be clickable by 11 900
        // ms.
        idleFor(6_900);
        assertFalse(callToAction.isClickable());
        idleFor(5_000);
        assertTrue(callToAction.isClickable());
        view.findViewById(R.id.ad_close).performClick();
        assertTrue(view.isFinishing());
        // Finishing alone does not reach the listener. The whole pause, stop and destroy sequence
        // runs before closed is checked, and by then the adapter has released its ad.
        controller.pause().stop().destroy();
        assertEquals(Collections.singletonList(ad), closed);
        assertNull(((FacebookInterstitialNativeAdapter) ad).getAd());
    }

    /** Every maxRemoveTime a newer type-6 ad replaces the shown one; the old one is detached and the next placement cached. */
    @Test
    public void fbIntViewReplacesAdEveryMaxRemoveTime() {
        // Config key fnirt is set to 8 000; RemoteConfigTest shows fnirt becoming AdSettings' max
        // remove time, the replace interval checked below.
        manager.loadAdConfig("{\"config\":{\"fnirt\":8000}}", "[]");
        FacebookInterstitialNativeAdapter first = (FacebookInterstitialNativeAdapter) cached(3).get(0);
        manager.showAd();
        idle();
        FbIntView view = startFbIntView().get();
        // The default format is moved to 1 and list 3 is emptied, so the load task for
        // fb-native-int-2 added next is the newer ad the view can take.
        config().defaultAdFormat = 1;
        cached(3).clear();
        manager.loader.createAndAddTask(entity("fb-native-int-2", 6, 3, 60));
        idle();
        // Nothing is replaced at 7 900 ms, and one replace happens within the next 200 ms. The
        // swap therefore comes at the 8 000 ms set by fnirt, and the title shows the new
        // placement.
        idleFor(7_900);
        assertEquals(0, view.refreshCount);
        idleFor(200);
        assertEquals(1, view.refreshCount);
        assertEquals("fb-native-int-2", ((TextView) view.findViewById(R.id.native_ad_title)).getText().toString());
        assertNull(first.getAd());
        // Once the old ad is detached, admob-int must be cached in list 3 again.
        assertEquals("admob-int", ids(cached(3)));
    }
}

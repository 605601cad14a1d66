/*
 * Drives AdManager through the AdTestBase fixture, where app start has already cached 4 banners, 4
 * natives and 5 interstitials. The tests cover config loading from server and bundled JSON,
 * showing ads, the click-ratio rule, the wait timer, and the analytics counts the cache produces.
 */
package com.android.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.os.Process;

import com.android.source.base.AdEventListener;
import com.android.source.base.AdPresenter;
import com.android.source.cache.AdsCache;
import com.android.source.utils.AdSettings;
import com.android.source.utils.AdStatsDatabase;
import com.android.source.view.FbIntView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AdManagerTest extends AdTestBase {
    /**
     * Two interstitial placements: s1 from source 4 with em 80, and s2 from source 1 with em 120.
     * The list is ordered by em, so s2 comes first.
     */
    private static final String SERVER = "{\"adid\":[{\"pi\":\"s1\",\"as\":4,\"af\":3,\"em\":80},"
            + "{\"pi\":\"s2\",\"as\":1,\"af\":3,\"em\":120}],\"config\":{\"fnit\":6000,\"fnirt\":12000}}";
    private static final String BUNDLED = "[{\"pi\":\"b\",\"as\":2,\"af\":3,\"em\":1}]";

    @Test
    public void appStartBuildsLibraryOnceInMainProcess() throws Exception {
        AdsCache loader = manager.loader;
        assertSame(app, manager.context);
        assertEquals(4, cached(1).size());
        assertEquals(4, cached(2).size());
        assertEquals(5, cached(3).size());
        AdConfig config = new AdConfig();
        config.context = app;
        // A second init must keep the existing loader rather than build a new one.
        SdkInitializer.init(config);
        assertSame(loader, manager.loader);
        letSdkStartAgain();
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo(app.getPackageName() + ":ads", Process.myPid(), null)));
        // Even after letSdkStartAgain, a process list holding only the package's :ads process
        // leaves the loader untouched.
        SdkInitializer.init(config);
        assertSame(loader, manager.loader);
    }

    @Test
    public void loadAdConfigTakesServerListAndRemoveTimes() {
        // Clearing the interstitial cache lets the new list's placements be loaded and cached.
        cached(3).clear();
        manager.loadAdConfig(SERVER, BUNDLED);
        idle();
        assertEquals("s2 s1", ids(config().getAdsByFormat(3)));
        assertTrue(config().getAdsByFormat(1).isEmpty());
        assertEquals("s2 s1", ids(cached(3)));
        assertEquals(6000, AdSettings.getInstance().getFbRemoveTime());
        assertEquals(12000, AdSettings.getInstance().getMaxRemoveTime());
    }

    /** The server list counts only with cacheEnabled off and a non-empty adid list; a bad list changes nothing. */
    @Test
    public void loadAdConfigFallsBackToBundledList() {
        manager.loadAdConfig("{\"adid\":[]}", BUNDLED);
        assertEquals("b", ids(config().getAdsByFormat(3)));
        // With cacheEnabled on, the server adid list is ignored even when valid, but its config
        // still sets the remove times.
        config().cacheEnabled = true;
        manager.loadAdConfig(SERVER, "[]");
        assertEquals("b", ids(config().getAdsByFormat(3)));
        assertEquals(12000, AdSettings.getInstance().getMaxRemoveTime());
        // Unparsable input keeps the last list and resets the remove times to the RemoveTimes
        // defaults.
        manager.loadAdConfig("", "not json");
        assertEquals("b", ids(config().getAdsByFormat(3)));
        assertEquals(7000, AdSettings.getInstance().getFbRemoveTime());
        assertEquals(15000, AdSettings.getInstance().getMaxRemoveTime());
    }

    @Test
    public void showAdShowsBestReadyInterstitial() {
        List<AdPresenter> ads = new ArrayList<>(cached(3));
        AdEventListener listener = closesInto(new ArrayList<>());
        manager.showAdWithListener(listener);
        idle();
        // fb-native-int is the best ad, so it takes the listener and opens FbIntView.
        assertSame(listener, ads.get(0).getListener());
        assertEquals(FbIntView.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The next best, admob-int, is used up; each show takes its ad out of the cache.
        manager.showAd();
        idle();
        assertFalse(ads.get(1).hasContent());
        assertEquals("facebook-int mopub-int appnext-int", ids(cached(3)));
    }

    /** showAdAt leaves its source out; requestAd leaves AdMob out once the total click ratio is over 30. */
    @Test
    public void showAdAtAndRequestAdLeaveSourceOut() {
        List<AdPresenter> ads = new ArrayList<>(cached(3));
        // Source 6 is fb-native-int, so admob-int is shown instead, and no activity is started.
        manager.showAdAt(6);
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(ads.get(1).hasContent());
        manager.loader.createAndAddTask(ads.get(1).getInfo());
        idle();
        AdPresenter admob = cached(3).get(0);
        // One show and one click give a total ratio of 100, which is over 30, so requestAd shows
        // facebook-int and admob keeps its content.
        AdStatsDatabase.recordShow(app, "k");
        AdStatsDatabase.recordClick(app, "k");
        manager.requestAd();
        idle();
        assertTrue(admob.hasContent());
        assertFalse(ads.get(2).hasContent());
        cached(3).add(0, admob);
        // Four shows to one click give 25, which is not over 30, so admob is used again.
        for (int i = 0; i < 3; i++) AdStatsDatabase.recordShow(app, "k");
        manager.requestAd();
        idle();
        assertFalse(admob.hasContent());
    }

    /** With nothing ready, onAdClosed(null) comes after 5 s from waitForAd, at once from showAdWithListener. */
    @Test
    public void waitForAdLooksAtThreeSecondsAndGivesUpAfterFive() {
        List<AdPresenter> closed = new ArrayList<>();
        AdPresenter best = cached(3).get(0);
        manager.waitForAd(closesInto(closed));
        // Nothing has arrived at 2999 ms; the check at 3000 ms hands the best ad to the listener.
        idleFor(2999);
        assertTrue(closed.isEmpty());
        idleFor(1);
        assertEquals(Collections.singletonList(best), closed);
        cached(3).clear();
        manager.waitForAd(closesInto(closed));
        // With an empty cache, the give-up has not fired after 5000 ms of idling but has by 5100.
        idleFor(5000);
        assertEquals(1, closed.size());
        idleFor(100);
        assertEquals(Arrays.asList(best, null), closed);
        manager.showAdWithListener(closesInto(closed));
        idle();
        assertEquals(Arrays.asList(best, null, null), closed);
    }

    @Test
    public void adEventsReachAnalyticsAgent() {
        assertEquals(3, events("admob_total_load"));
        // 13 equals the 4 + 4 + 5 ads cached at start.
        assertEquals(13, events("total_request_task"));
        manager.showAd();
        idle();
        assertEquals(1, events("total_need_show"));
        assertEquals(1, events("fb_native_int_total_show"));
        assertEquals(1, events("total_show"));
        // After the show, index 0 is admob-int, so the click counts for admob.
        cacheManager().onAdClicked(cached(3).get(0));
        assertEquals(1, events("admob_total_click"));
        manager.reportClickRatio();
        assertEquals(1, events("fb_int_click_ratio"));
    }
}

/*
 * Exercises the ad cache end to end on the start-up fixture. It checks the ordering of cached ads,
 * which loader each source and format gets, how addTask walks the placement list, per-format caps,
 * error-code cooldowns and drops, and how polls skip bad ads. Cached interstitials start as
 * fb-native-int, admob-int, facebook-int, mopub-int and appnext-int, and the tests index into that
 * order.
 */
package com.android.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.source.adapters.FacebookInterstitialNativeAdapter;
import com.android.source.base.AdLoader;
import com.android.source.base.AdPresenter;
import com.android.source.manager.AdCacheManager;
import com.android.source.manager.NoOpAdListener;
import com.android.source.utils.AdTaskFactory;
import com.google.android.gms.ads.AdListener;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdsCacheTest extends AdTestBase {

    /** A close reaches the ad's own listener; an AdMob interstitial that opens is shown, not closed. */
    @Test
    public void loadedAdsAreCachedByEcpmAndClosesReachTheirListener() throws Exception {
        assertEquals("fb-native-int admob-int facebook-int mopub-int appnext-int", ids(cached(3)));
        assertEquals("admob-banner facebook-banner mopub-banner appnext-banner", ids(cached(1)));
        assertEquals("", loading());
        AdPresenter ad = cached(3).get(0);
        List<AdPresenter> closed = new ArrayList<>();
        ad.setListener(closesInto(closed));
        // A close through the cache reaches the ad's own listener and releases the native ad.
        cacheManager().onAdClosed(ad);
        assertEquals(Collections.singletonList(ad), closed);
        assertNull(((FacebookInterstitialNativeAdapter) ad).getAd());
        closed.clear();
        AdPresenter admob = cached(3).get(1);
        admob.setListener(closesInto(closed));
        // content is declared on AdPresenter, not on the adapter, so it is read via
        // AdPresenter.class; its listener is the Google Mobile Ads AdListener.
        Field content = AdPresenter.class.getDeclaredField("content");
        content.setAccessible(true);
        AdListener sdk = field(content.get(admob), "listener");
        sdk.onAdOpened();
        assertTrue(closed.isEmpty());
        sdk.onAdClosed();
        assertEquals(Collections.singletonList(admob), closed);
    }

    /** Sources 1-6 by formats banner, native, interstitial; "" marks a loader that never calls back. */
    @Test
    public void taskFactoryGivesEachNetworkAndFormatItsLoader() {
        String[] adapters = {
                "AdMobBannerAdapter", "AdMobBannerAdapter", "AdMobInterstitialAdapter",
                "FacebookNativeBannerAdapter", "FacebookNativeAdapter", "FacebookInterstitialAdapter",
                "AppnextBannerAdapter", "AppnextNativeAdapter", "AppnextInterstitialAdapter",
                "MoPubBannerAdapter", "MoPubBannerVariantAdapter", "MoPubInterstitialAdapter",
                null, null, "", null, null, "FacebookInterstitialNativeAdapter"};
        for (int i = 0; i < adapters.length; i++) {
            // Index i gives source i/3+1 and format i%3+1: i = 7 is source 3, format 2, an
            // AppnextNativeAdapter, and i = 14 is source 5, format 3, the loader that never calls
            // back.
            AdLoader task = AdTaskFactory.createTask(app, entity("p", i / 3 + 1, i % 3 + 1, 1));
            assertEquals("pair " + i, adapters[i] == null, task == null);
            if (task == null) continue;
            List<String> loaded = new ArrayList<>();
            task.load(new NoOpAdListener() {
                @Override
                public void onAdLoaded(AdPresenter adPresenter) {
                    // Content must already be set when onAdLoaded arrives.
                    assertTrue(adPresenter.hasContent());
                    loaded.add(adPresenter.getClass().getSimpleName());
                }
            });
            idle();
            // Joining the names catches both a missing callback (empty string) and a doubled one.
            assertEquals(adapters[i], String.join("", loaded));
        }
    }

    /** addTask steps past cooling, cached and loading placements; no network or a full count of loads ends the walk. */
    @Test
    public void addTaskWalksDownPlacementList() {
        List<AdPresenter> ads = new ArrayList<>(cached(3));
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Without an active network, the walk starts no load at all.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        cached(3).clear();
        manager.loader.cacheFirstAd(3);
        assertEquals("", loading());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // admob-int is put back as cached, so the walk has to pass it.
        cached(3).add(ads.get(1));
        // Error 1001 cools fb-native-int down; the walk then skips it and the cached admob-int,
        // and starts facebook-int.
        cacheManager().onAdError(ads.get(0), "", 1001);
        assertEquals("facebook-int", loading());
        // No idle runs, so the loads stay in progress. The calls add mopub-int and appnext-int,
        // and the last adds nothing, although placeholder-int is next on the list.
        for (int i = 0; i < 3; i++) manager.loader.cacheFirstAd(3);
        assertEquals("appnext-int facebook-int mopub-int", loading());
    }

    /** The cached ads of a format are capped at defaultAdFormat; a placement with an empty id is passed over. */
    @Test
    public void capPerFormatAndEmptyPlacement() {
        config().defaultAdFormat = 1;
        cached(3).clear();
        // With a cap of 1, only the top placement, fb-native-int, is cached.
        manager.loader.cacheFirstAd(3);
        idle();
        assertEquals("fb-native-int", ids(cached(3)));
        AdEntity first = config().getAdsByFormat(3).get(0);
        // The task is made before its id is blanked; the entity is shared, so addTask sees the
        // empty id and loads admob-int instead.
        AdLoader task = AdTaskFactory.createTask(app, first);
        first.setPlacementId("");
        cached(3).clear();
        manager.loader.addTask(task);
        idle();
        assertEquals("admob-int", ids(cached(3)));
    }

    /** Errors 1001 and 1002 cool a source 1 or 6 placement down for 30 s and 33 min; 1203 drops it from the list. */
    @Test
    public void errorCodesCoolPlacementsDownOrDropThem() {
        List<AdPresenter> ads = new ArrayList<>(cached(3));
        AdCacheManager cache = cacheManager();
        // fb-native-int is source 6, admob-int is source 1 and facebook-int is source 2; only the
        // first two cool down.
        cache.onAdError(ads.get(0), "", 1002);
        cache.onAdError(ads.get(1), "", 1001);
        cache.onAdError(ads.get(2), "", 1001);
        assertEquals(1, events("admob_total_failed"));
        assertFalse(cache.isCoolingDown(ads.get(2).getInfo()));
        // 30 s is 30,000 ms: the placement is still cooling at 29,999 and clear at 30,000.
        idleFor(29_999);
        assertTrue(cache.isCoolingDown(ads.get(1).getInfo()));
        idleFor(1);
        assertFalse(cache.isCoolingDown(ads.get(1).getInfo()));
        assertTrue(cache.isCoolingDown(ads.get(0).getInfo()));
        // 30,000 + 1,950,000 = 1,980,000 ms, which is 33 minutes.
        idleFor(1_950_000);
        assertFalse(cache.isCoolingDown(ads.get(0).getInfo()));
        // Error 1203 removes admob-int from the config list, but facebook-int, being source 2,
        // stays.
        cache.onAdError(ads.get(1), "", 1203);
        cache.onAdError(ads.get(2), "", 1203);
        assertEquals("fb-native-int facebook-int mopub-int appnext-int placeholder-int",
                ids(config().getAdsByFormat(3)));
    }

    /** Polls detach and drop invalid ads, drop unloaded ones, and give the best of the rest. */
    @Test
    public void pollsPassOverInvalidAndUnloadedAds() {
        List<AdPresenter> ads = new ArrayList<>(cached(3));
        FacebookInterstitialNativeAdapter invalid = (FacebookInterstitialNativeAdapter) ads.get(0);
        // Destroying the native ad makes fb-native-int invalid; showing admob-int leaves it
        // without content.
        invalid.getAd().destroy();
        ads.get(1).show();
        // facebook-int is the best usable ad; the invalid and unloaded ones are dropped on the
        // way.
        assertSame(ads.get(2), manager.loader.pollAd(3));
        assertNull(invalid.getAd());
        assertEquals("mopub-int appnext-int", ids(cached(3)));
        ads.get(3).show();
        // Source 4 asks for mopub-int, which was just shown, so nothing is returned.
        assertNull(manager.loader.pollAdWithType(4, 3));
        assertSame(ads.get(4), manager.loader.pollAdWithType(3, 3));
        assertTrue(cached(3).isEmpty());
    }
}

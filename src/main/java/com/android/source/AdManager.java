/*
 * Singleton that turns configured ad entries into loader tasks queued on an AdsCache, then polls
 * ready presenters from that cache and shows them. init must run before loadAds or any show or
 * request call, because those use the config and cache it sets. All loading and showing runs as
 * runnables posted to one Handler, so they run in order on that handler's thread. Each show or
 * request path polls format 3 and then calls cacheFirstAd(3) to refill. loadAdConfig parses a
 * remote config string, falls back to a local JSON list, replaces the config's ads and starts
 * loading.
 */
package com.android.source;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.android.source.base.AdEventListener;
import com.android.source.base.AdLoader;
import com.android.source.base.AdPresenter;
import com.android.source.cache.AdsCache;
import com.android.source.utils.AdAnalytics;
import com.android.source.utils.AdJsonParser;
import com.android.source.utils.AdSettings;
import com.android.source.utils.AdStatsDatabase;
import com.android.source.utils.AdTaskFactory;
import com.android.source.utils.MoPubLifecycleCallbacks;

import java.util.HashMap;
import java.util.List;

/**
 * Loads, caches and shows ads for the configured placements.
 */
public class AdManager {
    public Context context;
    /**
     * Created eagerly when the class loads, so the Handler field is bound to the looper of that
     * thread.
     */
    private static final AdManager instance = new AdManager();
    public AdsCache loader;
    private AdConfig config;
    private MoPubLifecycleCallbacks lifecycleCallbacks = new MoPubLifecycleCallbacks();

    private AdManager() {
    }

    /**
     * Each call builds a fresh AdsCache, replacing any cache from an earlier call.
     */
    public void init(AdConfig config) {
        this.context = config.context;
        this.config = config;
        this.loader = new AdsCache();
        loader.init(this.config);
    }

    public static AdManager getInstance() {
        return instance;
    }

    public AdsCache getLoader() {
        return loader;
    }

    public void loadAds() {
        // Fails fast when init has not run or config.context was null, since task creation needs
        // the context.
        if (context == null) {
            throw new RuntimeException("AdMananger Context is null");

        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<AdEntity> allAds = config.getAllAds();
                for (AdEntity ad : allAds) {
                    dispatchAd(ad);
                }
            }
        });
    }

    // dispatch an ad task to the cache
    private void dispatchAd(AdEntity ad) {
        // The factory builds a loader for this entity, and the loader is handed to the cache.
        AdLoader task = AdTaskFactory.createTask(context, ad);
        loader.addTask(task);
    }

    public void showAd() {
        showAdWithListener(null);
    }

    public void showAdWithListener(AdEventListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AdPresenter ready = loader.pollAd(3);
                if (ready != null) {
                    if (listener != null) {
                        ready.setListener(listener);
                    }
                    ready.show();
                } else {
                    // When nothing is ready, the listener still gets onAdClosed with a null
                    // presenter, so the caller can continue.
                    if (listener != null) {
                        listener.onAdClosed(null);
                    }
                }
                // Runs whether or not an ad was shown, so the next format-3 ad starts caching.
                loader.cacheFirstAd(3);
            }
        });
    }

    public void showAdAt(final int position) {
        int type = 3;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Passes position as the excluded value; unlike showAdWithListener, nothing is
                // reported when no ad is ready.
                AdPresenter ready = loader.pollAdExcluding(position, type);
                if (ready != null) {
                    ready.show();
                }
                loader.cacheFirstAd(type);
            }
        });
    }

    public void requestAd() {
        requestAdWithListener(null);
    }

    public void requestAdWithListener(AdEventListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AdPresenter ready = null;
                int clickRatio = AdStatsDatabase.getTotalClickRatio(context);
                // A total click ratio above 30 switches to polling with 1 excluded; at exactly 30
                // any ready format-3 ad is taken.
                if (clickRatio > 30) {
                    ready = loader.pollAdExcluding(1, 3);
                } else {
                    ready = loader.pollAd(3);
                }
                if (ready != null) {
                    if (listener != null) {
                        ready.setListener(listener);
                    }
                    ready.show();
                }
                loader.cacheFirstAd(3);
            }
        });
    }

    public void loadAdConfig(String adConfigRequestResult, String adsJson) {
        List<AdEntity> ads = null;
        AdSettings.RemoveTimes removeTimes = null;
        // The remote result supplies ads only when caching is off, but its remove times are parsed
        // either way.
        if (!TextUtils.isEmpty(adConfigRequestResult)) {
            if (!config.cacheEnabled) {
                ads = AdJsonParser.parseAdListFromObject(adConfigRequestResult);
            }
            removeTimes = AdJsonParser.parseConfig(adConfigRequestResult);
        }
        // The empty branch keeps the remote ads; otherwise adsJson is parsed, and a parse failure
        // leaves ads null.
        if (ads != null && !ads.isEmpty()) {
        } else {
            try {
                ads = AdJsonParser.parseAdList(adsJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only a non-empty list replaces the config's ads and triggers loading, so an empty result
        // keeps the old ads.
        if (ads != null && !ads.isEmpty()) {
            config.setAds(ads);
            loadAds();
        }
        // Remove times are always set, falling back to a default instance when none was parsed.
        if (removeTimes == null) {
            removeTimes = new AdSettings.RemoveTimes();
        }
        AdSettings.getInstance().setRemoveTimes(removeTimes);
    }

    /**
     * The no-argument Handler uses the constructing thread's looper, so that thread must have one.
     */
    private final Handler handler = new Handler();

    public MoPubLifecycleCallbacks getLifecycleCallbacks() {
        return lifecycleCallbacks;
    }

    public void reportClickRatio() {
        int clickRatio = AdStatsDatabase.getTotalClickRatio(context);
        HashMap<String, String> map = new HashMap<>();
        // Reports the same total click ratio that requestAdWithListener uses to choose its polling
        // path.
        map.put("tatalClickRatio", "" + clickRatio);
        AdAnalytics.reportEvent("fb_int_click_ratio", map);
    }

    public void waitForAd(AdEventListener listener) {
        final long startTime = System.currentTimeMillis();
        // first check after 3 s, then retry every 300 ms until 5 s have passed
        handler.postDelayed(new Runnable() {
            AdPresenter presenter = null;

            @Override
            public void run() {
                presenter = loader.pollAd(3);
                // The timeout is checked only after a poll returns null, so an ad found on a late
                // poll is still shown; with exact timing, polls at 3.0, 3.3 through 4.8 s retry
                // and the one at 5.1 s gives up.
                if (presenter == null && System.currentTimeMillis() - startTime > 5000L) {
                    if (listener != null) {
                        listener.onAdClosed(null);
                    }
                } else if (presenter == null) {
                    handler.postDelayed(this, 300L);
                } else {
                    if (listener != null) {
                        // On success the listener's onAdClosed receives the presenter before show
                        // is called.
                        listener.onAdClosed(presenter);
                    }
                    presenter.show();
                }
            }
        }, 3000L);
    }
}

/*
 * Keeps loaded ads per ad format and drives loading along each format's configured placement list.
 * addTask gates a load on network, placement id, duplicates, per-format caps and cooldown, then
 * records the load in tasks and starts it with the shared listener. A failure moves on to the next
 * placement and a success restarts from the first, so skipped entries walk the list in order. The
 * poll methods prune invalidated and unloaded presenters, then remove and return the head of the
 * list.
 */
package com.android.source.cache;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.source.AdConfig;
import com.android.source.AdEntity;
import com.android.source.manager.AdCacheManager;
import com.android.source.base.AdLoader;
import com.android.source.base.AdPresenter;
import com.android.source.utils.AdAnalytics;
import com.android.source.utils.AdJsonParser;
import com.android.source.utils.AdTaskFactory;
import com.android.source.utils.AdsLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AdsCache {
    /**
     * Set only by init; addTask, createAndAddTask and the cache-next helpers dereference it.
     */
    private AdConfig config;

    /**
     * Loaders currently registered, keyed by placement entity. The same map is handed to the
     * listener at construction, and lookups go through AdEntity's equals and hashCode.
     */
    private final ArrayMap<AdEntity, AdLoader> tasks = new ArrayMap<>();

    // On a failed load try the next placement, on a successful one refill from the first placement
    private final AdCacheManager listener = new AdCacheManager(tasks) {
        // The base handling runs before the follow-up request, and the failed entity's position in
        // the list picks the next placement.
        @Override
        public void onAdError(AdPresenter presenter, String adEntity, int errorCode) {
            super.onAdError(presenter, adEntity, errorCode);
            cacheNextAd(presenter.getInfo());
        }

        // Restarting from the head lets addTask skip entries already cached or loading and chain
        // downward until a format cap stops it.
        @Override
        public void onAdLoaded(AdPresenter adPresenter) {
            super.onAdLoaded(adPresenter);
            cacheFirstAd(adPresenter.getInfo().getAdFormat());
        }
    };

    /**
     * Must be called before addTask; the listener receives the same config.
     */
    public void init(AdConfig config) {
        this.config = config;
        listener.setConfig(config);
    }

    /**
     * The checks run in order and stop at the first hit. An empty placement id, a duplicate, an
     * already cached entry or a cooldown passes on to the next placement, while no network, a null
     * task or a full cap ends the chain.
     */
    public synchronized void addTask(AdLoader task) {
        if (!AdJsonParser.isNetworkAvailable(config.context)) {
            AdsLog.logWarning("AdsCache addAdsNetworkTask not network");
            return;
        }

        if (task == null) return;
        AdEntity entity = task.getInfo();

        if (TextUtils.isEmpty(entity.getPlacementId())) {
            AdsLog.logWarning("AdsCache addAdsNetworkTask PlacementId Empty " + entity.toString());

            cacheNextAd(entity);
            return;
        }

        if (tasks.containsKey(entity)) {
            AdsLog.logWarning("AdsCache addAdsNetworkTask already included " + entity.toString());

            cacheNextAd(entity);
            return;
        }

        //计算cache是否满了
        List<AdPresenter> cachedAds = listener.getPresenters(entity.getAdFormat());
        // config.defaultAdFormat is the per-format cap, checked separately against cached
        // presenters and against in-flight loads. With a cap of 2, one cached ad and one loading
        // ad still admit another load.
        int cacheMax = config.defaultAdFormat;
        if (cachedAds != null && cachedAds.size() >= cacheMax) {
            AdsLog.logWarning("AdsCache adsCacheAdsMap adFormat = " + AdsLog.formatName(entity.getAdFormat()) + " already cache " + config.defaultAdFormat);
            return;
        }

        List<AdEntity> loadingAds = filterByFormat(tasks.keySet(), entity.getAdFormat());
        if (loadingAds.size() >= cacheMax) {
            AdsLog.logWarning("AdsCache adsNetworkTaskArrayMap adFormat = " + AdsLog.formatName(entity.getAdFormat()) + " already cache " + config.defaultAdFormat);
            return;
        }

        if (listener.containsAd(entity)) {
            AdsLog.logWarning("AdsCache adsCacheAdsMap  already included " + entity.toString());

            cacheNextAd(entity);
            return;
        }

        if (listener.isCoolingDown(entity)) {
            cacheNextAd(entity);
            return;
        }

        // Registered before the load starts, so a repeat addTask for this entity while it loads
        // hits the containsKey check above.
        tasks.put(entity, task);
        AdsLog.logInfo("AdsCache addAdsNetworkTask " + entity.toString());
        task.load(listener);
        // Each started load is counted as a request, tagged with network, format and placement id.
        AdAnalytics.reportTotalRequest(AdsLog.networkName(entity.getAdSource()), AdsLog.formatName(entity.getAdFormat()), entity.getPlacementId());
    }

    /**
     * Creates the loader and starts it without any of addTask's checks, replacing any loader
     * already stored for the same entity.
     */
    public void createAndAddTask(AdEntity entity) {
        AdLoader task = AdTaskFactory.createTask(config.context, entity);
        tasks.put(entity, task);
        AdsLog.logInfo("AdsCache addAdsNetworkTask " + entity.toString());
        task.load(listener);
        AdAnalytics.reportTotalRequest(AdsLog.networkName(entity.getAdSource()), AdsLog.formatName(entity.getAdFormat()), entity.getPlacementId());
    }

    private List<AdEntity> filterByFormat(Set<AdEntity> sets, int format) {
        ArrayList<AdEntity> filter = new ArrayList<>();
        for (AdEntity entity : sets) {
            if (format == entity.getAdFormat()) {
                filter.add(entity);
            }
        }
        return filter;
    }

    /**
     * The need-show count is reported before pruning, so a poll that finds nothing is still
     * counted.
     */
    public synchronized AdPresenter pollAd(int adFormat) {
        AdAnalytics.reportTotalNeedShow(AdsLog.formatName(adFormat));
        removeInvalidAds(adFormat);
        List<AdPresenter> presenters = listener.getPresenters(adFormat);
        if (presenters != null && !presenters.isEmpty()) {
            // Presenters whose hasContent is false are removed from the returned list before one
            // is chosen.
            removeUnloadedAds(presenters);
            if (presenters.isEmpty()) return null;
            AdPresenter presenter = presenters.get(0);
            // A source-1 head that reports itself invalidated at pick time is taken out, and the
            // following presenter, if one is left, is chosen instead.
            if (presenter.getInfo().getAdSource() == 1
                    && presenter.isInvalidated()) {
                presenters.remove(presenter);
                if (presenters.size() > 0) {
                    presenter = presenters.get(0);
                }
            }
            presenters.remove(presenter);
            AdsLog.logDebug("AdsCache ECPMAd : " + presenter.getInfo().toString());
            return presenter;
        }
        return null;
    }

    /**
     * Works like pollAd, but only presenters whose ad source equals type are candidates. Returns
     * null when none of that source remain after pruning.
     */
    public synchronized AdPresenter pollAdWithType(int type, int adFormat) {
        AdAnalytics.reportTotalNeedShow(AdsLog.formatName(adFormat));
        removeInvalidAds(adFormat);
        List<AdPresenter> presenters = listener.getPresenters(adFormat);
        if (presenters != null && !presenters.isEmpty()) {
            removeUnloadedAds(presenters);
            if (presenters.isEmpty()) return null;
            List<AdPresenter> withType = new ArrayList<>();
            for (AdPresenter presenter : presenters) {
                if (presenter.getInfo().getAdSource() == type) withType.add(presenter);
            }
            if (withType.isEmpty()) return null;
            AdPresenter presenter = withType.get(0);
            if (presenter.getInfo().getAdSource() == 1
                    && presenter.isInvalidated()) {
                presenters.remove(presenter);
                if (presenters.size() > 0) {
                    presenter = presenters.get(0);
                }
            }
            presenters.remove(presenter);
            AdsLog.logDebug("AdsCache ECPMAd : " + presenter.getInfo().toString());
            return presenter;
        }
        return null;
    }

    /**
     * Works like pollAd, but every presenter whose ad source equals type is first removed from the
     * list, and the head of what remains is returned.
     */
    public synchronized AdPresenter pollAdExcluding(int type, int adFormat) {
        AdAnalytics.reportTotalNeedShow(AdsLog.formatName(adFormat));
        removeInvalidAds(adFormat);
        List<AdPresenter> presenters = listener.getPresenters(adFormat);
        if (presenters != null && !presenters.isEmpty()) {
            removeUnloadedAds(presenters);
            if (presenters.isEmpty()) return null;
            List<AdPresenter> withType = new ArrayList<>();
            for (AdPresenter presenter : presenters) {
                if (presenter.getInfo().getAdSource() == type) withType.add(presenter);
            }
            presenters.removeAll(withType);
            if (presenters.isEmpty()) return null;
            AdPresenter presenter = presenters.get(0);
            if (presenter.getInfo().getAdSource() == 1
                    && presenter.isInvalidated()) {
                presenters.remove(presenter);
                if (presenters.size() > 0) {
                    presenter = presenters.get(0);
                }
            }
            presenters.remove(presenter);
            return presenter;
        }
        return null;
    }

    /**
     * Detaches every invalidated presenter of the format, then removes each one from the
     * listener's cache. Removal waits until the loop ends because removeFromCache may change the
     * list being iterated.
     */
    private void removeInvalidAds(int adFormat) {
        ArrayList<AdPresenter> invalid = new ArrayList<>();
        List<AdPresenter> presenters = listener.getPresenters(adFormat);
        for (AdPresenter presenter : presenters) {
            if (presenter.isInvalidated()) {
                invalid.add(presenter);
                presenter.detach();
            }
        }
        if (!invalid.isEmpty()) {
            for (AdPresenter presenter : invalid) {
                listener.removeFromCache(presenter);
            }
        }
    }

    private void removeUnloadedAds(List<AdPresenter> presenters) {
        if (presenters == null) return;
        ArrayList<AdPresenter> unloaded = new ArrayList<>();
        for (AdPresenter presenter : presenters) {
            if (!presenter.hasContent()) {
                unloaded.add(presenter);
            }
        }
        presenters.removeAll(unloaded);
    }


    /**
     * Steps to the placement after info in the format's list. With placements A, B, C and info B
     * the index is 2, so C is requested; info C gives 3, and nothing loads. An info not in the
     * list gives index 0, the first placement.
     */
    public void cacheNextAd(AdEntity info) {
        List<AdEntity> placements = config.getAdsByFormat(info.getAdFormat());
        int index = placements.indexOf(info) + 1;
        if (index < placements.size()) {
            AdEntity entity = placements.get(index);
            AdLoader task = AdTaskFactory.createTask(config.context, entity);
            addTask(task);
        }

        AdsLog.logInfo("AdsCache autoCacheNextAd index=" + index + "  " + info.toString());
    }

    /**
     * Requests the format's first placement, and addTask decides whether it loads or passes down
     * the list. Does nothing when the format has no placements.
     */
    public void cacheFirstAd(int adFormat) {
        List<AdEntity> ads = config.getAdsByFormat(adFormat);
        if (ads == null || ads.isEmpty()) return;
        AdLoader task = AdTaskFactory.createTask(config.context, ads.get(0));
        addTask(task);

        AdsLog.logInfo("AdsCache autoCacheFirstAd " + ads.get(0).toString());
    }
}

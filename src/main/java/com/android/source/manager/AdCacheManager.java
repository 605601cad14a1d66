/*
 * Receives loader events and keeps loaded presenters in per-format lists, in-flight loaders keyed
 * by AdEntity, and per-placement cool-down deadlines. On a load, the loader entry is dropped and
 * the presenter is added to its format list and resorted. On an error, the loader entry is dropped
 * and, for sources 1 and 6, certain codes start a cool-down or remove the entity from the config.
 * isCoolingDown and containsAd let callers test a placement or entity, and setConfig must come
 * before any 1203 error.
 */
package com.android.source.manager;

import android.util.ArrayMap;

import com.android.source.AdConfig;
import com.android.source.AdEntity;
import com.android.source.cache.AdSorter;
import com.android.source.base.AdEventListener;
import com.android.source.base.AdLoader;
import com.android.source.base.AdPresenter;
import com.android.source.utils.AdAnalytics;
import com.android.source.utils.AdsLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdCacheManager implements AdEventListener {
    /**
     *  缓存被加载后的广告
     */
    private Map<Integer, List<AdPresenter>> presentersByType;
    /**
     *  保存加载中的广告数据
     */
    private Map<AdEntity, AdLoader> loaders;
    /**
     *  保存进入冷静状态的广告池ID
     */
    private Map<String, Long> coolDownUntil;

    private AdConfig config;

    /**
     * The loaders map is held by reference, not copied, so removals here are seen by whoever
     * passed it in.
     */
    public AdCacheManager(Map<AdEntity, AdLoader> loaders) {
        this.loaders = loaders;
        presentersByType = new ArrayMap<>();
        coolDownUntil = new ArrayMap<>();
    }

    @Override
    public void onAdLoaded(AdPresenter adPresenter) {
        // The loader entry is removed first, so the entity no longer counts as loading once its
        // presenter is in the cache.
        removeLoaded(adPresenter);
        addToCache(adPresenter);
        AdAnalytics.reportTotalLoad(AdsLog.networkName(adPresenter.getInfo().getAdSource()), AdsLog.formatName(adPresenter.getInfo().getAdFormat()), adPresenter.getInfo().getPlacementId());
        AdsLog.logInfo("AdsCache onAdLoaded : " + adPresenter.getInfo().toString());
        AdsLog.logInfo("AdsCache adType = " + AdsLog.formatName(adPresenter.getInfo().getAdFormat()) + " cacahe : " + (getPresenters(adPresenter.getInfo().getAdFormat()).size()));
    }

    @Override
    public void onAdError(AdPresenter adPresenter, String s, int errorCode) {
        AdEntity entity = adPresenter.getInfo();
        // Only sources 1 and 6 get code-specific handling: 1001 and 1002 set a cool-down deadline
        // for the placement, and 1203 removes the entity from the config's list for its format.
        // Other sources only drop the loader and report.
        if (entity.getAdSource() == 1 || entity.getAdSource() == 6) {
            if (errorCode == 1001) {
                // 30000 ms, so a 1001 error at time t blocks the placement until t + 30 s.
                coolDownUntil.put(entity.getPlacementId(), System.currentTimeMillis() + 30000L);
            } else if (errorCode == 1002) {
                // 1980000 ms is 33 minutes from the time of the error.
                coolDownUntil.put(entity.getPlacementId(), System.currentTimeMillis() + 1980000L);
            } else if (errorCode == 1203) {
                // Requires setConfig to have been called first, or this throws
                // NullPointerException.
                config.getAdsByFormat(entity.getAdFormat()).remove(entity);
            }
        }
        // Every error, whatever the source, removes the entity from the loaders map.
        removeLoaded(adPresenter);
        AdAnalytics.reportTotalFailed(AdsLog.networkName(adPresenter.getInfo().getAdSource()), AdsLog.formatName(adPresenter.getInfo().getAdFormat()), adPresenter.getInfo().getPlacementId(), errorCode + "", s);
        AdsLog.logError("AdsCache onAdError  errorCode " + errorCode + " == " + s + "   " + adPresenter.getInfo().toString());
    }


    @Override
    public void onAdShown(AdPresenter adPresenter) {
        AdsLog.logInfo("AdsCache onAdShow " + adPresenter.getInfo().toString());
    }

    @Override
    public void onAdClicked(AdPresenter adPresenter) {
        AdsLog.logInfo("AdsCache onAdClicked  " + adPresenter.getInfo().toString());
        AdAnalytics.reportTotalClick(AdsLog.networkName(adPresenter.getInfo().getAdSource()), AdsLog.formatName(adPresenter.getInfo().getAdFormat()), adPresenter.getInfo().getPlacementId());
    }

    @Override
    public void onAdClosed(AdPresenter adPresenter) {
        // The presenter's own listener hears of the close before the view is detached.
        AdEventListener listener = adPresenter.getListener();
        if (listener != null) {
            listener.onAdClosed(adPresenter);
        }
        adPresenter.detach();
        AdsLog.logInfo("AdsCache onAdClosed  " + adPresenter.getInfo().toString());
    }

    private void addToCache(AdPresenter adPresenter) {
        if (adPresenter == null) {
            return;
        }
        List<AdPresenter> presenters = getPresenters(adPresenter.getInfo().getAdFormat());
        presenters.add(adPresenter);
        // The list is resorted after each add, so its order is whatever AdSorter defines, not the
        // order of insertion.
        AdSorter.sortAds(presenters);
    }

    /**
     * Lazily creates and stores an empty list for a format not seen before, so it never returns
     * null, and the list it returns is the live cache.
     */
    public List<AdPresenter> getPresenters(int adType) {
        List<AdPresenter> presenters = presentersByType.get(adType);
        if (presenters == null) {
            presenters = new ArrayList<>();
            presentersByType.put(adType, presenters);
        }
        return presenters;
    }

    /**
     * Removes by equals; a presenter not in the list leaves the list unchanged.
     */
    public void removeFromCache(AdPresenter adPresenter) {
        getPresenters(adPresenter.getInfo().getAdFormat()).remove(adPresenter);
    }

    public void setConfig(AdConfig config) {
        this.config = config;
    }

    private synchronized void removeLoaded(AdPresenter adPresenter) {
        loaders.remove(adPresenter.getInfo());
    }

    /**
     * Matches by AdEntity.equals rather than identity, and creates an empty list for the format as
     * a side effect if none exists.
     */
    public boolean containsAd(AdEntity adEntity) {
        List<AdPresenter> presenters = getPresenters(adEntity.getAdFormat());
        for (AdPresenter presenter : presenters) {
            if (presenter.getInfo().equals(adEntity)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Expired entries are removed when checked: a deadline of t+30000 checked at t+31000 gives
     * cool = -1000, so the entry is deleted and false is returned; cool == 0 also counts as
     * expired.
     */
    public boolean isCoolingDown(AdEntity entity) {
        String placementId = entity.getPlacementId();
        if (coolDownUntil.containsKey(placementId)) {
            Long coolTime = coolDownUntil.get(placementId);
            long cool = coolTime - System.currentTimeMillis();
            if (cool > 0) {
                AdsLog.logError("AdsCache coolAdMap  cool=" + cool + "  " + entity.toString());
                return true;
            } else {
                coolDownUntil.remove(placementId);
                AdsLog.logWarning("AdsCache coolAdMap   remove " + entity.toString());
            }
        }
        return false;
    }
}

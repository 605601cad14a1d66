/*
 * Holds ad placements grouped by their format number, plus the context and cache flag that the ad
 * manager reads. Adding an ad appends it to its format's list and re-sorts that list through
 * AdSorter after every insertion.
 */
package com.android.source;

import android.content.Context;
import android.util.ArrayMap;

import com.android.source.cache.AdSorter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdConfig {
    /**
     * Keyed by each ad's getAdFormat() value; lists are created lazily by getAdsByFormat or addAd.
     */
    private final Map<Integer, List<AdEntity>> adsByFormat = new ArrayMap<>();

    public int defaultAdFormat = 3;

    public Context context;
    public boolean cacheEnabled = false;

    /**
     * Never returns null: an unseen format gets a new empty list that is stored, so callers can
     * add to it directly.
     */
    public List<AdEntity> getAdsByFormat(int format) {
        List<AdEntity> ads = adsByFormat.get(format);
        if (ads == null) {
            ads = new ArrayList<>();
            adsByFormat.put(format, ads);
        }
        return ads;
    }

    /**
     * Copies every format's list into one new list; order across formats follows the map's
     * iteration order.
     */
    public List<AdEntity> getAllAds() {
        List<AdEntity> allAds = new ArrayList<>();
        for (List<AdEntity> ads : adsByFormat.values()) {
            allAds.addAll(ads);
        }
        return allAds;
    }

    /**
     * A null or empty list is ignored and keeps the current ads; otherwise all existing ads are
     * dropped first.
     */
    public void setAds(List<AdEntity> ads) {
        if (ads == null || ads.isEmpty()) {
            return;
        }
        adsByFormat.clear();
        for (AdEntity ad : ads) {
            addAd(ad);
        }
    }

    public void addAd(AdEntity ad) {
        if (ad == null) {
            return;
        }
        int format = ad.getAdFormat();
        List<AdEntity> ads = adsByFormat.get(format);
        if (ads == null) {
            ads = new ArrayList<>();
            adsByFormat.put(format, ads);
        }
        ads.add(ad);
        AdSorter.sortPlacements(ads);

    }
}

/*
 * Builds string-keyed event maps for ad lifecycle steps and passes each map, with an event name,
 * to the object returned by Aa.PP(). The load, failure, show and click events take their name from
 * the source string plus a fixed suffix. The request, need-show and show-ad events each use one
 * fixed name and carry the source inside the map instead. Every call builds a fresh HashMap, so
 * callers share no state through this class.
 */
package com.android.source.utils;

import java.util.HashMap;
import java.util.Map;

public class AdAnalytics {

    /**
     * Each report call fetches the analytics object again through this method rather than keeping
     * it in a field.
     */
    public static android.support.analytics.Aa getAnalytics() {
        return android.support.analytics.Aa.PP();
    }

    public static void reportTotalLoad(String source,String format, String placementId) {

        Map<String, String> map = new HashMap<>();
        map.put("placementid", placementId);
        map.put("adformat", format);
        // The event name is the source plus a suffix, so source "admob" gives the name
        // "admob_total_load".
        getAnalytics().PP(source + "_total_load", map);

    }

    public static void reportTotalFailed(String source,String format, String placementId, String errorCode, String errMsg) {

        Map<String, String> map = new HashMap<>();
        // Joins the code and the placement into one value, so code "3" with placement "p1" gives
        // "3_p1".
        map.put("error", errorCode + "_" + placementId);
        map.put("code", errorCode);
        map.put("errormsg", errMsg);
        map.put("placementid", placementId);
        map.put("adformat", format);
        getAnalytics().PP(source + "_total_failed", map);

    }

    public static void reportTotalShow(String source,String format, String placementId) {

        Map<String, String> map = new HashMap<>();
        map.put("placementid", placementId);
        map.put("adformat", format);
        getAnalytics().PP(source + "_total_show", map);

    }

    public static void reportTotalClick(String source,String format, String placementId) {

        Map<String, String> map = new HashMap<>();
        map.put("placementid", placementId);
        map.put("adformat", format);
        getAnalytics().PP(source + "_total_click", map);

    }

    public static void reportTotalRequest(String adSource, String adFormat, String placementId) {
        Map<String, String> map = new HashMap<>();
        // Keys here are spelled "adSource" and "adFormat", unlike the lowercase "adformat" used by
        // the per-source events above.
        map.put("adSource", adSource);
        map.put("adFormat", adFormat);
        map.put("placementid", placementId);
        getAnalytics().PP("total_request_task", map);
    }

    public static void reportTotalNeedShow(String adFormat) {
        Map<String, String> map = new HashMap<>();
        map.put("adFormat", adFormat);
        getAnalytics().PP("total_need_show", map);
    }

    public static void reportTotalShowAd(String adSource,String adFormat,String placementId) {
        Map<String, String> map = new HashMap<>();
        map.put("adSource", adSource);
        map.put("adFormat", adFormat);
        map.put("placementid", placementId);
        getAnalytics().PP("total_show", map);
    }


    /**
     * Passes the caller's map through unchanged, with no keys added.
     */
    public static void reportEvent(String eventName,Map<String,String> map) {
        getAnalytics().PP(eventName,map);
    }
}

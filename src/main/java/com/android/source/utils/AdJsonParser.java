/*
 * Turns server JSON into ad placement entries and removal-time settings, and checks whether a
 * network connection is usable. parseAdListFromObject pulls the "adid" array out of a wrapper
 * object and passes it as text to parseAdList, which builds one AdEntity per object element. Parse
 * errors are caught inside each method and never reach callers. The list parser returns whatever
 * it has built, possibly an empty list, while the other two parsers return null.
 */
package com.android.source.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.source.AdEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdJsonParser {

    public static List<AdEntity> parseAdList(String jsonString) {

        List<AdEntity> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(jsonString);
            // An empty array yields an empty list, not null.
            if (array != null && array.length() != 0) {
                for (int i = 0; i< array.length(); i++) {
                    // optJSONObject returns null for elements that are not objects, so those are
                    // skipped without failing the whole list. Missing fields get the defaults ""
                    // and 0, and AdTaskFactory.createTask rejects an entry holding either.
                    JSONObject entityObj = array.optJSONObject(i);
                    if (entityObj != null) {
                        AdEntity entity = new AdEntity();
                        entity.setPlacementId(entityObj.optString("pi"));
                        entity.setAdSource(entityObj.optInt("as"));
                        entity.setAdFormat(entityObj.optInt("af"));
                        entity.setEcpm(entityObj.optInt("em"));
                        list.add(entity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    public static List<AdEntity> parseAdListFromObject(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JSONArray jsonArray = object.optJSONArray("adid");
            // A missing or empty "adid" array gives null here, unlike the empty list that
            // parseAdList returns.
            if (jsonArray != null && jsonArray.length() != 0) {
                return parseAdList(jsonArray.toString());
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static AdSettings.RemoveTimes parseConfig(String jsonString) {
        try {
            JSONObject object = new JSONObject(jsonString);
            JSONObject configObj = object.optJSONObject("config");

            AdSettings.RemoveTimes removeTimes = new AdSettings.RemoveTimes();

            // If "config" is absent, configObj is null, this line throws, and the catch returns
            // null instead of a RemoveTimes with defaults.
            removeTimes.minRemoveTime = configObj.optInt("fit", 5000);
            removeTimes.fbRemoveTime = configObj.optInt("fnit", 7000);
            removeTimes.maxRemoveTime = configObj.optInt("fnirt", 15000);
            // When a key is missing inside "config", the four fields default to 5000, 7000, 15000
            // and 0.
            removeTimes.defaultRemoveTime = configObj.optInt("fbi", 0);
            return removeTimes;

        } catch (Exception e) {
            return null;
        }
    }


    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) (context.getApplicationContext()).getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // Returns true only when there is an active network that also reports itself available; a
        // null manager or no active network gives false.
        return (ni != null) && (ni.isAvailable());
    }

}

/*
 * Static logging helpers that all check the public debugEnabled flag, so nothing reaches Logcat
 * until some code sets it to true; the untagged methods log under AdsLog. networkName and
 * formatName turn the source and format numbers held by ad entities into the short names seen in
 * event names such as admob_total_load and fb_native_int_total_show.
 */
package com.android.source.utils;

import android.util.Log;

/**
 * Log lines of the ad library, written only while debugEnabled is set, and the short names of
 * sources and formats used in log lines and analytics events.
 */
public class AdsLog {
    private static final String TAG = "AdsLog";

    public static boolean debugEnabled = false;

    public static void logInfo(String message) {
        logInfoTag(TAG, message);
    }

    public static void logWarning(String message) {
        if (debugEnabled) Log.w(TAG, message);
    }

    public static void logError(String message) {
        logErrorTag(TAG, message);
    }

    public static void logDebug(String message) {
        logDebugTag(TAG, message);
    }

    public static void logInfoTag(String tag, String message) {
        if (debugEnabled) Log.i(tag, message);
    }

    public static void logErrorTag(String tag, String message) {
        if (debugEnabled) Log.e(tag, message);
    }

    public static void logDebugTag(String tag, String message) {
        if (debugEnabled) Log.d(tag, message);
    }

    /**
     * Source numbers follow the task factory's order: 4 gives mopub, while 0, 7 or any other
     * unlisted value gives unknown.
     */
    public static String networkName(int source) {
        switch (source) {
            case 1:
                return "admob";
            case 2:
                return "facebook";
            case 3:
                return "appnext";
            case 4:
                return "mopub";
            case 5:
                return "placeholder";
            case 6:
                return "fb_native_int";
        }
        return "unknown";
    }

    /**
     * Only formats 1 to 3 have names; anything else is unknown.
     */
    public static String formatName(int format) {
        switch (format) {
            case 1:
                return "banner";
            case 2:
                return "native";
            case 3:
                return "interstitial";
        }
        return "unknown";
    }
}

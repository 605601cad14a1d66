/*
 * A single shared static slot, null until set; each write replaces the previous value.
 */
package com.android.source.utils;

/**
 * Remembers the placement of the Facebook interstitial that is being shown.
 */
public class InterstitialRemover {
    public static String pendingPlacement;
}

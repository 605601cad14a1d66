/*
 * An eagerly created singleton whose getters read whichever RemoveTimes object was set last; in
 * the tests, a config with fnit 6000 and fnirt 12000 yields fbRemoveTime 6000 and maxRemoveTime
 * 12000.
 */
package com.android.source.utils;

/**
 * Holds the remove times of the current ad config; until a config is loaded they are the
 * defaults.
 */
public class AdSettings {
    private static final AdSettings instance = new AdSettings();

    private RemoveTimes removeTimes = new RemoveTimes();

    public static AdSettings getInstance() {
        return instance;
    }

    public void setRemoveTimes(RemoveTimes removeTimes) {
        // Replaces the whole object rather than single fields; passing null makes both getters
        // throw NullPointerException.
        this.removeTimes = removeTimes;
    }

    public int getMaxRemoveTime() {
        return removeTimes.maxRemoveTime;
    }

    public int getFbRemoveTime() {
        return removeTimes.fbRemoveTime;
    }

    public static class RemoveTimes {
        public int minRemoveTime = 5000;
        public int fbRemoveTime = 7000;
        public int maxRemoveTime = 15000;
        public int defaultRemoveTime = 0;
    }
}

/*
 * Forwards each activity lifecycle event to the matching MoPub static call. It only takes effect
 * once registered with Application.registerActivityLifecycleCallbacks, and from then on it covers
 * every activity of the app.
 */
package com.android.source.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.mopub.common.MoPub;

/**
 * Hands each activity's lifecycle on to the MoPub SDK.
 */
public class MoPubLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        MoPub.onCreate(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        MoPub.onStart(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        MoPub.onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        MoPub.onPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        MoPub.onStop(activity);
    }

    /**
     * Nothing is forwarded for saved state; the method exists because the interface requires it.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        MoPub.onDestroy(activity);
    }
}

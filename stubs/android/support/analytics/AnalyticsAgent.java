package android.support.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics SDK's agent: reports each activity's resume and pause as events
 * through Aa.
 */
public class AnalyticsAgent {
    private static final AnalyticsAgent instance = new AnalyticsAgent();

    public static AnalyticsAgent getInstance() {
        return instance;
    }

    public void init(Context context) {
    }

    public Application.ActivityLifecycleCallbacks getLifecycleCallbacks() {
        return new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                report("activity_resume", activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                report("activity_pause", activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        };
    }

    private static void report(String event, Activity activity) {
        Map<String, String> params = new HashMap<>();
        params.put("activity", activity.getClass().getSimpleName());
        Aa.PP().PP(event, params);
    }
}

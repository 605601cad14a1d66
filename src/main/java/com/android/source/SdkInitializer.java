/*
 * One-time startup that initializes the third-party ad SDKs and then the ad manager, only in the
 * app's main process. init is synchronized and sets the flag only after both steps finish, so a
 * skipped call or one that throws can be retried. The application context is stored first because
 * SDK setup reads it.
 */
package com.android.source;

import android.app.ActivityManager;
import android.content.Context;

import com.android.source.utils.AdsLog;
import com.appnext.base.Appnext;
import com.facebook.ads.AudienceNetworkAds;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;

import java.util.List;

public class SdkInitializer {
    private static final SdkInitializer instance = new SdkInitializer();
    private static volatile boolean initialized = false;
    private Context appContext;

    public static synchronized void init(AdConfig config) {
        if (initialized) {
            return;
        }
        String processName = getCurrentProcessName(config.context);
        // A null process name also fails this comparison, so the SDKs start only when the name is
        // known and equals the package name.
        if (!config.context.getPackageName().equals(processName)) {
            return;
        }
        instance.attachContext(config.context);
        instance.initThirdPartySdks();
        instance.initAdManager(config);
        initialized = true;
    }

    /**
     * Finds this process by matching its pid in the running-process list; returns null when the
     * list is null or has no named match.
     */
    private static String getCurrentProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == android.os.Process.myPid() && process.processName != null) {
                return process.processName;
            }
        }
        return null;
    }

    private void initThirdPartySdks() {
        // Audience Network initialization is skipped when already running inside its ads process.
        if (!AudienceNetworkAds.isInAdsProcess(appContext)) {
            AudienceNetworkAds.initialize(appContext);
        }
        Appnext.init(appContext);
        MoPub.setLocationAwareness(MoPub.LocationAwareness.TRUNCATED);
        MoPub.setLocationPrecision(4);
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder("").build();
        MoPub.initializeSdk(appContext, sdkConfiguration, null);
        AdsLog.logInfo("initializeSdk");
    }

    private void initAdManager(AdConfig config) {
        AdsLog.debugEnabled = config.cacheEnabled;
        // Order matters: init sets the context and cache that loadAds needs, or loadAds throws.
        AdManager.getInstance().init(config);
        AdManager.getInstance().loadAds();
    }

    public void attachContext(Context context) {
        // Keeps the application context, so the singleton holds no Activity passed in by the
        // caller.
        this.appContext = context.getApplicationContext();
    }
}

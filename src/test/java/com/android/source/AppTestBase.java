/*
 * Base for the app's Robolectric tests. After every test it clears SdkInitializer's private static
 * initialized flag by reflection. Subclasses get helpers that drain the main looper and count log
 * lines tagged Analytics by prefix.
 */
package com.android.source;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

/**
 * Robolectric starts MainApplication from the manifest before each test. SdkInitializer runs once
 * a process and Robolectric keeps static state between tests, so after each test it is let run
 * again: every test's app start then builds the ad library anew, whatever the order.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** The event of every poll for an interstitial to show. */
    public static final String INTERSTITIAL_ASKED = "total_need_show {adFormat=interstitial}";

    @After
    public void letSdkStartAgain() throws Exception {
        // getDeclaredField throws NoSuchFieldException if the field is renamed, so every test
        // would then fail in teardown.
        Field initialized = SdkInitializer.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        // A null target is allowed only because the field is static.
        initialized.setBoolean(null, false);
    }

    /** Runs what is due on the main looper: the stand-in SDKs' load callbacks among it. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many events the analytics agent has logged that begin with this text. */
    public static int events(String name) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            // The match is by prefix, so an event logged with parameters after its name still
            // counts. INTERSTITIAL_ASKED includes the parameter text, so it counts only the
            // interstitial polls.
            if (item.msg.startsWith(name)) count++;
        }
        return count;
    }
}

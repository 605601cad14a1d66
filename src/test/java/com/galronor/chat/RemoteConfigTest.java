/*
 * Tests how ad config reaches AdSettings. A keyname JSON stored in the adconfig preferences is
 * applied when MainApplication starts. A fetched config is stored and its keyname handed to
 * AdManager. The fetch reads a temp file through the config.url system property, which the After
 * hook clears so later tests start no fetch.
 */
package com.galronor.chat;

import static org.junit.Assert.assertEquals;

import android.support.service.ConfigService;

import com.android.source.AppTestBase;
import com.android.source.utils.AdSettings;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class RemoteConfigTest extends AppTestBase {

    @After
    public void clearConfigUrl() {
        System.clearProperty("config.url");
    }

    @Test
    public void startReadsStoredKeyname() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        app.getSharedPreferences("adconfig", 0).edit()
                .putString("keyname", "{\"config\":{\"fnirt\":9000}}").commit();
        // onCreate runs again by hand after the commit, so the start re-reads the stored keyname.
        app.onCreate();
        assertEquals(9000, AdSettings.getInstance().getMaxRemoveTime());
    }

    /** A changed config hands the stored keyname to AdManager.loadAdConfig: its remove times apply. */
    @Test
    public void configChangeHandsStoredKeynameToAdManager() throws Exception {
        File config = File.createTempFile("config", ".json");
        config.deleteOnExit();
        String keyname = "{\"adid\":[{\"pi\":\"server-int\",\"as\":2,\"af\":3,\"em\":99}],\"config\":{\"fnirt\":12000}}";
        Files.write(config.toPath(), ("{\"keyname\":" + org.json.JSONObject.quote(keyname) + "}")
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty("config.url", config.toURI().toString());
        // 15000 is the value before the fetch, so a later 12000 can only come from the fetched
        // keyname.
        assertEquals(15000, AdSettings.getInstance().getMaxRemoveTime());

        ConfigService.getInstance().init(RuntimeEnvironment.getApplication(), false);
        // The fetch runs on its own thread and posts back to the main looper. The loop therefore
        // sleeps and idles up to 100 times, about 5 s, until the value changes.
        for (int tries = 0; tries < 100 && AdSettings.getInstance().getMaxRemoveTime() != 12000; tries++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(12000, AdSettings.getInstance().getMaxRemoveTime());
        assertEquals(keyname, RuntimeEnvironment.getApplication()
                .getSharedPreferences("adconfig", 0).getString("keyname", ""));
    }
}

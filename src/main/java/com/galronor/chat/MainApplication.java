/*
 * Sets up analytics and ads when the application process starts. Analytics and the ad manager each
 * register activity lifecycle callbacks, and the ad SDK is initialised with caching off. The ad
 * configuration is then loaded from the bundled raw text together with a key name kept in the
 * "adconfig" preferences. When ConfigService reports a change, the key name is reread and the same
 * text is loaded again.
 */
package com.galronor.chat;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.analytics.AnalyticsAgent;
import android.support.service.ConfigListener;
import android.support.service.ConfigService;

import com.android.source.AdConfig;
import com.android.source.AdManager;
import com.android.source.SdkInitializer;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        initServices();
    }

    private void initServices() {
        AnalyticsAgent.getInstance().init(this);

        registerActivityLifecycleCallbacks(AdManager.getInstance().getLifecycleCallbacks());
        registerActivityLifecycleCallbacks(AnalyticsAgent.getInstance().getLifecycleCallbacks());

        AdConfig config = new AdConfig();
        config.context = this.getApplicationContext();

        config.cacheEnabled = false;
        SdkInitializer.init(config);


        //获取存储keyname.
        SharedPreferences shared = getSharedPreferences("adconfig", Context.MODE_PRIVATE);
        // An empty string is passed when no key name has been stored yet.
        String keyname = shared.getString("keyname", "");


        // Read only once here. The listener below reuses this same text, so on later reloads only
        // the key name can differ.
        String adConfigJson = readRawText(this, R.raw.ad);
        AdManager.getInstance().loadAdConfig(keyname, adConfigJson);

        ConfigService.getInstance().init(getApplicationContext(), false);
        ConfigService.getInstance().setConfigListener(new ConfigListener() {
            @Override
            public void onConfigChanged() {
                SharedPreferences shared1 = MainApplication.this.getSharedPreferences("adconfig", Context.MODE_PRIVATE);
                String keyname = shared1.getString("keyname", "");
                AdManager.getInstance().loadAdConfig(keyname, adConfigJson);
            }
        });
    }

    /**
     * Returns the resource's lines, each followed by a newline, decoded with the platform default
     * charset. Any failure, including a missing resource, returns an empty string.
     */
    public static String readRawText(Context context, int rs) {
        try (InputStream is = context.getResources().openRawResource(rs)) {
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String data = "";
            StringBuffer sb = new StringBuffer(data);
            while ((data = br.readLine()) != null) {
                sb.append(data);
                sb.append("\n");
            }
            return sb.toString();
        } catch (Exception e) {
        }
        return "";
    }
}

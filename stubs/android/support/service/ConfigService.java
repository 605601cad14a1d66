package android.support.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;

/**
 * Stand-in for the remote-config SDK: fetches a JSON object from the address in the system
 * property "config.url" and stores each key as text in the "adconfig" preferences.
 */
public class ConfigService {
    private static final String TAG = "ConfigService";
    private static final ConfigService instance = new ConfigService();
    private volatile ConfigListener listener;

    public static ConfigService getInstance() {
        return instance;
    }

    public void setConfigListener(ConfigListener listener) {
        this.listener = listener;
    }

    public void init(Context context, boolean debug) {
        final String url = System.getProperty("config.url");
        if (url == null || url.isEmpty()) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    store(appContext, new JSONObject(read(url)));
                } catch (Exception e) {
                    Log.e(TAG, "config fetch failed: " + url, e);
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ConfigListener current = listener;
                        if (current != null) {
                            current.onConfigChanged();
                        }
                    }
                });
            }
        }).start();
    }

    private static String read(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }

    private static void store(Context context, JSONObject config) {
        SharedPreferences.Editor editor =
                context.getSharedPreferences("adconfig", Context.MODE_PRIVATE).edit();
        Iterator<String> keys = config.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            editor.putString(key, config.opt(key).toString());
        }
        editor.commit();
    }
}

package android.support.analytics;

import android.util.Log;

import java.util.Map;

/** Stand-in for the analytics SDK's event sink: writes each event and its parameters to the log. */
public class Aa {
    private static final String TAG = "Analytics";
    private static final Aa instance = new Aa();

    public static Aa PP() {
        return instance;
    }

    public void PP(String event, Map<String, String> params) {
        Log.i(TAG, event + " " + params);
    }
}

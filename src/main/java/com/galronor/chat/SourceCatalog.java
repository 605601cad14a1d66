/*
 * Process-wide catalog of sections, their tab names and the app entries under each tab. init must
 * run first: it reads JSON text from a raw resource. getApps then parses that text on every call
 * and builds a fresh AppItem list each time. Tab names come from fixed arrays, not from the JSON.
 */
package com.galronor.chat;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SourceCatalog {
    String [] sectionNames = {"Social","Shopping","Mail"};

    String [] socialTabs = {"General","News Feed","Recharge & Wallets","Video"};

    String [] shoppingTabs = {"General","Watches","FootWear","Jewellery",
            "Men Clothes", "Women Clothes","Kids Clothes","Books","Home & Furniture","Toys"};

    String [] mailTabs = {"General"};



    private String configJson;

    private static final SourceCatalog instance = new SourceCatalog();

    private SourceCatalog() {
    }

    public static SourceCatalog getInstance() {
        return instance;
    }

    private Context appContext;

    public void init(Context context) {
        appContext = context;
        // Stays empty when the resource cannot be read, which makes every later getApps return an
        // empty list.
        configJson = loadRawText(context, R.raw.a);

    }
    private String loadRawText(Context context, int rs) {
        try (InputStream is = context.getResources().openRawResource(rs)) {
            return readStream(is);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Every line gets a trailing newline, so a one-line resource comes back as that line plus a
     * newline.
     */
    private String readStream(InputStream is) throws Exception {
        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(isr);
        String data = "";
        StringBuffer sb = new StringBuffer(data);
        while ((data = br.readLine()) != null) {
            sb.append(data);
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * Expects a JSON object keyed by section, whose values are objects keyed by tab, each holding
     * an array of entries with name, website and image fields. A missing field becomes an empty
     * string. A missing section throws JSONException and gives an empty list. If parsing fails
     * partway, the entries built before the failure are still returned.
     */
    public List<AppItem> getApps(String main, String tab) {

        List<AppItem> appItemList = new ArrayList<>();
        if (TextUtils.isEmpty(configJson)) {
            return appItemList;
        }
        try {
            JSONObject jsonObject = new JSONObject(configJson).getJSONObject(main);

            JSONArray tabapps = jsonObject.optJSONArray(tab);
            for (int i = 0; i < tabapps.length(); i++) {
                AppItem appItem=new AppItem();
                // Each element is read as a string and parsed again, so it may be either an object
                // or a string holding an object.
                JSONObject js = new JSONObject(tabapps.getString(i));
                appItem.setAppName(js.optString("name"));
                appItem.setWebLink(js.optString("website"));
                appItem.setIconLink(js.optString("image"));
                appItemList.add(appItem);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return appItemList;
    }

    /**
     * Matching is exact and case-sensitive. Any other title, including null, gives null.
     */
    public String[] getTabs(String mainTitle) {

        if("Social".equals(mainTitle))
            return socialTabs;
        else if("Shopping".equals(mainTitle))
            return shoppingTabs;
        else if("Mail".equals(mainTitle))
            return mailTabs;

        return null;
    }
}

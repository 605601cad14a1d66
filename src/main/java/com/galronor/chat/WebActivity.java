/*
 * Full-screen browser for one catalog entry. launch starts it with the address in an extra and
 * records the launch through ExitAppActivity.recordExit. onCreate builds a WebView that keeps http
 * and https navigation inside itself, shows load progress and uses the page title as the activity
 * title. Ads are shown when the activity is created and again when it is destroyed.
 */
package com.galronor.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.source.AdManager;

public class WebActivity extends AppCompatActivity {

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // NEW_TASK lets this start from a context that is not an activity, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Every call bumps the daily counter, however the page load goes afterwards.
        ExitAppActivity.recordExit(context);
    }

    private static final String EXTRA_URL = "com.galronor.chat.url";


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen, and the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_app_act_web);
        Log.i("TAG", "printStackTrace");
        // The up arrow shown here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Any exception while building the WebView is printed, and the activity still opens and
        // shows its ad.
        try {
            setupWebView();
            Log.i("TAG", "printStackTrace");


        } catch (Exception e) {
            e.printStackTrace();
        }
        AdManager.getInstance().showAdAt(1);
    }

    private void setupWebView() {


        try {
            Log.i("TAG", "ProgressBar");

        } catch (Exception e) {
            e.printStackTrace();
        }
        final ProgressBar progressBar = findViewById(R.id.progressBar1);


        WebView webApp = findViewById(R.id.web_app);
        WebSettings websetting = webApp.getSettings();
        // JavaScript and DOM storage are turned on, and the application cache is placed in the app
        // cache directory. Pinch zoom works with the on-screen zoom buttons hidden, and content
        // URL access is off.
        if (websetting != null) {
            websetting.setJavaScriptEnabled(true);
            if (getCacheDir() != null) {
                websetting.setAppCachePath(getCacheDir().getAbsolutePath());
                websetting.setAppCacheEnabled(true);
            }
            websetting.setDomStorageEnabled(true);
            websetting.setDisplayZoomControls(false);
            websetting.setBuiltInZoomControls(true);
            websetting.setSupportZoom(true);
            websetting.setAllowContentAccess(false);
        }
        webApp.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar hides only at exactly 100, and it reappears when a new load reports
                // lower progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Replaces the activity title with each page title as it arrives.
                setTitle(title);
            }
        });
        webApp.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Each reported load error shows a short toast.
                Toast.makeText(WebActivity.this,"Failed to open web page",Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links load in this same WebView, and returning true stops the
                // default handling. Other schemes and empty URLs are left to the default handling.
                if (!TextUtils.isEmpty(url) &&
                        (url.startsWith("http:") || url.startsWith("https:"))) {
                    view.loadUrl(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // The address comes only from the extra set in launch.
        webApp.loadUrl(getIntent().getStringExtra(EXTRA_URL));

        Log.i("TAG", "EXTRA_URL");
    }

    @Override
    protected void onDestroy() {
        // Shows an ad before the superclass tears the activity down.
        AdManager.getInstance().showAd();
        super.onDestroy();

    }
}

/*
 * Tests WebActivity as opened from the grid. A tap counts a launch and starts WebActivity with an
 * intent that is reused to build it. The screen loads the app's address with JavaScript and DOM
 * storage on, and its chrome client drives the progress bar and title. Web links load in the same
 * WebView, other schemes return false, and load errors show a toast. The second test checks
 * ExitAppActivity's daily launch count.
 */
package com.galronor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.android.source.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

public class WebActivityTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tappingAnAppOpensItAndCountsTheLaunch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        // Child 1 is the second grid item, and its tap must both start WebActivity and raise the
        // exit count to 1.
        grid.getChildAt(1).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, ExitAppActivity.getExitCount(app));

        int asked = events(INTERSTITIAL_ASKED);
        // Built from the very intent the tap started, so the screen reads the same extras.
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, intent).setup();
        WebActivity web = controller.get();
        idle();
        assertEquals(asked + 1, events(INTERSTITIAL_ASKED));
        WebView webView = web.findViewById(R.id.web_app);
        assertEquals("https://twitter.com", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());

        View progress = web.findViewById(R.id.progressBar1);
        // Progress 40 must show the bar, and 100 must hide it as GONE.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, progress.getVisibility());
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Home / X");
        assertEquals("Home / X", web.getTitle());

        // True means the client took the link and loaded it in this WebView. For mailto it returns
        // false, which leaves the WebView's default handling in place.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://twitter.com/explore"));
        assertEquals("https://twitter.com/explore", shadowOf(webView).getLastLoadedUrl());
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:a@b.c"));
        // -2 is WebViewClient.ERROR_HOST_LOOKUP. The toast text is fixed and does not include the
        // description passed in.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "offline", "https://twitter.com");
        assertEquals("Failed to open web page", ShadowToast.getTextOfLatestToast());

        // The home item finishes the screen. The second interstitial poll comes only once the
        // activity is destroyed and the looper idles.
        web.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(web.isFinishing());
        controller.destroy();
        idle();
        assertEquals(asked + 2, events(INTERSTITIAL_ASKED));
    }

    /** The count adds one on the day of the last launch and starts again at 1 on another day. */
    @Test
    public void dailyCountRestartsOnAnotherDay() {
        ExitAppActivity.recordExit(app);
        ExitAppActivity.recordExit(app);
        assertEquals(2, ExitAppActivity.getExitCount(app));
        // Moving the stored time back by TimeUnit.DAYS.toMillis(1), 86 400 000 ms, puts the last
        // launch on another day, so the count goes from 2 to 1.
        ExitAppActivity.setExitTime(app, System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1));
        ExitAppActivity.recordExit(app);
        assertEquals(1, ExitAppActivity.getExitCount(app));
    }
}

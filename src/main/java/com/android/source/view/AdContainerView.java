/*
 * Provides a FrameLayout that shows cached ads of one format and swaps them on a timer. Attaching
 * to a window posts a message to a RefreshHandler, which calls refreshAd and re-posts itself every
 * checkIntervalMs while the view has focus. refreshAd swaps only once refreshIntervalMs has passed
 * since the last swap: it polls the shared cache, detaches the old ad and asks the cache to
 * refill. Subclasses supply the format code through getAdFormat.
 */
package com.android.source.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.android.source.AdManager;
import com.android.source.base.AdPresenter;
import com.android.source.base.ViewAdPresenter;
import com.android.source.cache.AdsCache;
import com.android.source.utils.AdsLog;

import java.lang.ref.WeakReference;

public abstract class AdContainerView extends FrameLayout {

    /**
     * Simple name of the concrete subclass, used as the log tag.
     */
    public final String tag = getClass().getSimpleName();

    /**
     * Mirrors window focus; while false, refreshAd returns early and the handler stops re-posting.
     */
    protected boolean visible = true;

    private Handler handler;

    private AdsCache adsCache;

    protected AdPresenter currentAd;

    protected long lastRefreshTime;

    public long refreshIntervalMs = 12000;

    /**
     * Sets the handler tick period; ticks at 4.1, 8.2 and 12.3 s against the 12000 ms gap mean a
     * swap lands about every 12.3 s.
     */
    public long checkIntervalMs = 4100;

    public abstract int getAdFormat();

    public AdContainerView(Context context) {
        super(context);
    }

    public AdContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AdContainerView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * Reads the cache from AdManager on first use and keeps it.
     */
    public AdsCache getAdsCache() {
        if (adsCache == null) {
            adsCache = AdManager.getInstance().loader;
        }
        return adsCache;
    }

    /**
     * Overrides View.getHandler to return a lazily created RefreshHandler, so every refresh
     * message in this class goes to it.
     */
    @Override
    public Handler getHandler() {
        if (handler == null) {
            handler = new RefreshHandler(this);
        }
        return handler;
    }

    protected void refreshAd() {
        AdsLog.logInfoTag(tag, "start reFreshAd");
        if (!visible) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        // lastRefreshTime starts at 0, so the first call always passes this check.
        if (currentTime - lastRefreshTime < refreshIntervalMs) {
            return;
        }

        AdPresenter ad = getAdsCache().pollAd(getAdFormat());
        // instanceof also rejects null, so a cache miss leaves the current ad on screen.
        if (ad instanceof ViewAdPresenter) {
            removeAllViews();
            ViewAdPresenter viewAd = (ViewAdPresenter) ad;
            if (currentAd != null) {
                currentAd.detach();
                currentAd = null;
            }
            viewAd.setContainer(this);
            viewAd.show();
            currentAd = ad;
            lastRefreshTime = currentTime;
            AdsLog.logInfoTag(tag, "reFreshAd finish ");

        } else {
            AdsLog.logInfoTag(tag, "reFreshAd ad null ");
        }
        // Runs whether or not an ad was found, asking the cache to load another ad of this format.
        getAdsCache().cacheFirstAd(getAdFormat());
    }



    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AdsLog.logInfoTag(tag, "onAttachedToWindow");
        // Message 0 with no delay triggers an immediate refresh attempt.
        getHandler().sendEmptyMessage(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AdsLog.logInfoTag(tag, "onDetachedFromWindow");
        if (handler != null) {
            // Drops pending ticks and the handler itself; a later attach creates a new one through
            // getHandler.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (currentAd != null) {
            currentAd.detach();
            currentAd = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus only clears visible; the pending tick still runs once, returns early and
        // does not re-post.
        visible = hasFocus;
        if (visible) {
            getHandler().removeCallbacksAndMessages(null);
            if (currentAd == null) {
                getHandler().sendEmptyMessage(0);
            } else {
                // Resetting the timer keeps an ad already on screen for a full interval after
                // focus returns; the extra 10 ms puts the tick past the interval check.
                lastRefreshTime = System.currentTimeMillis();
                getHandler().sendEmptyMessageDelayed(0, refreshIntervalMs + 10);
            }
        }
        AdsLog.logInfoTag(tag, "onWindowFocusChanged : " + hasFocus);
    }

    /**
     * Holds the view weakly, so a queued message does not keep a detached view alive.
     */
    public static class RefreshHandler extends Handler {

        //WeakReference to the outer class's instance.
        private WeakReference<AdContainerView> view;

        public RefreshHandler(AdContainerView view) {
            super();
            this.view = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            AdContainerView container = view.get();
            if (container != null) {
                container.refreshAd();
                // Clears any other queued ticks before posting the next one, so at most one tick
                // is pending.
                removeCallbacksAndMessages(null);
                if (container.visible) {
                    sendEmptyMessageDelayed(0, container.checkIntervalMs);
                }

            }
        }
    }
}

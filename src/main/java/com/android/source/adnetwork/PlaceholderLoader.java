/*
 * Supplies a NoOpAdapter presenter without any network request; startLoad does nothing, so the
 * listener given to load never receives a callback.
 */
package com.android.source.adnetwork;

import android.content.Context;

import com.android.source.AdEntity;
import com.android.source.adapters.NoOpAdapter;
import com.android.source.base.AdEventListener;
import com.android.source.base.AdLoader;
import com.android.source.base.AdPresenter;

public class PlaceholderLoader extends AdLoader{

    public PlaceholderLoader(Context context, AdEntity info) {
        super(context, info);
    }

    @Override
    protected AdPresenter createPresenter(AdEntity info) {
        return buildPresenter(info);
    }

    protected NoOpAdapter buildPresenter(AdEntity info) {
        return new NoOpAdapter(info);
    }

    /**
     * Since no callback fires, AdCacheManager neither caches this presenter nor removes its loader
     * through onAdLoaded or onAdError.
     */
    @Override
    protected void startLoad(final AdEventListener listener) {
        //空白adapter不需要执行实际加载
    }
}

/*
 * Base for network loaders: the constructor stores context and entity and at once builds the
 * presenter through createPresenter, and load simply delegates to the subclass's startLoad.
 */
package com.android.source.base;

import android.content.Context;

import com.android.source.AdEntity;

public abstract class AdLoader<T extends AdPresenter> {

    protected final AdEntity info;
    protected final Context context;
    protected T presenter;

    public AdLoader(Context context, AdEntity info) {
        this.context = context;
        this.info = info;
        // createPresenter runs inside the base constructor, before any subclass field
        // initializers, so it must not rely on subclass fields.
        presenter = createPresenter(info);
    }

    protected abstract T createPresenter(AdEntity info);

    public AdEntity getInfo() {
        return info;
    }

    protected abstract void startLoad(AdEventListener listener);

    /**
     * Public entry point; it adds nothing beyond calling startLoad.
     */
    public void load(AdEventListener listener) {
        startLoad(listener);
    }
}

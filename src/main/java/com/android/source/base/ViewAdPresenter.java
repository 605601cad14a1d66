/*
 * Presents ads as views. setContainer must be called before show, or attachView throws. attachView
 * then clears the container, inflates a frame layout, places the subclass-built view inside it and
 * adds the frame to the container.
 */
package com.android.source.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.android.source.AdEntity;
import com.android.source.R;

public abstract class ViewAdPresenter<T> extends AdPresenter<T> {
    protected ViewGroup container;
    protected Context context;

    public ViewAdPresenter(AdEntity info) {
        super(info);
    }

    public void setContainer(ViewGroup container) {
        // A null container is rejected here, since attachView depends on it.
        if (container == null) {
            throw new RuntimeException("AdContentView is null");
        }
        // The application context is kept and later used to inflate the frame layout.
        this.context = container.getContext().getApplicationContext();
        this.container = container;
    }

    protected abstract View createView(T content);

    @Override
    protected void attachView() {
        if (container == null) {
            throw new RuntimeException("super addAdContentView(ViewGroup adContentView) method not called");
        }
        // An Android View may have only one parent, so a previous parent is emptied before the
        // view is added again; removeAllViews clears every child of that parent, not just this
        // view.
        if (content instanceof View) {
            ViewParent vp = ((View) content).getParent();
            if (vp != null && vp instanceof ViewGroup) {
                ((ViewGroup) vp).removeAllViews();
            }
        }
        container.removeAllViews();

        ViewGroup frame = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.ad_backround, null);
        frame.addView(createView(content));

        // The frame fills the container's width and wraps its height.
        ViewGroup.LayoutParams vpl = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(frame, vpl);
    }

}

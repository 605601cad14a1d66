/*
 * Presenter whose attach and clear steps do nothing; it extends the raw AdPresenter type, so it
 * has no typed content.
 */
package com.android.source.adapters;

import com.android.source.AdEntity;
import com.android.source.base.AdPresenter;

public class NoOpAdapter extends AdPresenter {
    public NoOpAdapter(AdEntity info) {
        super(info);
    }

    @Override
    protected void clearView() {

    }

    @Override
    protected void attachView() {

    }
}

/*
 * A container fixed to format 1, the banner code in AdTaskFactory; all refresh behaviour comes
 * from AdContainerView.
 */
package com.android.source.view;

import android.content.Context;
import android.util.AttributeSet;

public class BannerView extends AdContainerView {
    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }


    @Override
    public int getAdFormat() {
        return 1;
    }
}

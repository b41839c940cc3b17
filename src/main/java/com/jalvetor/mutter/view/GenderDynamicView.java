package com.jalvetor.mutter.view;

import android.content.Context;
import android.util.AttributeSet;

/** The sex mark on the profile and feed pages (same icons as {@link GenderView}). */
public class GenderDynamicView extends GenderView {

    public GenderDynamicView(Context context) {
        super(context);
    }

    public GenderDynamicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GenderDynamicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

package com.jalvetor.mutter.view;

import android.content.Context;
import android.util.AttributeSet;

/** An image clipped to a circle (a {@link RoundImageView} in circle mode). */
public class CircleImageView extends RoundImageView {

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCircle(true);
    }
}

/*
 * A FrameLayout subclass with no behaviour of its own; both constructors only forward to
 * FrameLayout so it can be inflated from XML, with or without a default style attribute.
 */
package com.jalvetor.mutter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SingLoadingView extends FrameLayout {
    public SingLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SingLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

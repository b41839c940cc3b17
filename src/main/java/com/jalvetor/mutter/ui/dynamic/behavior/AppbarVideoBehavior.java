/*
 * An AppBarLayout behavior whose drag callback lets the bar be dragged by touch only while the
 * public draggable field is true.
 */
package com.jalvetor.mutter.ui.dynamic.behavior;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.AppBarLayout;

public class AppbarVideoBehavior extends AppBarLayout.Behavior {

    /**
     * Read on every drag check, so a change takes effect at once.
     */
    public boolean draggable = true;

    public AppbarVideoBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDragCallback(new DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return draggable;
            }
        });
    }
}

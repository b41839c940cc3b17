package com.jalvetor.mutter.ui.room.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Short label with a leading icon (e.g. a user's active time): a text view whose compound
 * drawables come from the layout (drawableStart and drawablePadding). Callers only set its text.
 */
public class TextDrawableView extends AppCompatTextView {

    public TextDrawableView(Context context) {
        super(context);
    }

    public TextDrawableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextDrawableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

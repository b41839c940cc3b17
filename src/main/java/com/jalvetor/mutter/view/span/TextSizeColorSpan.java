package com.jalvetor.mutter.view.span;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Gives the spanned text its own size (in px) and colour, e.g. the lighter, smaller singer name
 * after a song name.
 */
public class TextSizeColorSpan extends MetricAffectingSpan {

    private final int textSize;
    private final int textColor;

    public TextSizeColorSpan(int textSize, int textColor) {
        this.textSize = textSize;
        this.textColor = textColor;
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTextSize(textSize);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTextSize(textSize);
        paint.setColor(textColor);
    }
}

package com.jalvetor.mutter.view.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Draws a view (e.g. an inflated gift image) in place of the spanned text, at the given size in
 * px, vertically centred on the text line. The view is measured and laid out at that size; a
 * change of the view (an image arriving) shows once the text is set again.
 */
public class ViewSpan extends ReplacementSpan {

    private final View view;
    private final int width;
    private final int height;

    public ViewSpan(View view, int width, int height) {
        this.view = view;
        this.width = width;
        this.height = height;
        layoutView();
    }

    public View getView() {
        return view;
    }

    private void layoutView() {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int centerY = (pfm.ascent + pfm.descent) / 2;
            fm.ascent = Math.min(pfm.ascent, centerY - height / 2);
            fm.descent = Math.max(pfm.descent, centerY + height / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return width;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        layoutView();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int transY = y + (fm.ascent + fm.descent) / 2 - height / 2;
        canvas.save();
        canvas.translate(x, transY);
        view.draw(canvas);
        canvas.restore();
    }
}

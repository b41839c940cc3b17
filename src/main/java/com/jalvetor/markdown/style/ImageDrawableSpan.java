/*
 * Image span that draws its drawable itself, placing it vertically against the paint's font
 * metrics. It draws nothing when the drawable is null or its bitmap is null or recycled.
 */
package com.jalvetor.markdown.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class ImageDrawableSpan extends ImageSpan {

    public ImageDrawableSpan(Drawable b, String source) {
        super(b, source);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        if (b == null) return;
        if (b instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) b;
            // A recycled bitmap would throw when drawn, so the span is left blank instead.
            if (bitmapDrawable.getBitmap() == null || bitmapDrawable.getBitmap().isRecycled()) {
                return;
            }
        }

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int transY;
        int textHeight = fm.bottom - fm.top;
        int drawHeight = b.getBounds().height();
        // A negative offset means the drawable is shorter than the line: fm.top -30, fm.bottom 8
        // and height 20 give offset -18 and transY = top + 9. Otherwise it is shifted down by the
        // descent.
        int offset = drawHeight - textHeight;
        if (offset < 0) {
            transY = top - offset / 2;
        } else {
            transY = top + fm.descent;
        }

        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}

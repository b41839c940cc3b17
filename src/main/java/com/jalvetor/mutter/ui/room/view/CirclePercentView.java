/*
 * Draws a percentage as a ring: a faint full-circle track, a pink arc on top whose sweep matches
 * the stored value, and the value as text in the centre. setPercentage clamps the value and
 * redraws. onDraw rebuilds the oval from the current size on every pass, so the ring follows any
 * resize.
 */
package com.jalvetor.mutter.ui.room.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular download progress of a song row (0-100): a ring filled clockwise from the top with the
 * percentage written in the middle.
 */
public class CirclePercentView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int percentage;

    public CirclePercentView(Context context) {
        this(context, null);
    }

    public CirclePercentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePercentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stroke width and text size are given in dp and turned into pixels with the screen
        // density, e.g. 2 dp becomes 6 px at density 3.
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        ringPaint.setColor(0xFFFF4E98);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(2 * density);
        trackPaint.setColor(Color.argb(0x33, 0, 0, 0));
        textPaint.setTextSize(9 * density);
        textPaint.setColor(0xFFFF4E98);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Values outside 0-100 are clamped. */
    public void setPercentage(int percentage) {
        this.percentage = Math.max(0, Math.min(100, percentage));
        invalidate();
    }

    public int getPercentage() {
        return percentage;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the arc's path, so the oval is inset by half the stroke to keep
        // the whole ring inside the view; a 6 px stroke needs a 3 px inset.
        float half = ringPaint.getStrokeWidth() / 2f;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // Starting at -90 degrees puts the start at the top, and 360 * percentage / 100 gives the
        // clockwise sweep, e.g. 25 sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360f * percentage / 100f, false, ringPaint);
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // far enough to centre the glyphs vertically rather than resting them on the midline.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(percentage + "%", getWidth() / 2f, y, textPaint);
    }
}

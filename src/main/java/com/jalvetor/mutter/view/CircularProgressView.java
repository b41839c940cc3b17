/*
 * Turns a progress value into a stroked ring: setProgress clamps the value and asks for a redraw,
 * and onDraw converts it to a sweep angle drawn over a full-circle track.
 */
package com.jalvetor.mutter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A progress ring (0 to 100), drawn clockwise from the top over a faint full circle; used around
 * the record buttons while a recording or playback runs.
 */
public class CircularProgressView extends View {

    /**
     * Full scale: setProgress clamps to 0..MAX and onDraw divides by it, so MAX draws a closed
     * ring.
     */
    public static final int MAX = 100;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by every onDraw rather than allocated per frame.
     */
    private final RectF oval = new RectF();
    private int progress;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 3dp in pixels, given to both paints so the arc covers the track exactly.
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x33FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFF7F5CFF);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Out-of-range input is clamped: -5 becomes 0 and 150 becomes 100.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stroke is centered on the path, so insetting by half its width keeps the ring inside the
        // view.
        float half = progressPaint.getStrokeWidth() / 2f;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // Starts at -90 degrees (top); progress 25 sweeps 360f*25/100 = 90 degrees, a quarter
        // ring.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, progressPaint);
    }
}

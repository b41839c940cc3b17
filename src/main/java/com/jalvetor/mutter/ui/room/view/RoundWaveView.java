/*
 * Draws a pulsing outline around a FrameLayout behind its children. The animation is driven by
 * onDraw itself: each pass works out the phase from the time since startWave and posts another
 * frame. This continues until stopWave or detaching clears the waving flag.
 */
package com.jalvetor.mutter.ui.room.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Rounded button container (follow / send-gift on a profile) that can pulse: while
 * {@link #startWave()} runs, rounded outlines grow out of the container's bounds and fade, until
 * {@link #stopWave()}. The children are drawn on top of the waves.
 */
public class RoundWaveView extends FrameLayout {

    private static final long WAVE_DURATION = 1200L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean waving;
    private long waveStart;

    public RoundWaveView(Context context) {
        this(context, null);
    }

    public RoundWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A FrameLayout skips its own onDraw by default; this turns it on so the outline gets
        // drawn.
        setWillNotDraw(false);
        setClipChildren(false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFF4E98);
    }

    public void startWave() {
        if (waving) {
            return;
        }
        waving = true;
        waveStart = SystemClock.uptimeMillis();
        postInvalidateOnAnimation();
    }

    public void stopWave() {
        waving = false;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        waving = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!waving) {
            return;
        }
        // Time since start modulo 1200 ms gives a phase that repeats from 0 to 1, e.g. 1500 ms
        // after start is 300 ms in, phase 0.25.
        float fraction = ((SystemClock.uptimeMillis() - waveStart) % WAVE_DURATION) / (float) WAVE_DURATION;
        // At phase 0.25 on a 200 by 100 view the outline is 100 * 0.15 * 0.25 = 3.75 px out from
        // each edge, drawn at alpha 255 * 0.75 = 191.
        float grow = Math.min(getWidth(), getHeight()) * 0.15f * fraction;
        rect.set(-grow, -grow, getWidth() + grow, getHeight() + grow);
        // A corner radius of half the height keeps both ends fully round.
        float radius = rect.height() / 2f;
        paint.setAlpha((int) (255 * (1f - fraction)));
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Asking for the next frame from within onDraw keeps the pulse going; once waving is
        // false, the early return ends the loop.
        postInvalidateOnAnimation();
    }
}

package com.jalvetor.mutter.ui.room.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Sound wave around a mic seat's avatar: rings that grow from the avatar's edge to the view's edge
 * and fade out. {@link #play()} sends one ring (called on each voice-level report of the seat's
 * user); {@link #startWave()} / {@link #start()} keep sending rings until {@link #stopWave()} /
 * {@link #stop()}; {@link #release()} stops and clears everything. The ring colour follows the
 * user's sex ({@link #setGender(int)}: 1 male, 2 female) unless set with {@link #setColor(int)}.
 */
public class WaveView extends View {

    private static final long RING_DURATION = 1500L;
    private static final long RING_INTERVAL = 500L;
    private static final float START_RATIO = 0.6f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Long> rings = new ArrayList<>();
    private int color = Color.WHITE;
    private boolean continuous;
    private long lastRing;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    /** 1 = male (blue), 2 = female (pink), anything else white. */
    public void setGender(int sex) {
        if (sex == 1) {
            setColor(0xFF32C5FF);
        } else if (sex == 2) {
            setColor(0xFFFF3DC8);
        } else {
            setColor(Color.WHITE);
        }
    }

    /** One ring; a call within RING_INTERVAL of the last ring is dropped so rings stay apart. */
    public void play() {
        long now = SystemClock.uptimeMillis();
        if (now - lastRing < RING_INTERVAL) {
            return;
        }
        lastRing = now;
        rings.add(now);
        postInvalidateOnAnimation();
    }

    public void start() {
        startWave();
    }

    public void stop() {
        stopWave();
    }

    public void startWave() {
        continuous = true;
        play();
        postInvalidateOnAnimation();
    }

    /** Stops sending rings; rings already on screen finish growing. */
    public void stopWave() {
        continuous = false;
    }

    public void release() {
        continuous = false;
        rings.clear();
        lastRing = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        if (continuous && now - lastRing >= RING_INTERVAL) {
            lastRing = now;
            rings.add(now);
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        float startRadius = maxRadius * START_RATIO;
        Iterator<Long> it = rings.iterator();
        while (it.hasNext()) {
            float fraction = (now - it.next()) / (float) RING_DURATION;
            if (fraction >= 1f) {
                it.remove();
                continue;
            }
            paint.setColor(color);
            paint.setAlpha((int) (Color.alpha(color) * 0.6f * (1f - fraction)));
            canvas.drawCircle(cx, cy, startRadius + (maxRadius - startRadius) * fraction, paint);
        }
        if (continuous || !rings.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}

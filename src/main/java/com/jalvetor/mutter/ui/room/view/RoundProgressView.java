/*
 * Draws a countdown ring that shrinks from full to empty at a steady rate and then calls back.
 * setCountDown builds a ValueAnimator from 1 to 0 whose updates write progress and redraw, and
 * onDraw turns progress into an arc sweep. A running animator is stripped of its listeners and
 * cancelled both before a new one starts and when the view leaves the window, so a replaced or
 * detached countdown never reports finish.
 */
package com.jalvetor.mutter.ui.room.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Round countdown button (gift combo, chorus gift): a ring that empties over the time given to
 * {@link #setCountDown(long)} and then calls {@link Callback#onFinish()}. Setting a new countdown
 * restarts the ring, so each combo tap gives the full time again.
 */
public class RoundProgressView extends View {

    public interface Callback {
        void onFinish();
    }

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private Callback callback;
    private ValueAnimator animator;
    /**
     * Fraction of the ring still shown, 1 full and 0 empty; it starts at 1 so an idle view draws a
     * complete ring.
     */
    private float progress = 1f;

    public RoundProgressView(Context context) {
        this(context, null);
    }

    public RoundProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = 3 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setColor(0xFFFFD616);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.argb(0x4D, 0xFF, 0xFF, 0xFF));
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Starts (or restarts) the countdown of {@code millis} milliseconds. */
    public void setCountDown(long millis) {
        if (animator != null) {
            // Listeners go first because cancelling a ValueAnimator also calls onAnimationEnd,
            // which would otherwise fire onFinish for the countdown being replaced.
            animator.removeAllListeners();
            animator.cancel();
        }
        progress = 1f;
        animator = ValueAnimator.ofFloat(1f, 0f);
        // ValueAnimator rejects a negative duration, so it is raised to 0, which ends the
        // animation at once and calls onFinish straight away.
        animator.setDuration(Math.max(0L, millis));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // Same order as in setCountDown: without removing listeners first, cancel would report
            // onFinish for a view that is no longer shown.
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = ringPaint.getStrokeWidth() / 2f;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // The sweep shrinks with progress, e.g. progress 0.5 leaves a half ring running clockwise
        // from the top.
        canvas.drawArc(oval, -90, 360 * progress, false, ringPaint);
    }
}

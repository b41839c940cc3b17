/*
 * Draws a circle whose fill rises from its bottom to its top as an integer progress moves through
 * 0..100, with a sine-shaped surface that scrolls while the fill is partial. setProgress is the
 * only writer of progress: it clamps, stores, redraws and reports arrival at 100. animateProgress
 * just drives setProgress from a ValueAnimator, so both paths keep the same rules. While a wave
 * shows, onDraw also advances waveShift and schedules the next frame, so no separate timer runs.
 */
package com.jalvetor.mutter.common.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ball that fills with a moving wave as a progress goes from 0 to 100 (the record page shows the
 * song download with it). The listener hears once each time the progress reaches the maximum.
 */
public class WaveBallProgress extends View {

    public interface OnMaxProgressListener {
        void onMaxProgress();
    }

    private static final int MAX_PROGRESS = 100;
    private static final int DEFAULT_SIZE_DP = 120;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path clipPath = new Path();

    private int progress;
    private float waveShift;
    private ValueAnimator progressAnimator;
    private OnMaxProgressListener onMaxProgressListener;

    public WaveBallProgress(Context context) {
        this(context, null);
    }

    public WaveBallProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveBallProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setColor(0xCCFF5C8A);
    }

    public void setOnMaxProgressListener(OnMaxProgressListener listener) {
        this.onMaxProgressListener = listener;
    }

    public int getProgress() {
        return progress;
    }

    /** Sets the progress at once, kept within 0..100. */
    public void setProgress(int progress) {
        int value = Math.max(0, Math.min(MAX_PROGRESS, progress));
        // Computed before the store so the listener fires once per arrival: 99 then 150 clamps to
        // 100 and fires, another 100 does not, and 80 then 100 fires again.
        boolean reachedMax = value == MAX_PROGRESS && this.progress != MAX_PROGRESS;
        this.progress = value;
        invalidate();
        if (reachedMax && onMaxProgressListener != null) {
            onMaxProgressListener.onMaxProgress();
        }
    }

    /** Moves the progress from its current value to target over duration ms, after delay ms. */
    public void animateProgress(int target, long duration, long delay) {
        // Otherwise two animators would both call setProgress and the value would jump between
        // their frames.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        // Starts from the current progress and clamps the target, so animateProgress(200, ...)
        // from 40 runs 40..100.
        progressAnimator = ValueAnimator.ofInt(progress, Math.max(0, Math.min(MAX_PROGRESS, target)));
        progressAnimator.setDuration(duration);
        progressAnimator.setStartDelay(delay);
        progressAnimator.addUpdateListener(animation -> setProgress((int) animation.getAnimatedValue()));
        progressAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 3.0 this is 360 px; resolveSize caps it by an AT_MOST size and replaces it
        // with an EXACTLY one.
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float radius = Math.min(width, height) / 2f;
        float cx = width / 2f;
        float cy = height / 2f;

        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // save and restore bracket the clip so the border drawn after it is not cut to the circle.
        canvas.save();
        canvas.clipPath(clipPath);

        // The water surface rises from the bottom of the ball to its top as progress goes to 100.
        float level = cy + radius - 2 * radius * progress / (float) MAX_PROGRESS;
        // There is no wave at 0 or 100, which also ends the frame loop at the bottom of onDraw; at
        // radius 120 the crest height is 10 px.
        float amplitude = progress > 0 && progress < MAX_PROGRESS ? radius / 12f : 0f;
        float waveLength = 2 * radius;
        wavePath.reset();
        wavePath.moveTo(cx - radius, cy + radius);
        // Samples the surface every 2 px with one sine period across the diameter, giving 121
        // points from cx-120 to cx+120.
        for (float x = cx - radius; x <= cx + radius; x += 2) {
            double angle = 2 * Math.PI * (x - cx + waveShift) / waveLength;
            wavePath.lineTo(x, level + (float) (amplitude * Math.sin(angle)));
        }
        wavePath.lineTo(cx + radius, cy + radius);
        wavePath.close();
        canvas.drawPath(wavePath, wavePaint);
        canvas.restore();

        // Inset by half the stroke width so the 2 dp stroke stays inside the view.
        canvas.drawCircle(cx, cy, radius - borderPaint.getStrokeWidth() / 2f, borderPaint);

        // The wave keeps moving while the ball is partly filled.
        if (amplitude > 0) {
            // Advances a sixtieth of a wavelength per frame, so the pattern repeats every 60 drawn
            // frames.
            waveShift = (waveShift + waveLength / 60f) % waveLength;
            postInvalidateOnAnimation();
        }
    }
}

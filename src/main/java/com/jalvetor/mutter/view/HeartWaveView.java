/*
 * Draws a heart-shaped gauge in three cooperating steps. onSizeChanged builds the heart path once
 * the size is known. A ValueAnimator, running only while the view is attached, advances the shared
 * phase field. onDraw then builds a sine-edged fill polygon from progress and phase, clips it to
 * the heart, and strokes the outline on top. setProgress only stores the clamped value and asks
 * for a redraw, so the fill level and the wave motion are driven independently.
 */
package com.jalvetor.mutter.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The heart of the anonymous chat: an outlined heart filled from the bottom up to the progress
 * (0 to 100) with a moving wave on the surface of the fill.
 */
public class HeartWaveView extends View {

    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heart = new Path();
    private final Path wave = new Path();
    private ValueAnimator waveAnimator;
    private float phase;
    private int progress;

    public HeartWaveView(Context context) {
        this(context, null);
    }

    public HeartWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlinePaint.setStyle(Paint.Style.STROKE);
        // The stroke is 2 dp in pixels, and onSizeChanged reuses this width as the inset that
        // keeps the outline inside the view's edges.
        outlinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        outlinePaint.setColor(Color.parseColor("#FF6B9A"));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#FF6B9A"));
    }

    /** Sets the fill level, clamped to 0..100. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Shrinks the drawing box by the stroke width on every side; for example, a 100 px wide
        // view with a 2 px stroke gives a 96 px wide heart starting at x = 2.
        float inset = outlinePaint.getStrokeWidth();
        float width = w - 2 * inset;
        float height = h - 2 * inset;
        heart.reset();
        // Each half starts at the top notch a quarter of the way down and ends at the bottom tip;
        // the control points of the two halves mirror each other (0.15/0.85 and -0.25/1.25 of the
        // width).
        heart.moveTo(inset + width / 2, inset + height * 0.25f);
        heart.cubicTo(inset + width * 0.15f, inset - height * 0.1f, inset - width * 0.25f, inset + height * 0.55f,
                inset + width / 2, inset + height);
        heart.moveTo(inset + width / 2, inset + height * 0.25f);
        heart.cubicTo(inset + width * 0.85f, inset - height * 0.1f, inset + width * 1.25f, inset + height * 0.55f,
                inset + width / 2, inset + height);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // One sweep of the phase covers a full sine period in 1.5 s at a linear rate, so each
        // repeat joins the previous one without a jump.
        waveAnimator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        waveAnimator.setDuration(1500);
        waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveAnimator.setInterpolator(new LinearInterpolator());
        waveAnimator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            // At 0 nothing is filled, and at 100 the amplitude is 0, so a redraw in either case
            // would look the same and is skipped.
            if (progress > 0 && progress < 100) {
                invalidate();
            }
        });
        waveAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animator is rebuilt in onAttachedToWindow, so it is cancelled and dropped here to
        // stop it running while the view is off screen.
        if (waveAnimator != null) {
            waveAnimator.cancel();
            waveAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (progress > 0) {
            // Gives the y of the liquid surface measured from the top; for example, progress 25 on
            // a 200 px high view gives 150.
            float level = h - h * progress / 100f;
            // Sets the wave height to 4% of the view height (8 px at 200 px), and makes the
            // surface flat once the heart is full.
            float amplitude = progress >= 100 ? 0 : h * 0.04f;
            wave.reset();
            wave.moveTo(0, h);
            wave.lineTo(0, level);
            // Samples the surface every 4 px; one sine period spans the whole width, and Math.max
            // guards against dividing by zero when the width is 0.
            for (int x = 0; x <= w; x += 4) {
                wave.lineTo(x, (float) (level + amplitude * Math.sin(phase + x * 2 * Math.PI / Math.max(1, w))));
            }
            wave.lineTo(w, h);
            wave.close();
            canvas.save();
            // The clip is applied between save and restore so that the outline drawn afterwards is
            // not clipped by the heart path.
            canvas.clipPath(heart);
            canvas.drawPath(wave, fillPaint);
            canvas.restore();
        }
        canvas.drawPath(heart, outlinePaint);
    }
}

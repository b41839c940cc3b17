/*
 * Stand-in for Jay-Goo RangeSeekBar (com.github.Jay-Goo:RangeSeekBar, not served by any registry):
 * RangeSeekBar in its single-thumb mode. Keeps a value in [min, max], snapped to the step grid when
 * steps are set; draws a track and a thumb; dragging the thumb moves the value and reports it to the
 * OnRangeChangedListener, as do setProgress calls (not from the user).
 */
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    private float minProgress = 0f;
    private float maxProgress = 100f;
    private int steps;
    private float value;
    private OnRangeChangedListener listener;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only View gets attrs. The range, steps and colours set in the layout's attributes are not
     * read here, as the library does, so they take effect only through setRange and setSteps.
     */
    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.LTGRAY);
        trackPaint.setStrokeWidth(6f);
        thumbPaint.setColor(Color.WHITE);
    }

    public void setRange(float min, float max) {
        if (max <= min) {
            throw new IllegalArgumentException("setRange() max must be greater than min ! #max:" + max + " #min:" + min);
        }
        minProgress = min;
        maxProgress = max;
        setValue(value, false);
    }

    public float getMinProgress() {
        return minProgress;
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public void setSteps(int steps) {
        this.steps = Math.max(steps, 0);
        setValue(value, false);
    }

    public int getSteps() {
        return steps;
    }

    public void setProgress(float value) {
        setValue(value, false);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public SeekBarState[] getRangeSeekBarState() {
        SeekBarState left = new SeekBarState();
        left.value = value;
        left.indicatorText = String.valueOf(value);
        left.isMin = value <= minProgress;
        left.isMax = value >= maxProgress;
        SeekBarState right = new SeekBarState();
        right.value = maxProgress;
        right.indicatorText = String.valueOf(maxProgress);
        right.isMax = true;
        return new SeekBarState[]{left, right};
    }

    private float snap(float v) {
        v = Math.max(minProgress, Math.min(maxProgress, v));
        if (steps > 0) {
            float step = (maxProgress - minProgress) / steps;
            v = minProgress + Math.round((v - minProgress) / step) * step;
        }
        return v;
    }

    private void setValue(float newValue, boolean fromUser) {
        value = snap(newValue);
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, value, maxProgress, fromUser);
        }
    }

    private float trackLeft() {
        return getPaddingLeft() + getHeight() / 2f;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - getHeight() / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        canvas.drawLine(trackLeft(), cy, trackRight(), cy, trackPaint);
        float fraction = (value - minProgress) / (maxProgress - minProgress);
        float cx = trackLeft() + (trackRight() - trackLeft()) * fraction;
        canvas.drawCircle(cx, cy, getHeight() / 3f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float width = trackRight() - trackLeft();
        float fraction = width <= 0 ? 0 : (event.getX() - trackLeft()) / width;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, true);
                }
                setValue(minProgress + fraction * (maxProgress - minProgress), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setValue(minProgress + fraction * (maxProgress - minProgress), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(this, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

/*
 * An on/off switch whose single opened flag drives the drawing. A click either asks the
 * OnStateChangedListener to act without changing state, or, when none is set, flips the state
 * itself and then notifies the OnCheckChangeListener. setState and its aliases change the state
 * silently. onMeasure supplies a default size, and onDraw paints the track and thumb from the
 * current size and state.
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
 * An on/off switch (a rounded track with a round thumb). A tap asks the
 * {@link OnStateChangedListener} to turn it on or off, and the listener sets the state once it
 * agrees (e.g. after the server accepted); without such a listener the tap switches it at once and
 * tells the {@link OnCheckChangeListener}.
 */
public class SwitchView extends View {

    public interface OnStateChangedListener {
        void toggleToOn();

        void toggleToOff();
    }

    public interface OnCheckChangeListener {
        void onCheckChanged(boolean checked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Changed only through setState, which redraws only when the value differs.
     */
    private boolean opened;
    private OnStateChangedListener stateListener;
    private OnCheckChangeListener checkListener;
    private int onColor = 0xFF7F5CFF;
    private int offColor = 0xFFE5E5E5;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(v -> {
            // In this mode a tap does not change opened; unless the listener then calls setState
            // or one of its aliases, the switch stays as it was.
            if (stateListener != null) {
                if (opened) {
                    stateListener.toggleToOff();
                } else {
                    stateListener.toggleToOn();
                }
            } else {
                // The check listener receives the value after the flip.
                setState(!opened);
                if (checkListener != null) {
                    checkListener.onCheckChanged(opened);
                }
            }
        });
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        stateListener = listener;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        checkListener = listener;
    }

    /** Turns the switch on or off (no listener is told). */
    public void setState(boolean open) {
        // Setting the same value again is a no-op with no redraw.
        if (opened != open) {
            opened = open;
            invalidate();
        }
    }

    public void updateState(boolean open) {
        setState(open);
    }

    public void toggleSwitch(boolean open) {
        setState(open);
    }

    public void setTurnedStatus(boolean open) {
        setState(open);
    }

    public boolean getState() {
        return opened;
    }

    public boolean isOpened() {
        return opened;
    }

    public boolean isChecked() {
        return opened;
    }

    public void setColors(int onColor, int offColor) {
        this.onColor = onColor;
        this.offColor = offColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        // Defaults to 44 × 26 dp under wrap_content, while an exact size from the parent takes
        // precedence.
        setMeasuredDimension(resolveSize((int) (44 * dp), widthMeasureSpec), resolveSize((int) (26 * dp), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // A corner radius of half the height makes both ends of the track semicircles.
        float r = h / 2f;
        rect.set(0, 0, w, h);
        paint.setColor(opened ? onColor : offColor);
        canvas.drawRoundRect(rect, r, r, paint);
        // The thumb sits h/13 inside the track; at 26 px high that is 2 px, leaving a thumb radius
        // of 11.
        float inset = h / 13f;
        // The thumb centre is r from the left edge when off and r from the right edge when on, so
        // at 44 × 26 it sits at x = 13 or x = 31.
        float cx = opened ? w - r : r;
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, r, r - inset, paint);
    }
}

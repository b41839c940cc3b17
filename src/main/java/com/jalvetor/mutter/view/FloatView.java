package com.jalvetor.mutter.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A view that floats over a screen's content (added to the activity's content frame): it can be
 * dragged, a tap calls {@link #onFloatClick()}, and its place is kept under its tag, so it comes
 * back at the same spot ({@link #restore()}) when the screen is shown again.
 */
public abstract class FloatView {

    private static final String PREFS = "float_view";

    protected final Activity activity;
    protected final View contentView;
    private final String tag;
    private final int defaultX;
    private final int defaultY;
    private final int touchSlop;
    private float downRawX;
    private float downRawY;
    private float startX;
    private float startY;
    private boolean dragging;

    /**
     * @param layoutRes the floating content
     * @param tag      the key its position is kept under
     * @param x        its first position from the left, in pixels
     * @param y        its first position from the top, in pixels
     */
    @SuppressLint("ClickableViewAccessibility")
    public FloatView(Activity activity, int layoutRes, String tag, int x, int y) {
        this.activity = activity;
        this.tag = tag;
        this.defaultX = x;
        this.defaultY = y;
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        this.contentView = LayoutInflater.from(activity).inflate(layoutRes, new FrameLayout(activity), false);
        contentView.setVisibility(View.GONE);
        contentView.setOnTouchListener(this::onTouch);
    }

    /** Shows the view (added to the screen the first time). */
    public void show() {
        attach();
        contentView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        contentView.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return contentView.getParent() != null && contentView.getVisibility() == View.VISIBLE;
    }

    /** Puts the view back at its kept position (e.g. after another screen moved it). */
    public void restore() {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        contentView.setX(prefs.getFloat(tag + "_x", defaultX));
        contentView.setY(prefs.getFloat(tag + "_y", defaultY));
    }

    /** Called when the view is tapped (not dragged). */
    protected void onFloatClick() {
    }

    private void attach() {
        if (contentView.getParent() != null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        content.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        restore();
    }

    private boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = v.getX();
                startY = v.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    View parent = (View) v.getParent();
                    float maxX = parent == null ? Float.MAX_VALUE : parent.getWidth() - v.getWidth();
                    float maxY = parent == null ? Float.MAX_VALUE : parent.getHeight() - v.getHeight();
                    v.setX(Math.max(0, Math.min(maxX, startX + dx)));
                    v.setY(Math.max(0, Math.min(maxY, startY + dy)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                            .putFloat(tag + "_x", v.getX()).putFloat(tag + "_y", v.getY()).apply();
                } else {
                    onFloatClick();
                }
                return true;
            default:
                return false;
        }
    }
}

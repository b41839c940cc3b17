package com.jalvetor.mutter.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows the intimacy (CP) value between two users: the value, the level it reached and the
 * progress towards the next level. The chat page and the room user card use it. The level
 * thresholds are those of {@link #setLevelLimits(int[])}, by default {@link #DEFAULT_LIMITS}.
 */
public class CpValueView extends LinearLayout {

    /** Integral needed for levels 1, 2, ... (the server's friend_score_level when set). */
    public static final int[] DEFAULT_LIMITS = {520, 1314, 3344, 5200, 9999};

    private static int[] levelLimits = DEFAULT_LIMITS;

    private final TextView valueText;
    private final ProgressBar progressBar;
    private ValueAnimator animator;
    private int value;
    private int style;

    public CpValueView(Context context) {
        this(context, null);
    }

    public CpValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        valueText = new TextView(context);
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        valueText.setTextColor(Color.parseColor("#FF4D7C"));
        valueText.setGravity(Gravity.CENTER);
        addView(valueText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(Math.round(48 * getResources().getDisplayMetrics().density),
                Math.round(4 * getResources().getDisplayMetrics().density)));
        show(0);
    }

    /** Replaces the level thresholds; null or empty restores the defaults. */
    public static void setLevelLimits(int[] limits) {
        levelLimits = limits == null || limits.length == 0 ? DEFAULT_LIMITS : limits.clone();
    }

    /** The level an integral reaches: 0 below the first threshold. */
    public static int levelOf(int integral) {
        int level = 0;
        for (int limit : levelLimits) {
            if (integral >= limit) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * The threshold crossed when the integral goes from {@code oldIntegral} to {@code newIntegral},
     * for the level-up animation; 0 when no new level is reached. Example with the defaults:
     * 500 to 600 gives 520, 600 to 700 gives 0.
     */
    public static int computePlayIntegral(int oldIntegral, int newIntegral) {
        int oldLevel = levelOf(oldIntegral);
        int newLevel = levelOf(newIntegral);
        if (newLevel > oldLevel) {
            return levelLimits[newLevel - 1];
        }
        return 0;
    }

    /** Appearance variant chosen by the caller (6: room user card); kept for the caller's layout. */
    public void setStyle(int style) {
        this.style = style;
    }

    public int getStyle() {
        return style;
    }

    /** Shows the value; with {@code animate} the number counts up from the value shown before. */
    public void setValue(int integral, boolean animate) {
        cancelAnimation();
        if (!animate || integral == value) {
            show(integral);
            return;
        }
        animator = ValueAnimator.ofInt(value, integral);
        animator.setDuration(600);
        animator.addUpdateListener(a -> show((Integer) a.getAnimatedValue()));
        animator.start();
    }

    /** The same as {@link #setValue(int, boolean)}. */
    public void setCpValue(int integral, boolean animate) {
        setValue(integral, animate);
    }

    /** The same as {@link #setValue(int, boolean)}. */
    public void setIntegral(int integral, boolean animate) {
        setValue(integral, animate);
    }

    public int getValue() {
        return value;
    }

    /** Stops a running count-up; the page calls it when it is destroyed. */
    public void release() {
        cancelAnimation();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void show(int integral) {
        value = integral;
        int level = levelOf(integral);
        valueText.setText(level > 0 ? "Lv" + level + " " + integral : String.valueOf(integral));
        int from = level == 0 ? 0 : levelLimits[level - 1];
        if (level >= levelLimits.length) {
            progressBar.setProgress(100);
        } else {
            int to = levelLimits[level];
            progressBar.setProgress((int) ((integral - from) * 100L / Math.max(1, to - from)));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation();
        super.onDetachedFromWindow();
    }
}

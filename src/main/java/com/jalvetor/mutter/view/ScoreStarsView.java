package com.jalvetor.mutter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of stars showing a grade: the package list and the decompose dialog call
 * {@link #setStartCount(int)} with the item's grade plus one. Each star is a square as high as the
 * view.
 */
public class ScoreStarsView extends LinearLayout {

    private int starCount;

    public ScoreStarsView(Context context) {
        this(context, null);
    }

    public ScoreStarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /** Shows {@code count} stars; a count of 0 or less shows none. */
    public void setStartCount(int count) {
        int n = Math.max(0, count);
        if (n == starCount && getChildCount() == n) {
            return;
        }
        starCount = n;
        removeAllViews();
        int size = getLayoutParams() != null && getLayoutParams().height > 0
                ? getLayoutParams().height
                : Math.round(14 * getResources().getDisplayMetrics().density);
        int gap = Math.round(2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < n; i++) {
            ImageView star = new ImageView(getContext());
            star.setImageResource(android.R.drawable.btn_star_big_on);
            star.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LayoutParams lp = new LayoutParams(size, size);
            if (i > 0) {
                lp.leftMargin = gap;
            }
            addView(star, lp);
        }
    }

    public int getStartCount() {
        return starCount;
    }
}

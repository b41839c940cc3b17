/*
 * Maps animation progress to a cubic bump that is 0 at both ends; 0.5 gives 0.375, and the peak is
 * about 0.40 near 0.62.
 */
package com.jalvetor.mutter.utils.interpolator;

import android.animation.TimeInterpolator;

/**
 * 动画插值
 */
public class BezierInterpolator implements TimeInterpolator {

    @Override
    public float getInterpolation(float progress) {
        return 3f * progress * (1f - progress) * (progress * 0.6f + 0.2f);
    }
}

/*
 * Animates a container from one position and size to another: x, y, layout width and layout height
 * run together in one AnimatorSet with a decelerating curve over the given duration. Width and
 * height are applied by writing the container's LayoutParams on every frame, which makes its
 * parent lay it out again. The width animator also drives an optional uniform scale of a second
 * view, from startScale up to 1 or from 1 down to startScale, which callers can halt mid-run
 * through the public scaleEnabled flag.
 */
package com.jalvetor.mutter.ui.dynamic.helper;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

public class ViewResizeAnimator {
    private ViewGroup container;
    private ViewAttr fromAttr;
    private ViewAttr toAttr;
    private long duration;
    private View scaleTarget;
    /**
     * Scaling is applied only when this lies strictly between 0 and 1; the default 0 turns it off.
     */
    private float startScale = 0f;
    private boolean scaleUp;
    /**
     * Reset to true by each animate() call; setting it false during a run stops further scale
     * updates and leaves the target at its last scale.
     */
    public boolean scaleEnabled = true;

    public ViewResizeAnimator(ViewGroup container, ViewAttr fromAttr, ViewAttr toAttr,
                              long duration, View scaleTarget, float startScale, boolean scaleUp) {
        this.container = container;
        this.fromAttr = fromAttr;
        this.toAttr = toAttr;
        this.duration = duration;
        this.scaleTarget = scaleTarget;
        this.scaleUp = scaleUp;
        this.startScale = startScale;
    }

    public void animate() {
        scaleEnabled = true;

        // x and y are set straight from the from/to values, so these are read as coordinates
        // within the container's parent.
        ObjectAnimator positionX = ObjectAnimator.ofFloat(container, "x",
                fromAttr.getLeft(), toAttr.getLeft());
        ObjectAnimator positionY = ObjectAnimator.ofFloat(container, "y",
                fromAttr.getTop(), toAttr.getTop());

        ValueAnimator width = ValueAnimator.ofInt(fromAttr.getWidth(), toAttr.getWidth());
        width.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ViewGroup.LayoutParams params = container.getLayoutParams();
                params.width = (Integer) valueAnimator.getAnimatedValue();
                container.setLayoutParams(params);
                // Example: startScale 0.5 at fraction 0.4 gives 0.5 + 0.4 × 0.5 = 0.7 when scaling
                // up and 1 − 0.4 × 0.5 = 0.8 when scaling down; each reaches the opposite end at
                // fraction 1.
                if (scaleTarget != null && startScale > 0f && startScale < 1f) {
                    float animatedFraction = valueAnimator.getAnimatedFraction();
                    float scale;
                    if (scaleUp) {
                        scale = startScale + animatedFraction * (1f - startScale);
                    } else {
                        scale = 1f - animatedFraction * (1f - startScale);
                    }
                    if (scaleEnabled) {
                        scaleTarget.setScaleX(scale);
                        scaleTarget.setScaleY(scale);
                    }
                }
            }
        });

        ValueAnimator height = ValueAnimator.ofInt(fromAttr.getHeight(), toAttr.getHeight());
        height.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ViewGroup.LayoutParams params = container.getLayoutParams();
                params.height = (Integer) valueAnimator.getAnimatedValue();
                container.setLayoutParams(params);
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(positionX, positionY, width, height);
        animatorSet.setDuration(duration);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.start();
    }
}

package com.jalvetor.mutter.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Moves the view round a small circle of the given radius (in px), one turn per duration, so an
 * avatar seems to float; the view itself keeps its orientation.
 */
public class RotateAnimation2 extends Animation {

    private final int radius;

    public RotateAnimation2(int radius) {
        this.radius = radius;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        double angle = 2 * Math.PI * interpolatedTime;
        float dx = (float) (radius * Math.cos(angle)) - radius;
        float dy = (float) (radius * Math.sin(angle));
        t.getMatrix().setTranslate(dx, dy);
    }
}

/*
 * Keeps a random source and a sparse map of PointF evaluators keyed by int; clearing empties the
 * map and sets it to null, so any later clear does nothing.
 */
package com.jalvetor.mutter.view.calllike.anim;

import android.animation.TypeEvaluator;
import android.graphics.PointF;
import android.util.SparseArray;

import java.util.Random;

public class EvaluatorHolder {

    private SparseArray<TypeEvaluator<PointF>> evaluators;

    private final Random random;

    public EvaluatorHolder() {
        this.random = new Random();
        this.evaluators = new SparseArray<>();
    }

    public void clearEvaluators() {
        if (this.evaluators != null) {
            this.evaluators.clear();
            this.evaluators = null;
        }
    }
}

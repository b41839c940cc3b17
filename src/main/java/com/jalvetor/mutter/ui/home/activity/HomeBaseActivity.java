/*
 * Implements DebrisActivity's slice hooks with no behavior. createSlices returns a new empty list,
 * and the layout, before-init and after-init hooks have empty bodies.
 */
package com.jalvetor.mutter.ui.home.activity;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;

import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.base.activity.DebrisActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeBaseActivity extends DebrisActivity {
    @Override
    protected void layoutSlice(BaseSlice slice, ConstraintSet constraintSet, int id) {

    }

    @NonNull
    @Override
    protected List<BaseSlice> createSlices() {
        // A fresh mutable list is returned on each call, so callers never share one instance.
        return new ArrayList<>();
    }

    @Override
    protected void beforeSlicesInit() {

    }

    @Override
    protected void afterSlicesInit() {

    }
}

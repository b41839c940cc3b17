package com.jalvetor.mutter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the big-picture preview. Zoomable image views inside a ViewPager can make
 * onInterceptTouchEvent throw "pointerIndex out of range" during a two-finger gesture; the event
 * is dropped instead of crashing the page.
 */
public class CustomSideViewPager extends ViewPager {

    public CustomSideViewPager(Context context) {
        super(context);
    }

    public CustomSideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}

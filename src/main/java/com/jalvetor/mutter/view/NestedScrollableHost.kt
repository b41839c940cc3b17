/*
 * Lets the first child scroll inside a ViewPager2 ancestor that scrolls on the same axis by
 * deciding, gesture by gesture, whether that pager may intercept touches. Each intercept check
 * runs handleParentIntercept, which does nothing if there is no such ancestor or the child cannot
 * scroll either way along the pager's axis. On ACTION_DOWN it blocks interception and records the
 * start point; on moves past the touch slop it releases or keeps that block, based on the drag's
 * main axis and whether the child can still scroll that way.
 */
package com.jalvetor.mutter.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

class NestedScrollableHost(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs){
    private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private var downX = 0f
    private var downY = 0f

    // 检查子view是否可以沿着用户尝试ViewPager2滚动的反方向滚动
    private fun isChildScrollable(parentOrientation: Int, delta: Float): Boolean {
        // Content scrolls opposite to the finger, so the sign is flipped: a delta of 30 gives
        // direction -1, which asks whether the child can scroll toward its start, and a delta of 0
        // gives 0.
        val direction = -delta.sign.toInt()
        return when (parentOrientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> getChild()?.canScrollHorizontally(direction) ?: false
            ViewPager2.ORIENTATION_VERTICAL -> getChild()?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    private fun handleParentIntercept(ev: MotionEvent) {
        val parentViewPager = getParentViewPager() ?: return
        // 如果此viewpager2的父viewpager2一无所知或已禁用，那么编排不是必需的。
        val orientation = parentViewPager.orientation

        // 如果子view在两个方向上都不能滚动，则不需要执行任何操作。
        if (!isChildScrollable(orientation, -1.0F) &&
            !isChildScrollable(orientation, 1.0F)
        ) {
            return
        }

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                val dy = ev.y - downY
                val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

                // 通过所有触摸斜率与允许的方向进行比较来决定是否拦截事件
                val scaledDx = dx.absoluteValue * if (isVpHorizontal) .5f else 1f
                val scaledDy = dy.absoluteValue * if (isVpHorizontal) 1f else .5f

                // The pager's own axis was halved above, so a drag must clearly follow that axis
                // to count as along it: for a horizontal pager, dx 20 and dy 12 scale to 10 and
                // 12, which passes the slop when it is below 12 and releases the parent.
                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    if (isVpHorizontal == (scaledDy > scaledDx)) {
                        // 让父级处理所有事件
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // 如果在子项中消耗了事件，则允许他拦截父项的事件
                        if (isChildScrollable(orientation, if (isVpHorizontal) dx else dy)) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }

    }

    // 子view
    private fun getChild(): View? {
        return if (childCount > 0) {
            getChildAt(0)
        } else {
            null
        }
    }

    // 父viewpager2
    private fun getParentViewPager(): ViewPager2? {
        // Walks up the parent chain and stops at the first parent that is not a View, returning
        // null when no ViewPager2 encloses this host.
        var v: View? = parent as? View
        while (v != null && v !is ViewPager2) {
            v = v.parent as? View
        }
        return v as? ViewPager2
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        handleParentIntercept(ev)
        return super.onInterceptTouchEvent(ev)
    }
}

/*
 * A HorizontalScrollView that cannot scroll sideways: it drops ACTION_MOVE touches, never
 * intercepts, so children get every event, and scrollTo pins the horizontal offset at 0 while
 * passing y through.
 */
package com.jalvetor.mutter.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

class NoScrollHorizontalScrollView(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs) {

    // 禁用滚动
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        val isMoveEvent = (ev?.action == MotionEvent.ACTION_MOVE)
        return if (isMoveEvent) false else super.onTouchEvent(ev)
    }

    override fun scrollTo(x: Int, y: Int) {
        super.scrollTo(0, y)
    }

    // 不拦截子view事件
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }
}

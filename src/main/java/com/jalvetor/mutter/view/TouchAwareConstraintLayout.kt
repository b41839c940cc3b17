/*
 * When detectionEnabled is true, dispatchTouchEvent watches each gesture without consuming it. It
 * records the ACTION_DOWN point and, on an ACTION_UP that stayed within 10 pixels on each axis,
 * posts a delayed runnable that fires the listener unless clickChild is set by then, and then
 * clears that flag. Every event is still passed to ConstraintLayout unchanged.
 */
package com.jalvetor.mutter.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.abs

/**
 * 检测 ConstraintLayout 及其子 View 的 down + 无滚动 up 事件；
 * 同时如果子 View 已处理点击（clickChild），则不会触发整个布局的 [upWithoutScrollCallback]。
 */
class TouchAwareConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Delay in milliseconds before the tap is reported; because the runnable is posted,
         * clickChild is read only after the ACTION_UP has been dispatched to the children.
         */
        private const val clickTimeout = 100L
    }

    private var upWithoutScrollCallback: (() -> Unit)? = null
    private var downX = 0f
    private var downY = 0f
    var clickChild = false
    private var pendingClickRunnable: Runnable? = null
    var detectionEnabled = false

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (!detectionEnabled) {
            return super.dispatchTouchEvent(ev)
        }

        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                pendingClickRunnable?.let { removeCallbacks(it) }
            }

            MotionEvent.ACTION_UP -> {
                val upX = ev.x
                val upY = ev.y
                // Only the end points are compared, so a drag that returns near its start still
                // counts: down at (50, 50) and up at (58, 41) gives 8 and 9, a tap.
                val deltaX = abs(upX - downX)
                val deltaY = abs(upY - downY)

                // 只有在没有移动的情况下才视为点击
                if (deltaX < 10f && deltaY < 10f) {
                    // The runnable is made once and reused, which lets the next ACTION_DOWN or
                    // ACTION_CANCEL remove it by reference.
                    if (pendingClickRunnable == null) {
                        pendingClickRunnable = Runnable {
                            if (!clickChild) {
                                upWithoutScrollCallback?.invoke()
                            }
                            clickChild = false
                        }
                    }
                    pendingClickRunnable?.let { postDelayed(it, clickTimeout) }
                } else {
                    clickChild = false
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                pendingClickRunnable?.let { removeCallbacks(it) }
                clickChild = false
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    override fun onDetachedFromWindow() {
        // Keeps a tap posted just before detaching from firing the listener afterwards.
        pendingClickRunnable?.let { removeCallbacks(it) }
        super.onDetachedFromWindow()
    }

    fun setOnUpWithoutScrollListener(callback: () -> Unit) {
        upWithoutScrollCallback = callback
    }
}

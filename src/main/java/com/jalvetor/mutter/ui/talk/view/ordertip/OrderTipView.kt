/*
 * A floating order tip that inflates its layout and animates the order area. On the first measure
 * the area slides down into place. hideTip either slides the area back up and then removes the
 * view from its window, or removes it at once when asked to skip the animation. Views looked up by
 * id are kept in a cache used by the animations and by callers. As a swipe-dismiss drag callback,
 * it allows swiping and removes itself without animation when dismissed.
 */
package com.jalvetor.mutter.ui.talk.view.ordertip

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.ui.play.bean.Order
import com.jalvetor.mutter.ui.talk.view.chatTip.SwipeDismissTouchListener

class OrderTipView(context: Context) : FrameLayout(context), SwipeDismissTouchListener.DragCallback {

    /**
     * Holds only successful lookups, so an id that is not found is searched again on every call.
     */
    val viewCache = mutableMapOf<Int, View>()

    val ANIMATION_DURATION = 500L
    var order: Order? = null

    init {
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val contentView =
            inflater.inflate(R.layout.layout_order_top_tip, this, false)
        addView(contentView)
    }

    override fun onDragStateChanged(view: View?, drag: Boolean?) {
        // 拖动状态变化时无需处理
    }

    fun hideTip(skipAnim: Boolean) {
        // 未附加到窗口时无需移除
        if (!isAttachedToWindow) return
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        if (skipAnim) {
            if (isAttachedToWindow) {
                wm.removeViewImmediate(this)
            }
        } else {
            (findCachedView(com.jalvetor.mutter.R.id.fl_order) as FrameLayout).isClickable = false
            // Moves the order area from 0 up by the view's measured height. For example, a 200 px
            // tall tip ends at -200 px, just above the top edge.
            ObjectAnimator.ofFloat(
                findCachedView(com.jalvetor.mutter.R.id.fl_order), "translationY", 0f,
                -measuredHeight.toFloat()
            )
                .apply {
                    interpolator = AnticipateOvershootInterpolator()
                    duration = ANIMATION_DURATION
                }
                .start()

            // 收起动画结束后再从窗口移除
            Handler().postDelayed({
                if (isAttachedToWindow) {
                    wm.removeViewImmediate(this)
                }
            }, ANIMATION_DURATION)
        }
    }

    fun findCachedView(viewId: Int): View? {
        var contentView = viewCache[viewId]
        if (contentView == null) {
            contentView = findViewById(viewId)
            if (contentView == null) {
                return null
            }
            viewCache[viewId] = contentView
        }
        return contentView
    }

    override fun canSwipe(): Boolean = true

    override fun onDismiss(view: View?) {
        hideTip(true)
    }


    private var slideInStarted = false

    /**
     * The first measure pass starts the slide-in from one height above the top down to 0, over
     * 500 ms with overshoot.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The flag makes the slide-in start only once per view, even though measuring can happen
        // many times.
        if (slideInStarted) {
            return
        }
        slideInStarted = true
        ObjectAnimator.ofFloat(
            findCachedView(com.jalvetor.mutter.R.id.fl_order), "translationY",
            -measuredHeight.toFloat(), 0f
        )
            .apply {
                interpolator = OvershootInterpolator()
                duration = ANIMATION_DURATION
            }
            .start()
    }

    companion object

}

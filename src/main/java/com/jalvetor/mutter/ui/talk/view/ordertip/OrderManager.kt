/*
 * Shows one order tip at a time along the top of an activity's window. showTip removes any earlier
 * tip, adds the new view through the activity's WindowManager, schedules a 5-second auto-hide and
 * makes the tip's order area open order details. The singleton keeps the current view and window
 * manager as shared state. It observes the activity's lifecycle so that destroying the activity
 * holding the tip removes it without animation.
 */
package com.jalvetor.mutter.ui.talk.view.ordertip

import android.graphics.PixelFormat
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.jalvetor.mutter.R
import com.jalvetor.mutter.ui.play.activity.OrderDetailsActivity
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.ViewClickUtils

object OrderManager : LifecycleObserver {

    private var windowManager: WindowManager? = null
    private var currentTipView: OrderTipView? = null

    fun showTip(activity: AppCompatActivity, orderTipView: OrderTipView?) {
        if (ActivityUtils.isActivityDestroyed(activity) || orderTipView == null) {
            return
        }
        // The earlier tip is removed at once without animation. Any exception is swallowed, for
        // example when that view is no longer attached. The reference is cleared either way.
        if (windowManager != null) {
            try {
                windowManager?.removeViewImmediate(currentTipView)
            } catch (ignore: Exception) {
                // ignore
            } finally {
                currentTipView = null
            }
        }
        currentTipView = orderTipView
        windowManager = activity.windowManager
        activity.lifecycle.addObserver(this)
        try {
            windowManager?.addView(orderTipView, createTipLayoutParams())
        } catch (ignore: Exception) {
            // If adding fails, no tip is tracked, so the scheduled hide does nothing.
            currentTipView = null
        }

        // 5秒自动消失
        orderTipView.postDelayed({
            // This identity check stops a timer left from a replaced or already dismissed tip from
            // hiding a newer one.
            if (currentTipView === orderTipView) {
                dismissTip(false)
            }
        }, 5000L)

        // Tapping the order area hides the tip with animation, then opens order details only when
        // an order is set on the view.
        ViewClickUtils.throttleClick(orderTipView.findCachedView(R.id.fl_order) as FrameLayout) { view ->
            dismissTip(false)
            orderTipView.order?.let {
                OrderDetailsActivity.start(view.context, it.orderNo)
            }
        }
    }

    private fun createTipLayoutParams(): WindowManager.LayoutParams {
        val params = WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, PixelFormat.TRANSPARENT)
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.TOP
        params.flags = 65800
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL
        return params
    }

    /**
     * 隐藏当前提示并清空对提示视图和 WindowManager 的引用。
     */
    private fun dismissTip(skipAnim: Boolean) {
        // Clearing both references afterwards makes this tip's pending auto-hide and any later
        // destroy event do nothing.
        currentTipView?.hideTip(skipAnim)
        currentTipView = null
        windowManager = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onActivityDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        // Only the activity whose window manager holds the current tip triggers removal. For any
        // other activity, the destroy event just unregisters the observer.
        if ((owner as? AppCompatActivity)?.windowManager !== windowManager) {
            return
        }
        dismissTip(true)
    }

}

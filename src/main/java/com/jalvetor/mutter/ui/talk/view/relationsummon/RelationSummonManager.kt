/*
 * Shows a single relation-summon banner as a sub-panel window pinned to the top of an activity,
 * and turns a tap on it into a room join. show removes any banner it is already tracking, adds the
 * new one and registers this object as a lifecycle observer on the host activity. Afterwards the
 * banner leaves in one of three ways: the 5-second timer, a tap, or the host being destroyed. The
 * fields windowManager and currentView are the only shared state, and dismiss clears both each
 * time.
 */
package com.jalvetor.mutter.ui.talk.view.relationsummon

import android.graphics.PixelFormat
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.network.api.ServiceApi
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.throttleClick

/**
 * 关系召唤顶部提示管理
 */
object RelationSummonManager : LifecycleObserver {
    /**
     * Window manager of the activity that hosted the last shown banner. onHostDestroy compares
     * against it to decide whether the destroyed activity owns the banner.
     */
    private var windowManager: WindowManager? = null
    /**
     * The banner currently on screen, or null. The delayed auto-dismiss checks identity against
     * it, so a timer posted by a replaced or already dismissed banner does nothing.
     */
    private var currentView: RelationSummonView? = null

    /**
     * Builds a full-width, wrap-content window with top gravity. FLAG_NOT_FOCUSABLE keeps key
     * input with the activity underneath.
     */
    private fun createLayoutParams(): WindowManager.LayoutParams {
        val layoutParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            0,
            0,
            PixelFormat.TRANSPARENT
        )
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.TOP
        layoutParams.flags =
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL
        return layoutParams
    }

    /**
     * Clears both fields even when no banner is tracked, so the next show starts from empty state.
     * With isImmediately true the view is removed at once; otherwise it slides out first.
     */
    fun dismiss(isImmediately: Boolean) {
        currentView?.dismiss(isImmediately)
        currentView = null
        windowManager = null
    }

    fun show(activity: AppCompatActivity, summon: RelationSummonView?) {
        // A destroyed host or a null banner returns early, and any banner already showing stays as
        // it is.
        if (ActivityUtils.isActivityDestroyed(activity) || summon == null) {
            return
        }
        // Removes the previous banner at once. Any exception, such as currentView being null after
        // an earlier failed add, is swallowed, and the reference is dropped either way.
        windowManager?.apply {
            try {
                removeViewImmediate(currentView)
            } catch (e: Exception) {
            } finally {
                currentView = null
            }
        }

        currentView = summon
        windowManager = activity.windowManager
        // LifecycleRegistry ignores an observer it already holds, so repeated shows on one
        // activity register only once.
        activity.lifecycle.addObserver(this)
        // If adding fails, only the view reference is dropped, so the delayed dismiss does
        // nothing. The click handler is still set up.
        try {
            windowManager?.addView(summon, createLayoutParams())
        } catch (e: Exception) {
            currentView = null
        }
        // 5 秒后自动收起
        summon.postDelayed({ if (currentView === summon) dismissAfterDelay() }, 5000L)
        // Throttled taps on the banner's container go to onSummonClick.
        summon.findViewById<FrameLayout>(com.jalvetor.mutter.R.id.id_fl_container_id).throttleClick {
            onSummonClick(summon, it)
        }
    }

    /**
     * Runs from the delayed callback only while the banner that posted it is still current.
     */
    private fun dismissAfterDelay() {
        dismiss(false)
    }

    /**
     * Called for every activity this object observes. The observer is removed first so this
     * activity stops notifying it. The banner is dismissed only when the destroyed activity's
     * window manager is the stored one, so destroying an older activity leaves a banner on a newer
     * one alone.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onHostDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        if ((owner as AppCompatActivity).windowManager === windowManager) {
            dismiss(true)
        }
    }

    /**
     * Slides the banner away, then fetches the caller's details by callUid. The room from the
     * fresh details wins; summon.room is the fallback when the details carry no current room. With
     * a null bean, or neither room present, nothing happens.
     */
    private fun onSummonClick(summon: RelationSummonView, view: View) {
        dismiss(false)
        ServiceApi.fetchUserDetail(
            summon.callUid.toString(),
            object : ApiObserver<UserDetailPerBean>() {

                override fun onSuccess(bean: UserDetailPerBean?) {
                    if (bean != null) {
                        val currentRoomInfo = bean.currentRoomInfo
                        if (currentRoomInfo != null) {
                            RoomStatistics.setEnterFrom("关系召唤")
                            RoomNavigator.joinRoomWithChangeType(
                                view.context,
                                currentRoomInfo.roomNo,
                                currentRoomInfo.roomType,
                                "",
                                "",
                                "",
                                false,
                                false,
                                1
                            )
                        } else run {
                            summon.room?.let {
                                RoomStatistics.setEnterFrom("关系召唤")
                                RoomNavigator.joinRoomWithChangeType(
                                    view.context,
                                    it.roomNo,
                                    it.roomType,
                                    "",
                                    "",
                                    "",
                                    false,
                                    false,
                                    1
                                )
                            }
                        }
                    }
                }

                // Shows the server's extra text when present, otherwise the generic network-error
                // string.
                override fun onError(e: ApiException?) {
                    val extra = e?.extra
                    ToastUtils.showShortText(if (TextUtils.isEmpty(extra)) AppUtils.getString2(R.string.network_error3) else extra)
                }
            }
        )
    }
}

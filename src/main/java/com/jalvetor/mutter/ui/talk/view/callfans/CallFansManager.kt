/*
 * Keeps one call-fans tip at a time as a panel added through an activity's WindowManager. showTip
 * replaces any current tip, adds the new one and schedules an animated dismiss after 5 seconds. It
 * also sets a throttled click that fetches the caller's details and joins a room. The two fields
 * form the shared state and dismissTip clears them together. The manager observes the host
 * activity's lifecycle, so destroying that activity removes the tip at once.
 */
package com.jalvetor.mutter.ui.talk.view.callfans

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
import com.jalvetor.mutter.ui.room.bean.Room
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils

object CallFansManager : LifecycleObserver {

    /**
     * Exposes the object itself as a static field for Java callers.
     */
    @JvmField
    val instance = this

    /**
     * The tip currently on screen, or null when there is none. It is also what the delayed
     * auto-dismiss compares against to tell whether its tip is still current.
     */
    private var callFansTipView: CallFansTipView? = null
    /**
     * WindowManager of the activity hosting the current tip. onActivityDestroy compares against it
     * to decide whether the destroyed activity owns the tip.
     */
    private var windowManager: WindowManager? = null

    /**
     * The panel is full width, wraps its content height and is pinned to the top. Being not
     * focusable, it leaves key input with the activity underneath.
     */
    private fun createLayoutParams(): WindowManager.LayoutParams {
        val params: WindowManager.LayoutParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            0,
            0,
            PixelFormat.TRANSPARENT
        )
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.TOP
        params.flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR)
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL
        return params
    }

    private fun autoDismiss() {
        dismissTip(false)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onActivityDestroy(owner: LifecycleOwner) {
        // Unregisters first so this observer is not kept by the destroyed activity's lifecycle.
        owner.lifecycle.removeObserver(this)
        // Only the activity whose WindowManager holds the tip clears it, and without animation.
        // Destroying some other observed activity leaves the tip in place.
        if ((owner as AppCompatActivity).windowManager === windowManager) {
            dismissTip(true)
        }
    }

    /**
     * Slides the tip out first, then fetches the caller's details. The user's current room is
     * preferred and the room stored on the tip is the fallback. With a null result or no room at
     * all, nothing happens.
     */
    private fun onFansButtonClick(callFansTipView: CallFansTipView, view: View) {
        dismissTip(false)
        ServiceApi.fetchUserDetail(callFansTipView.callUid.toString(),
            object : ApiObserver<UserDetailPerBean>() {
                override fun onError(e: ApiException) {
                    val extra: String? = e.getExtra()
                    // Shows the server's extra message, or a generic network error string when
                    // that is empty.
                    ToastUtils.showShortText(if (TextUtils.isEmpty(extra)) AppUtils.getString2(R.string.network_error3) else extra)
                }

                override fun onSuccess(userDetailPerBean: UserDetailPerBean?) {
                    if (userDetailPerBean != null) {
                        if (userDetailPerBean.currentRoomInfo != null) {
                            RoomStatistics.setEnterFrom("召唤粉丝")
                            RoomNavigator.joinRoom(
                                view.getContext(),
                                userDetailPerBean.currentRoomInfo.getRoomNo(),
                                userDetailPerBean.currentRoomInfo.getRoomType(),
                                ""
                            )
                        } else {
                            val room: Room? = callFansTipView.room
                            if (room != null) {
                                RoomStatistics.setEnterFrom("召唤粉丝")
                                RoomNavigator.joinRoom(
                                    view.getContext(),
                                    room.roomNo,
                                    room.roomType,
                                    ""
                                )
                            }
                        }
                    }
                }
            })
    }

    /**
     * Can be called with no tip showing. Both fields are cleared either way, so a later
     * onActivityDestroy or timer finds nothing to remove.
     */
    fun dismissTip(immediate: Boolean) {
        callFansTipView?.dismiss(immediate)
        callFansTipView = null
        windowManager = null
    }

    fun showTip(activity: AppCompatActivity, callFansTipView: CallFansTipView?) {
        // Tips for a destroyed activity are ignored before any state changes.
        if (ActivityUtils.isActivityDestroyed(activity)) {
            return
        }
        if (callFansTipView == null) {
            return
        }
        // Removes the previous tip at once with no animation. Exceptions, for example from a view
        // that is no longer attached, are swallowed and the reference is cleared regardless.
        if (windowManager != null) {
            try {
                windowManager?.removeViewImmediate(CallFansManager.callFansTipView)
            } catch (e: Exception) {
            } finally {
                CallFansManager.callFansTipView = null
            }
        }
        CallFansManager.callFansTipView = callFansTipView
        windowManager = activity.getWindowManager()
        // Registers for this activity's destroy event so the tip is removed along with its host.
        activity.lifecycle.addObserver(this)
        // If adding fails, no tip is referenced, so the delayed dismiss does nothing. The click
        // handler below is still set up on the view.
        try {
            windowManager?.addView(callFansTipView, createLayoutParams())
        } catch (e: Exception) {
            CallFansManager.callFansTipView = null
        }
        // Dismisses with animation after 5 seconds, acting only if this tip is still current when
        // it fires.
        callFansTipView.postDelayed({ if (CallFansManager.callFansTipView === callFansTipView) autoDismiss() }, 5000L)
        // Clicks on the container are throttled and route to onFansButtonClick with this tip's
        // room and uid.
        ViewClickUtils.throttleClick(
            callFansTipView.findCachedView(com.jalvetor.mutter.R.id.id_fl_container_id) as FrameLayout
        ) { view -> onFansButtonClick(callFansTipView, view) }
    }
}

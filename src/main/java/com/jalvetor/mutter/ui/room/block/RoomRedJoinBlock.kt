/*
 * Plays queued room banners one after another, sliding each from the right screen edge to past the
 * left edge. Callers append RoomJoinMessage items to joinList and call showNextJoinMessage, which
 * takes the head only while isReady is set, inflates a view for its type and hands it to
 * scheduleJoinAnimation. That method starts the slide after a short wait, then posts a timer that
 * sets isReady again and pulls the next message, so consecutive banners overlap slightly. The
 * handler and the animators list are shared with destroy, which drops pending timers and cancels
 * running slides.
 */
package com.jalvetor.mutter.ui.room.block

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Handler
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.coolcp.R as CoolcpR
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.BaseSlice
import com.jalvetor.mutter.manager.NoticeManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.bean.RoomJoinMessage
import com.jalvetor.mutter.ui.room.viewmodel.RoomRedViewModel
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer

class RoomRedJoinBlock : BaseSlice<RoomActivity>(), Consumer<View> {
    private lateinit var roomRedViewModel: RoomRedViewModel
    /**
     * Created on the first scheduleJoinAnimation call and set back to null in destroy after its
     * pending callbacks are removed.
     */
    private var handler: Handler? = null
    /**
     * Pending banners in arrival order, since showNextJoinMessage always removes index 0. Nothing
     * in this class appends to it, and it is public.
     */
    val joinList = ArrayList<RoomJoinMessage>()
    /**
     * Starts true so the first showNextJoinMessage call can play at once. It is cleared when a
     * message is taken from the queue and set again by the timer posted in scheduleJoinAnimation,
     * or at once when the message has an unknown type and is skipped.
     */
    private var isReady = true
    // Milliseconds of animation per pixel of travel
    private var durationScale = 3000.0 / DisplayUtils.getScreenWidth()
    /**
     * Slides still running, kept so destroy can cancel them. Each one removes itself in
     * onAnimationEnd.
     */
    val animators = ArrayList<ObjectAnimator>()

    private fun initViewModel() {
        roomRedViewModel = ViewModelProvider(activity).get(RoomRedViewModel::class.java)
    }

    /**
     * Worked example at the default scale on a 1080 px screen, which is about 2.78 ms per px: a
     * 540 px banner slides for 2.78 × (540 + 1080) ≈ 4500 ms, and the next message is pulled about
     * 1000 ms after this slide starts.
     */
    fun scheduleJoinAnimation(joinView: View) {
        if (handler == null) {
            handler = Handler()
        }
        // Waits 500 ms before reading joinView.width. By then the view, added as INVISIBLE, has
        // normally been laid out, so its width is its real size rather than 0.
        handler!!.postDelayed({
            // The activity may have been destroyed during the wait. In that case no slide starts
            // and no follow-up timer is posted, so the queue stops here.
            if (ActivityUtils.isActivityDestroyed(activity)) return@postDelayed
            // Starts just off the right edge at screen width and ends fully off the left edge at
            // minus the banner's width.
            val anim = ObjectAnimator.ofFloat(joinView, "x",
                DisplayUtils.getScreenWidth().toFloat(), -joinView.width.toFloat()
            )
            animators.add(anim)
            anim.interpolator = LinearInterpolator()
            anim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    if (ActivityUtils.isActivityDestroyed(activity)) {
                        return
                    }
                    // The view stays INVISIBLE until the slide actually begins, so it never shows
                    // at its layout position.
                    joinView.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (ActivityUtils.isActivityDestroyed(activity)) {
                        return
                    }
                    // Removing the finished view and its animator keeps the container and the list
                    // from growing with every banner.
                    animators.remove(anim)
                    rootView.findViewById<RelativeLayout>(R.id.ll_room_red_join).removeView(joinView)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            // Duration is proportional to the distance travelled, screen width plus banner width,
            // so every banner moves at the same pixels-per-ms speed whatever its length.
            anim.duration = ((durationScale
                    * (joinView.width + DisplayUtils.getScreenWidth())).toLong())
            anim.start()
            // Start the next message shortly before this one has scrolled its own width
            val delay = (durationScale * joinView.width).toLong() - 500
            // Setting isReady here is what lets the next showNextJoinMessage call take a message.
            // At the default scale, any banner narrower than about 180 px gives a negative delay,
            // which is clamped to 0.
            handler?.postDelayed({
                isReady = true
                showNextJoinMessage()
            }, if (delay < 0) 0L else delay)
        }, 500L)
    }

    override fun initViews() {
        initViewModel()

        rootView.visibility = View.VISIBLE
        // Replaces the 3000 ms default with the NoticeManager lamp speed, divided by screen width
        // in the same way.
        durationScale = (NoticeManager.getInstance().lampSpeedTwo / DisplayUtils.getScreenWidth()).toDouble()
    }

    /**
     * Removing every callback first stops both the pending slide starts and the follow-up timers,
     * so no new banner starts after this. The running slides are then cancelled and the list is
     * cleared.
     */
    override fun destroy() {
        super.destroy()

        if (handler != null) {
            handler!!.removeCallbacksAndMessages(null)
            handler = null
        }
        val size = animators.size
        for (i in 0 until size) {
            animators[i].cancel()
        }
        animators.clear()
    }

    /**
     * Does nothing while a banner is still waiting for its follow-up timer, or when the queue is
     * empty. The timer calls back in, so queued items are not lost.
     */
    fun showNextJoinMessage() {
        if (ActivityUtils.isActivityDestroyed(activity)) return
        if (isReady && joinList.isNotEmpty()) {
            isReady = false
            val joinMessage: RoomJoinMessage = joinList.removeAt(0)
            // Types -1000, 61, 62 and 64 use the general banner layout, and type 1 uses the
            // red-packet layout. Any other type is dropped without being shown.
            when (joinMessage.type) {
                -1000, 61,62,64 -> {
                    val joinView: View = activity.layoutInflater.inflate(
                        CoolcpR.layout.layout_room_join_msg,
                        rootView.findViewById<RelativeLayout>(R.id.ll_room_red_join), false
                    )
                    joinView.visibility = View.INVISIBLE
                    (joinView.findViewById<View>(R.id.tvDesDes) as TextView).text =
                        joinMessage.text
                    // Local drawable ids are used only when all three are non-zero. Otherwise all
                    // three images load from resolved URLs with placeholder 0.
                    if (joinMessage.startImgInt != 0 && joinMessage.centerImgInt != 0 && joinMessage.endImgInt != 0) {
                        ImageUtils.loadResourceImage(activity, joinView.findViewById<ImageView>(R.id.ivStart), joinMessage.startImgInt)
                        ImageUtils.loadResourceImage(activity, joinView.findViewById<ImageView>(R.id.ivCenter), joinMessage.centerImgInt)
                        ImageUtils.loadResourceImage(activity, joinView.findViewById<ImageView>(R.id.ivEnd), joinMessage.endImgInt)
                    } else {
                        ImageUtils.loadImageWithPlaceholder(activity, joinView.findViewById<ImageView>(R.id.ivStart),
                                UrlUtils.resolveImageUrl(joinMessage.startImg), 0)
                        ImageUtils.loadImageWithPlaceholder(activity, joinView.findViewById<ImageView>(R.id.ivCenter),
                                UrlUtils.resolveImageUrl(joinMessage.centerImg), 0)
                        ImageUtils.loadImageWithPlaceholder(activity, joinView.findViewById<ImageView>(R.id.ivEnd),
                                UrlUtils.resolveImageUrl(joinMessage.endImg), 0)
                    }
                    // Without a positive roomId the banner gets no click handler at all.
                    if (joinMessage.roomId > 0) {
                        ViewClickUtils.throttleClick(joinView) {
                            if (joinMessage.type == 61) {
                                EventTracker.report(
                                    activity,
                                    "room_banner_announcement",
                                    "mode",
                                    if (joinMessage.type == 61) "bighorn" else "system"
                                )
                            }else if (joinMessage.type == 62) {
                                EventTracker.report(
                                    activity,
                                    "room_banner_announcement",
                                    "mode",
                                    if (joinMessage.type == 61) "bighorn" else "system"
                                )
                            }
                            when (joinMessage.type) {
                                64,-1000, 61, 62 -> {
                                    // Joining the room is skipped while the current user is on the
                                    // mic.
                                    if (!RoomController.getInstance().isSelfOnMic() && joinMessage.roomId > 0) {
                                        RoomStatistics.setEnterFrom("红包跑马灯")
                                        RoomNavigator.joinRoom(activity, joinMessage.roomId, 0, "")
                                    }
                                }
                                65 -> {
                                    if (joinMessage.openPlace == 1) { //跳转房间
                                        if (joinMessage.roomId > 0 && !RoomController.getInstance().isSelfOnMic()) {
                                            RoomStatistics.setEnterFrom("红包跑马灯")
                                            RoomNavigator.joinRoom(activity, joinMessage.roomId, 0, "")
                                        }
                                    } else if (joinMessage.userId > 0) { //跳转用户
                                        if (router != null) {
                                            RoomNavigator.openPersonalCenterInPage(router,joinMessage.userId, 0)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    joinView.visibility = View.INVISIBLE
                    // Attaching the view before scheduling lets it be measured during the 500 ms
                    // wait.
                    rootView.findViewById<RelativeLayout>(R.id.ll_room_red_join).addView(joinView)
                    scheduleJoinAnimation(joinView)
                }
                1 -> {
                    val joinView: View = activity.layoutInflater.inflate(
                        CoolcpR.layout.layout_room_red_join_msg,
                        rootView.findViewById<RelativeLayout>(R.id.ll_room_red_join), false
                    )
                    joinView.visibility = View.INVISIBLE
                    (joinView.findViewById<View>(R.id.tvRedDes) as TextView).text =
                        joinMessage.text
                    // Each red-packet banner tap is reported with mode "redbag" before the room
                    // join is attempted.
                    ViewClickUtils.throttleClick(joinView) {
                        EventTracker.report(
                            activity,
                            "room_banner_announcement",
                            "mode",
                            "redbag"
                        )
                        if (!RoomController.getInstance().isSelfOnMic() && joinMessage.roomId > 0) {
                            RoomStatistics.setEnterFrom("红包跑马灯")
                            RoomNavigator.joinRoom(activity, joinMessage.roomId, 0, "")
                        }
                    }
                    rootView.findViewById<RelativeLayout>(R.id.ll_room_red_join).addView(joinView)
                    scheduleJoinAnimation(joinView)
                }
                else -> {
                    // Restores readiness and recurses to try the next item. Each call removes one
                    // message, so the recursion ends when the queue empties or a known type is
                    // found.
                    isReady = true
                    showNextJoinMessage()
                }
            }

        }
    }

    override fun getLayoutRes(): Int = CoolcpR.layout.block_room_red_join2

    override fun accept(t: View) {
    }
}

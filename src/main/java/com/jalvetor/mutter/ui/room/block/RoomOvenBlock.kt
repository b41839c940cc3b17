/*
 * Shows gift notices one at a time in a banner. Each GlobalGoodsMessage with arrowGoods equal to 1
 * becomes a RoomJoinMessage queued in joinList, and showNextJoin displays the head of the queue
 * whenever idle is true. A notice slides in from the left over 300 ms and stays until 5.3 s. It
 * then moves up 50dp and fades over 300 ms, and at 6 s resetOven restores the banner and moves on
 * to the next notice. Tapping the banner joins the notice's room.
 */
package com.jalvetor.mutter.ui.room.block

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Handler
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R as MutterR
import com.jalvetor.mutter.base.BaseSlice
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.manage.api.message.system.GlobalGoodsMessage
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.bean.RoomJoinMessage
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.view.RoundImageView
import com.jalvetor.mutter.avatar.UrlUtils
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomOvenBlock : BaseSlice<RoomActivity>(), Consumer<View?> {
    private var slideAnimator: ObjectAnimator? = null
    private var moveAnimator: ObjectAnimator? = null
    private var fadeAnimator: ObjectAnimator? = null

    /**
     * FIFO queue of notices waiting for the banner; showNextJoin removes from the front.
     */
    private val joinList = ArrayList<RoomJoinMessage>()

    /**
     * True while no notice is on screen. It is set false when a notice is shown and back to true
     * only in resetOven, so notices never overlap.
     */
    private var idle = true
    /**
     * Created on first use in showNextJoin. Since onEvent runs on the main thread, the no-argument
     * Handler posts to the main looper.
     */
    private var handler: Handler? = null

    override fun initViews() {
        register()

        rootView.visibility = View.VISIBLE
    }

    override fun getLayoutRes(): Int {
        return R.layout.block_oven_list
    }

    override fun accept(view: View?) {
    }

    /**
     * Ignores notices without a positive room id. It also does nothing while a PK is ongoing and
     * myMicId is -1. Otherwise it records the enter source and joins the notice's room.
     */
    private fun onOvenClick(roomJoinMessage: RoomJoinMessage, view: View?) {
        if (roomJoinMessage.roomId <= 0) return
        if (RoomController.getInstance().isPkOngoing() && RoomController.getInstance().myMicId == -1) {
            return
        }
        RoomStatistics.setEnterFrom("穿云箭")
        RoomNavigator.joinRoom(activity, roomJoinMessage.roomId, 0, "")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: GlobalGoodsMessage) {
        if (message.arrowGoods != 1) return
        val roomJoinMessage = RoomJoinMessage()
        roomJoinMessage.roomId = message.roomId
        // The sender-and-receiver text and the avatar are set only when both users are present;
        // otherwise they keep RoomJoinMessage's defaults.
        if (message.user != null && message.toUser != null) {
            roomJoinMessage.arrowStr1 = message.user.userName + " 赠送了 " + message.toUser.userName
            roomJoinMessage.arrowStr2 = message.user.avatar
        }
        // For example, a goodsNum of 3 gives "x3".
        roomJoinMessage.arrowStr3 = "x" + message.goodsNum //个数
        joinList.add(roomJoinMessage)
        // Shows the notice now if the banner is idle; otherwise it waits in the queue until
        // resetOven drains it.
        showNextJoin()
    }

    fun showNextJoin() {
        // If the activity is gone or finishing, the notice is not shown and queued notices stay in
        // joinList.
        if (ActivityUtils.isNullOrIsFinishing(activity)) return
        if (!joinList.isEmpty() && idle) {
            idle = false
            // Removing the notice before it is displayed ensures each notice is shown only once.
            val roomJoinMessage = joinList.removeAt(0)
            ImageUtils.loadImageWithPlaceholder(
                activity,
                rootView.findViewById<RoundImageView?>(MutterR.id.ivAvatarOven),
                UrlUtils.getImageUrl(roomJoinMessage.arrowStr2),
                R.mipmap.ic_pic_default_oval
            )
            rootView.findViewById<TextView>(MutterR.id.tvOvenNum).setText(roomJoinMessage.arrowStr3)
            rootView.findViewById<TextView>(MutterR.id.tvOvenStr).setText(roomJoinMessage.arrowStr1)
            rootView.findViewById<ConstraintLayout>(MutterR.id.clOven).setVisibility(View.VISIBLE)
            // The click handler is re-bound for every notice, so a tap joins the room of the
            // notice currently shown; 1000 is the throttle interval.
            ViewClickUtils.throttleClickWithInterval(
                rootView.findViewById<ConstraintLayout?>(MutterR.id.clOven),
                { view: View? -> this.onOvenClick(roomJoinMessage, view) },
                1000
            )

            // The animators are built once and then reused. slideAnimator moves the banner from
            // one screen width left of its place back to 0. moveAnimator and fadeAnimator are only
            // created here and are started later by startAnimators.
            if (slideAnimator == null) {
                slideAnimator = ObjectAnimator.ofFloat(
                    rootView.findViewById<ConstraintLayout?>(MutterR.id.clOven),
                    "translationX",
                    -DisplayUtils.getScreenWidth().toFloat(),
                    0f
                )
                slideAnimator?.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        if (ActivityUtils.isNullOrIsFinishing(activity)) {
                        }
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        if (ActivityUtils.isNullOrIsFinishing(activity)) {
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                slideAnimator?.setDuration(300)
                slideAnimator?.start()

                moveAnimator = ObjectAnimator.ofFloat(
                    rootView.findViewById<ConstraintLayout?>(MutterR.id.clOven),
                    "translationY",
                    0f,
                    -DisplayUtils.dp2px(50F).toFloat()
                )
                moveAnimator?.setDuration(300)

                fadeAnimator = ObjectAnimator.ofFloat(
                    rootView.findViewById<ConstraintLayout?>(MutterR.id.clOven),
                    "alpha",
                    1f,
                    0f
                )
                fadeAnimator?.setDuration(300)
            } else {
                slideAnimator?.start()
            }
            if (handler == null) {
                handler = Handler()
            }
            // Per-notice timeline: slide in from 0 to 300 ms, hold, move up and fade from 5300 to
            // 5600 ms, reset at 6000 ms. For example, three queued notices take about 18 seconds
            // to show.
            handler?.postDelayed(Runnable { startAnimators() }, 5300)
            handler?.postDelayed(Runnable { resetOven() }, 6000)
        }
    }

    private fun startAnimators() {
        moveAnimator?.start()
        fadeAnimator?.start()
    }

    /**
     * Undoes the fade and the upward move so the next slide starts at full opacity and at its
     * original vertical position, then frees the banner and shows the next notice. If the activity
     * is finishing, it returns first and idle stays false.
     */
    private fun resetOven() {
        if (ActivityUtils.isNullOrIsFinishing(activity)) return
        rootView.findViewById<ConstraintLayout>(MutterR.id.clOven).setVisibility(View.GONE)
        rootView.findViewById<ConstraintLayout>(MutterR.id.clOven).setAlpha(1f)
        rootView.findViewById<ConstraintLayout>(MutterR.id.clOven).setTranslationY(0f)
        idle = true
        showNextJoin()
    }

    /**
     * Cancelling the animators and removing all handler callbacks keeps startAnimators and
     * resetOven from running after teardown.
     */
    override fun destroy() {
        super.destroy()
        slideAnimator?.cancel()
        moveAnimator?.cancel()
        fadeAnimator?.cancel()
        handler?.removeCallbacksAndMessages(null)
    }
}

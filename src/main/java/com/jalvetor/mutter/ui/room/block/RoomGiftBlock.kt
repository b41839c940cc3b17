/*
 * Shows a room gift banner with a countdown for returning users, or while a stored
 * "ROOM_GIFT_TIMER" timestamp is less than 72 hours old. initViews derives giftState from that
 * timestamp and the session user, and only state 2 goes on to observe gift goods. The observer
 * hides the banner once the first three goods are bought; otherwise updateView shows it, picks the
 * background, starts the countdown and binds the click that opens the gift dialog. DelayTimer runs
 * are keyed by this slice, so destroy cancels them.
 */
package com.jalvetor.mutter.ui.room.block

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.jalvetor.mutter.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.base.BaseSlice
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.bean.UserGiftGoodsListBean
import com.jalvetor.mutter.ui.room.dialog.NewOrOldUserOfGift
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.DelayTimer
import com.jalvetor.mutter.utils.SpHelper
import com.jalvetor.mutter.utils.ViewClickUtils

class RoomGiftBlock : BaseSlice<RoomActivity>() {
    private val countdownTimer by lazy { DelayTimer() }

    private var maxCount = 3
    /**
     * Set to 2 by a running timer or a regression user, and to 1 by a new user who is not a
     * regression user, so a new user with a running timer ends at 1.
     */
    private var giftState = 0
    private var selectedIndex = -1
    /**
     * Built on first use in observeGiftGoods, so the slice must be attached to an activity by
     * then.
     */
    val userGiftViewModel: NewOrOldUserOfGift.UserGiftViewModel by lazy {
        NewOrOldUserOfGift.UserGiftViewModel(activity!!.application).apply {
            initFliterAttribute(activity)
        }
    }

    override fun getLayoutRes(): Int = com.jalvetor.coolcp.R.layout.block_room_gift

    override fun initViews() {
        val giftTimerValue = SpHelper.getInstance().getLong("ROOM_GIFT_TIMER")
        val pastTime = System.currentTimeMillis() - giftTimerValue
        // A zero timestamp counts as no timer. Example: a value stored 10 hours ago gives pastTime
        // 36,000,000, below 259,200,000, so state 2.
        if (giftTimerValue != 0L && pastTime < durationMillis) {
            giftState = 2
        }

        val currentUser = UserSessionManager.getInstance().user
        if (currentUser != null && currentUser.regression) {
            giftState = 2
        } else if (currentUser != null && currentUser.newUser) {
            giftState = 1
        }

        // States 0 and 1 return here, so the banner stays as laid out and no goods are fetched.
        when (giftState) {
            0 -> {
                return
            }
            1 -> {
                return
            }
        }
        // Hidden until the observer delivers goods and decides.
        rootView.findViewById<ConstraintLayout>(R.id.CL01).visibility = View.GONE

        observeGiftGoods()
    }

    fun updateView() {
        val giftTimerValue = SpHelper.getInstance().getLong("ROOM_GIFT_TIMER")
        val pastTime = System.currentTimeMillis() - giftTimerValue
        // Visibility depends only on the timestamp window, not on giftState.
        if (giftTimerValue != 0L && pastTime < durationMillis) {
            rootView.findViewById<ConstraintLayout>(R.id.CL01).visibility = View.VISIBLE
            val currentUser = UserSessionManager.getInstance().user
            if (currentUser != null && currentUser.regression) {
                rootView.findViewById<ImageView>(R.id.bg01).setImageResource(com.jalvetor.coolcp.R.mipmap.block_room_gift_bg_02)
            } else if (currentUser != null && currentUser.newUser) {
                if (SpHelper.getInstance().getLong("ROOM_GIFT_TIMER") == 0L) {
                    rootView.findViewById<ImageView>(R.id.bg01).setImageResource(com.jalvetor.coolcp.R.mipmap.block_room_gift_bg_02)
                }
                rootView.findViewById<ImageView>(R.id.bg01).setImageResource(com.jalvetor.coolcp.R.mipmap.block_room_gift_bg_01)
            }
        } else {
            rootView.findViewById<ConstraintLayout>(R.id.CL01).visibility = View.GONE
        }

        // The countdown starts only when the banner is shown.
        if ((rootView.findViewById<ConstraintLayout>(R.id.CL01)).visibility == View.VISIBLE) {
            startCountdown()
        }


        ViewClickUtils.throttleClick(rootView.findViewById<ImageView>(R.id.bg01)) {
            NewOrOldUserOfGift.create(activity, this)
                .show()
        }
    }

    override fun destroy() {
        super.destroy()
        countdownTimer.cancel(this)
    }

    fun observeGiftGoods() {
        // All of goods 0, 1 and 2 bought stops the timer and hides the banner; any unbought one
        // refreshes the view.
        userGiftViewModel.fetchGiftGoods(giftState)
            .observe(activity!!, Observer<List<UserGiftGoodsListBean>> { goods ->
                if (goods[0].isBuy && goods[1].isBuy && goods[2].isBuy) {
                    countdownTimer.cancel(this)
                    rootView.findViewById<ConstraintLayout>(R.id.CL01).visibility = View.GONE
                } else {
                    updateView()
                }
            })

    }

    private fun startCountdown() {
        countdownTimer.schedule(this, 1L) {
            // Recomputed from the stored timestamp on every run, so 71 elapsed hours shows
            // 3,600,000 ms formatted by DateUtils2.
            val pastTime = System.currentTimeMillis() - SpHelper.getInstance().getLong("ROOM_GIFT_TIMER")
            if (pastTime < durationMillis) {
                rootView.findViewById<ConstraintLayout>(R.id.CL01).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.timepicker).text = DateUtils2.formatDuration(durationMillis - pastTime)
            } else {
                // Once the window has passed, the runs stop and the banner hides.
                countdownTimer.cancel(this)
                rootView.findViewById<ConstraintLayout>(R.id.CL01).visibility = View.GONE
            }
        }
    }

    /**
     * One window length shared by initViews, updateView and the countdown.
     */
    companion object {
        // 72 hours
        private val durationMillis = 259200000L
    }
}

/*
 * Runs a two-box gift-pick round driven by pushed messages. onMessage sends a type-1 message to a
 * ready state: both boxes closed, a looping title animation and a once-per-second countdown. It
 * sends a type-2 message to an opening animation on the selected side. Tapping a box sends the
 * choice to the server through selectBox, but the screen changes only when the next message
 * arrives. When the open animation ends, LuckyOpenCallback shows the won reward on the chosen box
 * and the other reward on the opposite one. resetState clears the shared countdown subscription,
 * SVGA views and flags before each new message and on dismiss.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.databinding.DialogDirectBrushLuckyBinding
import com.jalvetor.mutter.network.api.GiftRemoteApi
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.ui.present.bean.DirectBrushLuckyMessage
import com.jalvetor.mutter.ui.present.bean.DirectBrushLuckyReward
import com.jalvetor.mutter.ui.present.bean.DirectBrushLuckySelectResult
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class DirectBrushLuckyDialog(private val activity: AppCompatActivity) : AnimatedBaseDialog(activity, R.style.Dialog) {

    /**
     * Set only in createContentView. Every view method returns early while this is null, so those
     * methods do nothing before the content view exists.
     */
    private var binding: DialogDirectBrushLuckyBinding? = null
    /**
     * Holds the last accepted message. selectBox reads its type and opportunityId, startCountdown
     * reads its expireAt, and getOpportunityId exposes it.
     */
    private var message: DirectBrushLuckyMessage? = null
    /**
     * Index 0 belongs to the left box and index 1 to the right box. This is filled only from a
     * type-2 message with at least two entries and is emptied for a type-1 message.
     */
    private var rewards: List<DirectBrushLuckyReward> = emptyList()
    private var countdown: Disposable? = null
    /**
     * Milliseconds left, seeded from expireAt and lowered by 1000 on each tick.
     */
    private var remainingMs: Long = 0
    /**
     * Blocks a second selection while one is in flight. A successful call leaves it set, so later
     * taps are ignored until the next message, an error or a reset clears it.
     */
    private var requesting = false
    /**
     * Stops playOpenAnimation from restarting while an open animation is running. It is cleared by
     * resetState and showReadyState.
     */
    private var animating = false

    override fun initViews() {
        setDismissOnTouchOutside(true)
        setCancelable(true)
        // Click handlers are attached only when the binding already exists.
        val b = binding ?: return
        b.directBrushLuckyBackground.setOnClickListener { dismiss() }
        // 阻止内容区点击穿透到外层
        b.directBrushLuckyContent.setOnClickListener { }
        ViewClickUtils.throttleClick(b.directBrushLuckyClose) { dismiss() }
        // The left box is side 1 and the right box is side 2. These are the same values a type-2
        // message must carry in selectedIndex.
        ViewClickUtils.throttleClick(b.directBrushLuckyLeft) { selectBox(1) }
        ViewClickUtils.throttleClick(b.directBrushLuckyRight) { selectBox(2) }
    }

    override fun createContentView(parent: ViewGroup?): View {
        // Falls back to the dialog's own context when no parent is given.
        val context = parent?.context ?: context
        val b = DataBindingUtil.inflate<DialogDirectBrushLuckyBinding>(
            LayoutInflater.from(context), R.layout.dialog_direct_brush_lucky, parent, false
        )
        binding = b
        return b!!.root
    }

    fun onMessage(message: DirectBrushLuckyMessage?) {
        // Drops null messages and messages that arrive after the host activity is destroyed, so
        // show() is never called on a dead window.
        if (message == null || ActivityUtils.isActivityDestroyed(activity)) {
            return
        }
        // 1：可选择礼盒，2：开启结果
        when (message.type) {
            // Any type other than 1 or 2 falls through the when and is ignored.
            1 -> {
                requesting = false
                showStartMessage(message)
            }
            2 -> {
                requesting = false
                showRewardMessage(message)
            }
        }
    }

    override fun dismiss() {
        // Stops the countdown and the SVGA animations before the real dismiss. Any exception from
        // super.dismiss is swallowed.
        resetState()
        try {
            super.dismiss()
        } catch (ignored: Exception) {
        }
    }

    /**
     * Returns null until a message has been accepted.
     */
    fun getOpportunityId(): String? {
        return message?.opportunityId
    }

    private fun showStartMessage(message: DirectBrushLuckyMessage) {
        // Tears down any countdown or open animation left from an earlier round before the ready
        // state is drawn.
        resetState()
        this.message = message
        rewards = emptyList()
        requesting = false
        // Calls show only when the dialog is hidden, so repeated messages update the visible
        // dialog in place.
        if (!isShowing) {
            show()
        }
        showReadyState()
    }

    private fun showRewardMessage(message: DirectBrushLuckyMessage) {
        val messageRewards = message.rewards
        // Needs one reward per box. With fewer than two, the message is dropped and the current
        // screen stays as it is.
        if (messageRewards.isNullOrEmpty() || messageRewards.size < 2) {
            return
        }
        val selectedIndex = message.selectedIndex
        // Only 1 (left) or 2 (right) is accepted. Any other value is dropped before any state
        // changes.
        if (selectedIndex != 1 && selectedIndex != 2) {
            return
        }
        // Clears animating, so the playOpenAnimation call below is not blocked by a previous
        // round.
        resetState()
        this.message = message
        rewards = messageRewards
        if (!isShowing) {
            show()
        }
        playOpenAnimation(selectedIndex)
    }

    private fun showReadyState() {
        val b = binding ?: return
        animating = false
        requesting = false
        // Resets both boxes to the closed image and hides the gift, worth and open-animation
        // views, so nothing from an earlier reward round remains visible.
        b.ivDirectBrushLuckyLeftBox.setImageResource(R.mipmap.bg_direct_brush_lucky_box_closed)
        b.ivDirectBrushLuckyRightBox.setImageResource(R.mipmap.bg_direct_brush_lucky_box_closed)
        b.ivDirectBrushLuckyLeftBox.visibility = View.VISIBLE
        b.ivDirectBrushLuckyRightBox.visibility = View.VISIBLE
        hideSideGifts(true)
        hideSideGifts(false)
        b.svgaDirectBrushLuckyLeftOpen.visibility = View.GONE
        b.svgaDirectBrushLuckyRightOpen.visibility = View.GONE
        b.flDirectBrushLuckyCountdown.visibility = View.VISIBLE
        SvgaUtils.playAssetSvgaWithLoop(b.svgaDirectBrushLuckyTitle, "directbrush/svga_direct_brush_lucky_title.svga", true)
        // Counts down from the expireAt of the message just stored.
        startCountdown()
    }

    private fun selectBox(side: Int) {
        val currentMessage = message ?: return
        // A selection is allowed only during a type-1 round and only when no request is in flight.
        if (currentMessage.type != 1 || requesting) {
            return
        }
        requesting = true
        GiftRemoteApi.selectDirectBrushLucky(currentMessage.opportunityId, side, object : ApiObserver<DirectBrushLuckySelectResult?>() {
            // The result is ignored. The outcome arrives later as a type-2 message through
            // onMessage.
            override fun onSuccess(result: DirectBrushLuckySelectResult?) {}

            override fun onError(e: ApiException?) {
                // A failed request allows the user to pick again.
                requesting = false
            }
        })
    }

    private fun startCountdown() {
        // Disposes the previous subscription so that two intervals never lower remainingMs
        // together.
        disposeCountdown()
        // expireAt is used directly as a duration in milliseconds. A missing or negative value
        // becomes 0.
        remainingMs = (message?.expireAt ?: 0L).coerceAtLeast(0L)
        updateCountdownText()
        // With no time left, the countdown row is hidden and no timer starts.
        if (remainingMs <= 0) {
            binding?.flDirectBrushLuckyCountdown?.visibility = View.GONE
            return
        }
        // The first tick comes after one second. observeOn delivers the ticks on the main thread,
        // where the views are updated.
        countdown = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Example with 2500: the text starts at 3s, then reads 2s at 1500 and 1s at 500.
                // At -500 the row is hidden and the timer is disposed.
                remainingMs -= 1000
                if (remainingMs <= 0) {
                    disposeCountdown()
                    binding?.flDirectBrushLuckyCountdown?.visibility = View.GONE
                } else {
                    updateCountdownText()
                }
            }
    }

    private fun disposeCountdown() {
        countdown?.dispose()
        countdown = null
    }

    private fun updateCountdownText() {
        val b = binding ?: return
        // Rounds up to whole seconds. For example, 1500 gives 2, 1000 gives 1 and 1 gives 1.
        val seconds = ((remainingMs + 999) / 1000).coerceAtLeast(0L)
        b.tvDirectBrushLuckyCountdown.text = "${seconds}s  后将自动开启礼盒"
    }

    private fun playOpenAnimation(selectedIndex: Int) {
        val b = binding ?: return
        // A second result that arrives during a running animation is ignored.
        if (animating) {
            return
        }
        animating = true
        requesting = false
        // The countdown stops as soon as a result arrives.
        disposeCountdown()
        b.flDirectBrushLuckyCountdown.visibility = View.GONE
        // resetState in showRewardMessage has just cleared this drawable through releaseSvga, so
        // on that path the title animation is started again here.
        if (b.svgaDirectBrushLuckyTitle.drawable == null) {
            SvgaUtils.playAssetSvgaWithLoop(b.svgaDirectBrushLuckyTitle, "directbrush/svga_direct_brush_lucky_title.svga", true)
        }
        // selectedIndex 1 means the left box won. Otherwise the right box won.
        val leftWon = selectedIndex == 1
        val opener = if (leftWon) b.svgaDirectBrushLuckyLeftOpen else b.svgaDirectBrushLuckyRightOpen
        val closedView = if (leftWon) b.ivDirectBrushLuckyLeftBox else b.ivDirectBrushLuckyRightBox
        val otherView = if (leftWon) b.ivDirectBrushLuckyRightBox else b.ivDirectBrushLuckyLeftBox
        // The box that was not chosen stays closed and visible.
        otherView.setImageResource(R.mipmap.bg_direct_brush_lucky_box_closed)
        otherView.visibility = View.VISIBLE
        hideSideGifts(true)
        hideSideGifts(false)
        b.svgaDirectBrushLuckyLeftOpen.visibility = View.GONE
        b.svgaDirectBrushLuckyRightOpen.visibility = View.GONE
        // The chosen box is set to INVISIBLE rather than GONE, so it keeps its layout space while
        // its open animation plays over it.
        closedView.visibility = View.INVISIBLE
        opener.visibility = View.VISIBLE
        // The callback remembers the winning side, so the rewards can be bound once the open
        // animation finishes.
        opener.callback = LuckyOpenCallback(opener, this, leftWon)
        // The loop flag is false here, while the title passes true. The rewards appear only when
        // onFinished fires on the callback set above.
        SvgaUtils.playAssetSvgaWithLoop(opener, "directbrush/svga_direct_brush_lucky_open.svga", false)
    }

    /**
     * leftSide picks rewards[0] or rewards[1]. selected chooses the opened box image with the Win
     * gift and worth views; otherwise the other box image with the Other views is used. If no
     * reward exists at that index, nothing changes.
     */
    private fun bindReward(leftSide: Boolean, selected: Boolean) {
        val b = binding ?: return
        val reward = if (leftSide) rewards.getOrNull(0) else rewards.getOrNull(1)
        if (reward == null) {
            return
        }
        val closedView = if (leftSide) b.ivDirectBrushLuckyLeftBox else b.ivDirectBrushLuckyRightBox
        val selectedGiftView = if (leftSide) b.ivDirectBrushLuckyLeftGiftWin else b.ivDirectBrushLuckyRightGiftWin
        val otherGiftView = if (leftSide) b.ivDirectBrushLuckyLeftGiftOther else b.ivDirectBrushLuckyRightGiftOther
        val selectedWorthLayout = if (leftSide) b.llDirectBrushLuckyLeftWorthWin else b.llDirectBrushLuckyRightWorthWin
        val otherWorthLayout = if (leftSide) b.llDirectBrushLuckyLeftWorthOther else b.llDirectBrushLuckyRightWorthOther
        val selectedWorthText = if (leftSide) b.tvDirectBrushLuckyLeftWorthWin else b.tvDirectBrushLuckyRightWorthWin
        val otherWorthText = if (leftSide) b.tvDirectBrushLuckyLeftWorthOther else b.tvDirectBrushLuckyRightWorthOther

        closedView.setImageResource(if (selected) R.mipmap.bg_direct_brush_lucky_box_opened else R.mipmap.bg_direct_brush_lucky_box_other)
        // This makes the chosen box visible again after playOpenAnimation set it to INVISIBLE.
        closedView.visibility = View.VISIBLE
        if (selected) {
            selectedGiftView.visibility = View.VISIBLE
            otherGiftView.visibility = View.GONE
            selectedWorthLayout.visibility = View.VISIBLE
            otherWorthLayout.visibility = View.GONE
            ImageUtils.loadImageSized(context, selectedGiftView, UrlUtils.resolveImageUrl(reward.goodsIcon), R.mipmap.ic_main_default)
            // The worth is shown exactly as goodsWorth.toString() renders it.
            selectedWorthText.text = reward.goodsWorth.toString()
        } else {
            selectedGiftView.visibility = View.GONE
            otherGiftView.visibility = View.VISIBLE
            selectedWorthLayout.visibility = View.GONE
            otherWorthLayout.visibility = View.VISIBLE
            ImageUtils.loadImageSized(context, otherGiftView, UrlUtils.resolveImageUrl(reward.goodsIcon), R.mipmap.ic_main_default)
            otherWorthText.text = reward.goodsWorth.toString()
        }
    }

    /**
     * Hides both gift icons and both worth rows on one side.
     */
    private fun hideSideGifts(leftSide: Boolean) {
        val b = binding ?: return
        if (leftSide) {
            b.ivDirectBrushLuckyLeftGiftWin.visibility = View.GONE
            b.ivDirectBrushLuckyLeftGiftOther.visibility = View.GONE
            b.llDirectBrushLuckyLeftWorthWin.visibility = View.GONE
            b.llDirectBrushLuckyLeftWorthOther.visibility = View.GONE
        } else {
            b.ivDirectBrushLuckyRightGiftWin.visibility = View.GONE
            b.ivDirectBrushLuckyRightGiftOther.visibility = View.GONE
            b.llDirectBrushLuckyRightWorthWin.visibility = View.GONE
            b.llDirectBrushLuckyRightWorthOther.visibility = View.GONE
        }
    }

    /**
     * Detaches the callback first, so a pending LuckyOpenCallback cannot bind rewards after the
     * view is released. Any exception is swallowed.
     */
    private fun releaseSvga(view: SVGAImageView?) {
        if (view == null) {
            return
        }
        try {
            view.callback = null
            view.stopAnimation(true)
            view.setImageDrawable(null)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Shared teardown used by dismiss and by both message handlers. It does not clear message or
     * rewards.
     */
    private fun resetState() {
        disposeCountdown()
        releaseSvga(binding?.svgaDirectBrushLuckyTitle)
        releaseSvga(binding?.svgaDirectBrushLuckyLeftOpen)
        releaseSvga(binding?.svgaDirectBrushLuckyRightOpen)
        animating = false
        requesting = false
    }

    /**
     * Bridges the end of the open animation back to the dialog. It holds the dialog and the
     * winning side.
     */
    private class LuckyOpenCallback(
        private val view: SVGAImageView,
        private val dialog: DirectBrushLuckyDialog,
        private val leftWon: Boolean
    ) : SVGACallback {
        override fun onStep(currentFrame: Int, percentage: Double) {
            // no-op
        }

        override fun onPause() {
            // no-op
        }

        override fun onFinished() {
            // Clears and hides the animation view first, so the box images set by bindReward show
            // in its place.
            view.callback = null
            view.stopAnimation(true)
            view.setImageDrawable(null)
            view.visibility = View.GONE
            // Skips binding if the dialog was dismissed or the activity was destroyed while the
            // animation ran.
            if (!dialog.isShowing || ActivityUtils.isActivityDestroyed(dialog.activity)) {
                return
            }
            // The winning side gets the opened image with the Win views. The other side gets the
            // other-box image with the Other views.
            dialog.bindReward(leftWon, true)
            dialog.bindReward(!leftWon, false)
        }
    }
}

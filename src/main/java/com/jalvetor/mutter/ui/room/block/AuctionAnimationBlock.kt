/*
 * Plays a room's auction animations: a queue of bid-raise effects and a hammer followed by a
 * success or fail panel. Each GoodsMessage event that raises by 1, 5 or 10 becomes a
 * RoomAuctionAdd appended to addQueue. playNextAdd takes one entry at a time, loads the bidder's
 * avatar and plays the matching SVGA on svgaAdd, and that view's onFinished callback clears busy
 * and pulls the next entry. A RoomAuctionStepEndMessage at step 2 or 3 drops the pending raises
 * and then plays the hammer and result panel, shows a toast, or shows the fail panel at once. All
 * timed hides share one Handler, which destroy cancels.
 */
package com.jalvetor.mutter.ui.room.block

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.BaseDbDebrisFragment
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.BlockAuctionAnimationBinding
import com.jalvetor.mutter.manage.api.message.room.GoodsMessage
import com.jalvetor.mutter.manager.PresentManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.bean.RoomAuctionAdd
import com.jalvetor.mutter.ui.room.bean.RoomAuctionInfo
import com.jalvetor.mutter.ui.room.bean.RoomAuctionStepEndMessage
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.opensource.svgaplayer.SVGACallback
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AuctionAnimationBlock : BaseDbDebrisFragment<BlockAuctionAnimationBinding>() {
    /**
     * Created lazily on first use and shared by every delayed stop, so destroy can cancel all
     * pending posts with a single call.
     */
    private var handler: Handler? = null

    /**
     * Set from the moment an entry is dequeued until svgaAdd reports onFinished, so playNextAdd
     * never starts a second raise animation over one in progress.
     */
    private var busy = false
    /**
     * FIFO of raises not yet shown; the step-end handler replaces it with a new list, discarding
     * whatever has not played.
     */
    private var addQueue: ArrayList<RoomAuctionAdd> = ArrayList()

    // 拍卖成交相关动画
    private fun playHammerThenSuccess(joinMessage: RoomAuctionStepEndMessage) {
        if (handler == null) handler = Handler()
        SvgaUtils.playAssetSvgaWithLoop(binding.svgaHammer, "auction/hammer.svga", false)
        // The result panel appears only after the 1300 ms hammer run has been stopped, so the two
        // run one after the other rather than overlapping.
        handler!!.postDelayed({
            binding.svgaHammer.stopAnimation(true)
            showSuccessResult(joinMessage)
        }, 1300)
    }

    private fun playHammerThenFail(joinMessage: RoomAuctionStepEndMessage) {
        if (handler == null) handler = Handler()
        SvgaUtils.playAssetSvgaWithLoop(binding.svgaHammer, "auction/hammer.svga", false)
        handler!!.postDelayed({
            binding.svgaHammer.stopAnimation(true)
            showFailResult(joinMessage)
        }, 1300)
    }

    /**
     * The avatar is decoded to a 60dp square bitmap, and both the ready and failed callbacks go on
     * to showAddAnimation, so a missing avatar does not block the queue.
     */
    private fun loadAvatar(e: RoomAuctionAdd) {
        Glide.with(activity)
            .asBitmap()
            .load(UrlUtils.resolveImageUrl(e.headPic))
            .override(DisplayUtils.dp2px(60f), DisplayUtils.dp2px(60f))
            .into(object : CustomTarget<Bitmap?>() {
                // Loading failed: still play the animation, without an avatar
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    if (!ActivityUtils.isActivityDestroyed(activity)) {
                        showAddAnimation(e, null, null)
                    }
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                    if (!ActivityUtils.isActivityDestroyed(activity)) {
                        showAddAnimation(e, null, resource)
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }


    private fun showAddAnimation(raa: RoomAuctionAdd, processImg: String?, img: Bitmap?) {
        // Falls back to the 1-raise asset; for example addGoodsNum 5 selects "auction/5.svga",
        // while the onEvent filter means only 1, 5 or 10 arrive from events.
        var resId = "auction/1.svga"
        when (raa.addGoodsNum) {
            1 -> resId = "auction/1.svga"
            5 -> resId = "auction/5.svga"
            10 -> resId = "auction/10.svga"
        }
        SvgaUtils.playSvgaWithAvatar(binding.svgaAdd, processImg, img, resId)
    }

    @SuppressLint("SetTextI18n")
    private fun showFailResult(joinMessage: RoomAuctionStepEndMessage) {
        // The shared result panel is shown with the success layout hidden, so only the fail view
        // is visible.
        binding.layoutResult.setVisibility(View.VISIBLE)
        SvgaUtils.playAssetSvgaWithLoop(binding.svgaResult, "auction/fail.svga", false)
        binding.layoutSuccess.setVisibility(View.GONE)
        binding.layoutFail.setVisibility(View.VISIBLE)
        ImageUtils.loadImageSized(
            activity,
            binding.ivFailHead,
            UrlUtils.resolveImageUrl(joinMessage.headPic),
            R.mipmap.ic_pic_default_oval
        )

        if (handler == null) handler = Handler()
        // Hides the panel 2800 ms later, the same delay the success path uses.
        handler!!.postDelayed({
            binding.svgaResult.stopAnimation(true)
            binding.layoutResult.setVisibility(View.GONE)
        }, 2800)
    }

    @SuppressLint("SetTextI18n")
    private fun showSuccessResult(joinMessage: RoomAuctionStepEndMessage) {
        binding.layoutResult.setVisibility(View.VISIBLE)
        SvgaUtils.playAssetSvgaWithLoop(binding.svgaResult, "auction/success.svga", false)
        binding.layoutSuccess.setVisibility(View.VISIBLE)
        binding.layoutFail.setVisibility(View.GONE)
        ImageUtils.loadImageSized(
            activity,
            binding.ivSuccessHead,
            UrlUtils.resolveImageUrl(joinMessage.headPic),
            R.mipmap.ic_pic_default_oval
        )
        ImageUtils.loadImageSized(
            activity,
            binding.ivSuccessToHead,
            UrlUtils.resolveImageUrl(joinMessage.toHeadPic),
            R.mipmap.ic_pic_default_oval
        )
        // The line puts toNickName first, then nickName.
        binding.tvWinner.setText(joinMessage.toNickName + " 拍得 " + joinMessage.nickName)
        binding.tvGoodsNum.setText("X" + joinMessage.totalGoodsNum)
        // Looks up the gift icon by goodsId; when PresentManager has no entry, a null icon is
        // passed on to resolveImageUrl.
        val presentInfo = PresentManager.getInstance().findPresent(joinMessage.goodsId)
        var giftIcon: String? = null
        if (presentInfo != null) {
            giftIcon = presentInfo.giftIcon
        }
        ImageUtils.loadDefaultImage(activity, binding.ivGift, UrlUtils.resolveImageUrl(giftIcon))
        binding.tvDealTime.setText(
            "成交时间：" + DateUtils2.formatMillis(
                joinMessage.dealTime,
                "yyyy.MM.dd HH:mm"
            )
        )
        binding.tvAuctionContent.setText(joinMessage.auctionContent)
        if (handler == null) handler = Handler()
        handler!!.postDelayed({
            binding.svgaResult.stopAnimation(true)
            binding.layoutResult.setVisibility(View.GONE)
        }, 2800)
    }


    private fun playNextAdd() {
        // Once the activity is gone, this returns without touching any view and leaves the queue
        // as it is.
        if (ActivityUtils.isActivityDestroyed(activity)) {
            return
        }
        if (busy) return
        // With nothing queued, the add view is stopped and hidden, and busy is reset.
        if (addQueue.size <= 0) {
            binding.svgaAdd.setVisibility(View.INVISIBLE)
            busy = false
            binding.svgaAdd.stopAnimation(true)
            return
        }

        binding.svgaAdd.setVisibility(View.VISIBLE)
        // 有加价，展示动画
        val raa = addQueue.removeAt(0)
        busy = true
        loadAvatar(raa)
    }

    override fun getLayoutRes(): Int {
        return R.layout.block_auction_animation
    }

    override fun initViews() {
        register()

        // Each finished raise animation chains to the next queued one, which is what drains
        // addQueue.
        binding.svgaAdd.setCallback(object : SVGACallback {
            override fun onFinished() {
                setBusy(false)
                playNextAdd()
            }

            override fun onStep(frame: Int, percentage: Double) {
            }

            override fun onPause() {
            }
        })
    }

    override fun destroy() {
        super.destroy()
        binding.svgaAdd.setCallback(null)
        binding.svgaAdd.stopAnimation(true)

        binding.svgaHammer.setCallback(null)
        binding.svgaHammer.stopAnimation(true)

        binding.svgaResult.setCallback(null)
        binding.svgaResult.stopAnimation(true)

        // Removes every pending hammer and result post, so no delayed hide runs against views
        // after destroy.
        if (handler != null) {
            handler!!.removeCallbacksAndMessages(null)
            handler = null
        }
    }

    fun setBusy(busy: Boolean) {
        this.busy = busy
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(joinMessage: GoodsMessage) {
        // Messages whose totalGoodsNum is 0 produce no animation.
        if (joinMessage.totalGoodsNum == 0) return

        val num: Int = joinMessage.addGoodsNum
        // Only raises of 1, 5 or 10 have assets; a raise of 3, for example, is dropped here.
        if (num != 1 && num != 5 && num != 10) {
            return
        }
        val raa = RoomAuctionAdd()
        val userInfo: UserInfo? = joinMessage.findUserInfo()
        // When no user info is found the avatar is null, and loadAvatar's failure path then plays
        // the effect without a picture.
        raa.headPic = userInfo?.avatar
        raa.addGoodsNum = joinMessage.addGoodsNum

        addQueue.add(raa)
        playNextAdd()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(joinMessage: RoomAuctionStepEndMessage) {
        // Steps other than 2 and 3 are ignored.
        if (joinMessage.processStep != 2 && joinMessage.processStep != 3) {
            return
        }

        // Only the pending raises are dropped; an animation already playing continues and busy is
        // left unchanged.
        addQueue = ArrayList()

        if (joinMessage.isSuccess) {
            playHammerThenSuccess(joinMessage)
        } else {
            // endType 0 plays the hammer then the fail panel; 2 shows only a toast, and only while
            // the room's current auction is still at step 2; any other type shows the fail panel
            // at once without the hammer.
            when (joinMessage.endType) {
                0 -> {
                    playHammerThenFail(joinMessage)
                }

                2 -> {
                    val auctionInfo: RoomAuctionInfo? = RoomController.getInstance().auctionInfo
                    if (auctionInfo != null
                        && auctionInfo.processStep == 2
                    ) {
                        ToastUtils.showShortFormatted("拍卖者离开麦位，拍卖结束")
                    }
                }

                else -> {
                    showFailResult(joinMessage)
                }
            }
        }
    }
}

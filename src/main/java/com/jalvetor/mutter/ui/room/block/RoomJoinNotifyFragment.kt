/*
 * Shows transient notice banners over a room screen, one at a time, from events posted on the main
 * thread. Each subscriber turns its event into a RoomJoinMessage, stamps addTime and a type code,
 * puts it at the head of joinQueue and calls showNextJoinMessage. That method takes the head only
 * while isIdle, drops messages older than a minute, and passes the rest by type to one of four
 * show methods. Each show method fills its views, plays the shared slide animation and posts a
 * text scroll and a hide on hideHandler; the hide sets isIdle and pulls the next message. A
 * separate world-notice strip grows and shrinks on its own slideHandler, gated by canSlide.
 */
package com.jalvetor.mutter.ui.room.block

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.jalvetor.coolcp.R
import com.jalvetor.markdown.Markdown
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.base.BaseDbDebrisFragment
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.LayoutRoomJoinNotifyGroupBinding
import com.jalvetor.mutter.databinding.LayoutRoomJoinNotifyLuckyBinding
import com.jalvetor.mutter.manage.api.message.system.GlobalGoodsMessage
import com.jalvetor.mutter.manage.bean.AgreementInfo
import com.jalvetor.mutter.manage.bean.PresentInfo
import com.jalvetor.mutter.manage.event.SystemRoomNotificationEvent
import com.jalvetor.mutter.manager.AgreementManager
import com.jalvetor.mutter.manager.PresentManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.markdown.GlideImageGetter
import com.jalvetor.mutter.markdown.MarkdownActionHandler
import com.jalvetor.mutter.router.LinkRouter
import com.jalvetor.mutter.ui.register.bean.User
import com.jalvetor.mutter.ui.room.bean.RoomJoinMessage
import com.jalvetor.mutter.ui.room.event.RoomWorldNoticeShowEvent
import com.jalvetor.mutter.ui.room.event.UniversalRoomLuckyNotifyEvent
import com.jalvetor.mutter.ui.room.event.UniversalRoomNotifyEvent
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.SpannableTextHelper
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.opensource.svgaplayer.SVGAImageView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomJoinNotifyFragment : BaseDbDebrisFragment<LayoutRoomJoinNotifyGroupBinding>() {

    /**
     * Carries both the delayed text scroll and the delayed hide of the banner on screen. Each show
     * method clears it before posting new tasks, so leftovers from an earlier banner never fire.
     * It is created lazily by showNextJoinMessage and set to null in destroy.
     */
    var hideHandler: Handler? = null
        private set
    /**
     * Main-looper handler used only for the world-notice collapse. It is created on first use in
     * showWorldNotice.
     */
    private var slideHandler: Handler? = null

    /**
     * Built once by createAnimators and restarted by every show method, so all banner kinds share
     * the same motion.
     */
    var animatorSet: AnimatorSet? = null
        private set
    /**
     * Set before the stub is inflated, so the inflation is tried only once even if it yields no
     * binding.
     */
    private var luckyInflated = false
    private var luckyBinding: LayoutRoomJoinNotifyLuckyBinding? = null

    companion object

    /**
     * Gate for the queue. It is false while a banner is on screen and true once the hide runs, a
     * message is skipped, or the fragment is destroyed.
     */
    private var isIdle = true

    /**
     * Builds a single sequence on the whole group root: slide in from 360dp right (600 ms), hold
     * at 0 (3300 ms), slide out 360dp left (600 ms), 4500 ms in all. hideAfterDelay hides the view
     * at 4700 ms, so it turns GONE about 200 ms after the slide-out ends. The null check makes
     * repeated calls do nothing.
     */
    private fun createAnimators() {
        if (animatorSet == null) {

            val slideInAnimator = ObjectAnimator
                .ofFloat(
                    binding.notifyGroupRoot,
                    "translationX",
                    DisplayUtils.dp2px(360f).toFloat(),
                    0f
                )
                .setDuration(600)

            // A zero-distance animator that only keeps the banner still for its duration inside
            // the sequential set.
            val holdAnimator = ObjectAnimator
                .ofFloat(
                    binding.notifyGroupRoot,
                    "translationX",
                    0f,
                    0f
                )
                .setDuration(3300)

            val slideOutAnimator = ObjectAnimator
                .ofFloat(
                    binding.notifyGroupRoot,
                    "translationX",
                    0f,
                    -DisplayUtils.dp2px(360f).toFloat()
                )
                .setDuration(600)

            animatorSet = AnimatorSet()
            animatorSet!!.playSequentially(slideInAnimator, holdAnimator, slideOutAnimator)
        }
    }

    /**
     * True when the world-notice strip is fully collapsed and may be expanded again. It is cleared
     * on expand and set back only when the collapse animation reaches its end.
     */
    private var canSlide = true

    /**
     * Animates the strip's layout height from 0 to 60dp over 500 ms. It reassigns layoutParams on
     * each frame so the new height triggers a relayout.
     */
    private fun expandBanner() {
        val lp = binding.roomJoinNotifyView.layoutParams
        val slideAnimator = ValueAnimator.ofInt(0, DisplayUtils.dp2px(60f))
        slideAnimator.duration = 500
        slideAnimator.addUpdateListener { animation ->
            lp.height = (animation.animatedValue) as Int
            binding.roomJoinNotifyView.layoutParams = lp
        }
        slideAnimator.start()


    }

    /**
     * Posts the reverse animation, 60dp down to 0 over 500 ms, six seconds later. It is skipped if
     * the activity is already destroyed by then.
     */
    private fun scheduleSlideOut() {
        this.slideHandler?.postDelayed({
            if (!ActivityUtils.isDestroyed(this.activity)) {
                val lp = binding.roomJoinNotifyView.layoutParams
                val slideAnimator = ValueAnimator.ofInt(DisplayUtils.dp2px(60f), 0)
                slideAnimator.duration = 500
                slideAnimator.addUpdateListener { animation ->
                    lp.height = (animation.animatedValue) as Int
                    binding.roomJoinNotifyView.layoutParams = lp
                    // canSlide is restored only on the final frame, so an event that arrives
                    // during the collapse does not start a second expand.
                    if (animation.animatedFraction == 1.0f) {
                        canSlide = true
                    }
                }
                slideAnimator.start()
            }
        }, (6 * 1000).toLong())
    }

    /**
     * If the strip is already open, the pending collapse is cancelled and posted again. Each new
     * event therefore keeps the strip visible for another six seconds from now.
     */
    private fun showWorldNotice() {
        if (this.slideHandler == null) {
            slideHandler = Handler(Looper.getMainLooper())
        }
        // Clearing all callbacks here makes sure at most one collapse is pending at any time.
        this.slideHandler?.removeCallbacksAndMessages(null)

        if (canSlide) {
            canSlide = false
            expandBanner()
            scheduleSlideOut()
        } else {
            scheduleSlideOut()
        }
    }

    /**
     * Shows a type 2 universal notice in the wide banner. It renders the event's markdown, shows
     * an icon and avatars only when their URLs are non-empty, and routes on click when the event
     * carries a router.
     */
    private fun showRoomNotice(roomJoinMessage: RoomJoinMessage) {
        val roomNotice = roomJoinMessage.universalRoomNotifyEvent
        // Resets the translation left by the previous banner's text scroll. Without it the new
        // text would start shifted left.
        binding.clAllRoomJoin.translationX = 0f
        binding.tvAllRoomJoinContent.translationX = 0f

        val spanned = Markdown.fromString(roomNotice.text, binding.tvAllRoomJoinContent,
            GlideImageGetter(binding.tvAllRoomJoinContent, this.activity, roomNotice.text, true),
            MarkdownActionHandler(this.activity))
        binding.tvAllRoomJoinContent.text = spanned

        // Hides all three image slots first, so images from a previous message do not stay visible
        // when this one lacks them.
        binding.allRoomJoinIcon.visibility = View.GONE
        binding.allRoomJoinHeaderLeft.visibility = View.GONE
        binding.allRoomJoinHeaderRight.visibility = View.GONE
        if (!TextUtils.isEmpty(roomNotice.icon)){
            binding.allRoomJoinIcon.visibility = View.VISIBLE
            ImageUtils.loadProcessedImage(this.activity, binding.allRoomJoinIcon,
                UrlUtils.resolveImageUrl(roomNotice.icon))
        }
        if (!TextUtils.isEmpty((roomNotice.userAvatar))){
            // The sender avatar sits 18dp from the left when a receiver avatar also shows, and
            // 32dp when it is the only avatar.
            var offsetDp = 18.0f
            if (TextUtils.isEmpty((roomNotice.toUserAvatar))) offsetDp = 32.0f
            val lp = binding.allRoomJoinHeaderLeft.layoutParams as ViewGroup.MarginLayoutParams
            lp.leftMargin = DisplayUtils.dp2px(offsetDp)
            lp.topMargin = DisplayUtils.dp2px(12.0f)
            binding.allRoomJoinHeaderLeft.layoutParams = lp
            binding.allRoomJoinHeaderLeft.visibility = View.VISIBLE
            ImageUtils.loadProcessedImage(this.activity, binding.allRoomJoinHeaderLeft,
                UrlUtils.resolveImageUrl(roomNotice.userAvatar))
        }
        if (!TextUtils.isEmpty((roomNotice.toUserAvatar))){
            binding.allRoomJoinHeaderRight.visibility = View.VISIBLE
            ImageUtils.loadProcessedImage(this.activity, binding.allRoomJoinHeaderRight,
                UrlUtils.resolveImageUrl(roomNotice.toUserAvatar))
        }

        SvgaUtils.playAssetSvgaWithLoop(binding.allRoomJoinBgSvga, "notice/room_notice_style_2.svga", true)
        binding.clAllRoomJoin.visibility = View.VISIBLE

        animatorSet?.start()

        ViewClickUtils.throttleClick(binding.clAllRoomJoin) {
            if (!TextUtils.isEmpty(roomNotice.router)) {
                LinkRouter.route(this.activity, roomNotice.router)
            }
        }

        // Must run before the two scheduling calls below, because clearing afterwards would cancel
        // this banner's own scroll and hide.
        hideHandler?.removeCallbacksAndMessages(null)
        scrollTextLater(binding.tvAllRoomJoinContent, 222f)
        hideAfterDelay(binding.clAllRoomJoin, binding.allRoomJoinBgSvga)

    }

    /**
     * After one second, compares the laid-out text width with the visible width and slides the
     * text left by the overflow over one second. For example, if dp2px(222f) gives 666 px and the
     * text is 900 px wide, it moves to -234 px. Text that fits is left in place.
     */
    private fun scrollTextLater(tv: TextView, offsetDp: Float) {
        hideHandler?.postDelayed(
            {
                if (!ActivityUtils.isDestroyed(this.activity)) {
                    val contentWidth = tv.width
                    val parentWidth = DisplayUtils.dp2px(offsetDp)
                    if (contentWidth > parentWidth) {
                        tv.animate()
                            .translationX(-(contentWidth - parentWidth).toFloat())
                            .setDuration(1000).start()
                    }
                }
            }, 1000
        )
    }

    /**
     * Shows the wide banner for queued types -2000, -1000, 61, 62 and 64. Type -2000 holds
     * markdown in markdownText; the others hold ready-made styled text in text.
     */
    private fun showSimpleNotice(roomJoinMessage: RoomJoinMessage) {
        binding.clAllRoomJoin.translationX = 0f
        binding.tvAllRoomJoinContent.translationX = 0f

        if (roomJoinMessage.type == -2000) {
            val spanned = Markdown.fromString(roomJoinMessage.markdownText, binding.tvAllRoomJoinContent,
                GlideImageGetter(binding.tvAllRoomJoinContent, this.activity, roomJoinMessage.markdownText, true),
                MarkdownActionHandler(this.activity))
            binding.tvAllRoomJoinContent.text = spanned
        } else {
            binding.tvAllRoomJoinContent.setText(roomJoinMessage.text)
        }
        // 头像
        binding.allRoomJoinHeaderLeft.visibility = View.GONE
        binding.allRoomJoinHeaderRight.visibility = View.GONE
        binding.allRoomJoinIcon.visibility = View.GONE
        if (!TextUtils.isEmpty(roomJoinMessage.goodsIcon)) {
            binding.allRoomJoinIcon.visibility = View.VISIBLE
            ImageUtils.loadProcessedImage(
                this.activity, binding.allRoomJoinIcon,
                UrlUtils.resolveImageUrl(roomJoinMessage.goodsIcon)
            )
        }
        if (!TextUtils.isEmpty((roomJoinMessage.userAvatar))) {
            var offsetDp = 18.0f
            if (TextUtils.isEmpty((roomJoinMessage.toUserAvatar))) offsetDp = 32.0f
            val lp = binding.allRoomJoinHeaderLeft.layoutParams as ViewGroup.MarginLayoutParams
            lp.leftMargin = DisplayUtils.dp2px(offsetDp)
            lp.topMargin = DisplayUtils.dp2px(12.0f)
            binding.allRoomJoinHeaderLeft.layoutParams = lp
            binding.allRoomJoinHeaderLeft.visibility = View.VISIBLE
            ImageUtils.loadProcessedImage(
                this.activity, binding.allRoomJoinHeaderLeft,
                UrlUtils.resolveImageUrl(roomJoinMessage.userAvatar)
            )
        }
        if (!TextUtils.isEmpty((roomJoinMessage.toUserAvatar))) {
            binding.allRoomJoinHeaderRight.visibility = View.VISIBLE
            ImageUtils.loadProcessedImage(
                this.activity, binding.allRoomJoinHeaderRight,
                UrlUtils.resolveImageUrl(roomJoinMessage.toUserAvatar)
            )
        }

        // A click handler is attached only when there is a room to join or a router to open.
        // Otherwise the listener is cleared, so a click target from an earlier banner does not
        // carry over.
        if(roomJoinMessage.roomId > 0 || !roomJoinMessage.routerStr.isNullOrEmpty()) {
            ViewClickUtils.throttleClick(binding.clAllRoomJoin) {
                // A non-empty routerStr takes precedence; the type-based room or profile
                // navigation runs only without one.
                if (roomJoinMessage.routerStr.isNullOrEmpty()) {
                    // Reports the banner tap with mode "bighorn" for type 61 and "system" for type
                    // 62; other types report nothing.
                    if (roomJoinMessage.type == 61) {
                        val param: String =
                            if (roomJoinMessage.type == 61) "bighorn" else "system"
                        EventTracker.report(
                            activity, "room_banner_announcement",
                            "mode", param
                        )
                    } else if (roomJoinMessage.type == 62) {
                        val param: String =
                            if (roomJoinMessage.type == 61) "bighorn" else "system"
                        EventTracker.report(
                            activity, "room_banner_announcement",
                            "mode", param
                        )
                    }
                    // For these types a tap joins roomId, but only when the current user is not on
                    // the mic and the id is positive. The entry source is recorded first.
                    if (roomJoinMessage.type == -1000 || roomJoinMessage.type == 61 || roomJoinMessage.type == 62 || roomJoinMessage.type == 64) {
                        if (!RoomController.getInstance().isSelfOnMic) {
                            if (roomJoinMessage.roomId > 0) {
                                RoomStatistics.setEnterFrom("飘屏")
                                RoomNavigator.joinRoom(this.activity, roomJoinMessage.roomId, 0, "")
                            }
                        }
                    } else if (roomJoinMessage.type == 65) {
                        if (roomJoinMessage.openPlace == 1) {
                            if (roomJoinMessage.roomId > 0 && !RoomController.getInstance().isSelfOnMic) {
                                RoomStatistics.setEnterFrom("飘屏")
                                RoomNavigator.joinRoom(this.activity, roomJoinMessage.roomId, 0, "")
                            }
                        } else {
                            if (roomJoinMessage.userId > 0 && router != null) {
                                RoomNavigator.openPersonalCenterInPage(router, roomJoinMessage.userId, 0)
                            }
                        }
                    }
                } else {
                    LinkRouter.route(this.activity, roomJoinMessage.routerStr)
                }
            }
        } else {
            binding.clAllRoomJoin.setOnClickListener(null)
        }

        SvgaUtils.playAssetSvgaWithLoop(binding.allRoomJoinBgSvga, "notice/room_notice_style_2.svga", true)
        binding.clAllRoomJoin.visibility = View.VISIBLE

        animatorSet?.start()

        hideHandler?.removeCallbacksAndMessages(null)
        scrollTextLater(binding.tvAllRoomJoinContent, 222f)
        hideAfterDelay(binding.clAllRoomJoin, binding.allRoomJoinBgSvga)
    }

    /**
     * Shows a type 1 universal notice in the narrower banner. noticeType 1 or 2 picks the
     * background animation; any other value leaves that animation view as it was.
     */
    private fun showUniversalNotice(roomJoinMessage: RoomJoinMessage) {
        val roomNotice = roomJoinMessage.universalRoomNotifyEvent
        binding.clRoomJoin.translationX = 0f
        binding.tvRoomJoinContent.translationX = 0f

        val spanned = Markdown.fromString(roomNotice.text, binding.tvRoomJoinContent,
            GlideImageGetter(binding.tvRoomJoinContent, this.activity, roomNotice.text, true),
            MarkdownActionHandler(this.activity))
        binding.tvRoomJoinContent.text = spanned

        // The icon is loaded without an emptiness check, unlike the wide banner.
        ImageUtils.loadProcessedImage(this.activity, binding.roomJoinIcon,
            UrlUtils.resolveImageUrl(roomNotice.icon))

        if (roomNotice.noticeType == 1) {
            SvgaUtils.playAssetSvgaWithLoop(binding.roomJoinBgSvga, "notice/room_notice_style_1_all.svga", true)
        } else if (roomNotice.noticeType == 2) {
            SvgaUtils.playAssetSvgaWithLoop(binding.roomJoinBgSvga, "notice/room_notice_style_1.svga", true)
        }

        binding.clRoomJoin.visibility = View.VISIBLE

        animatorSet?.start()

        ViewClickUtils.throttleClick(binding.clRoomJoin) {
            if (!TextUtils.isEmpty(roomNotice.router)) {
                LinkRouter.route(this.activity, roomNotice.router)
            }
        }

        hideHandler?.removeCallbacksAndMessages(null)
        // The narrower banner allows 206dp of visible text before scrolling, against 222dp for the
        // wide one.
        scrollTextLater(binding.tvRoomJoinContent, 206f)
        hideAfterDelay(binding.clRoomJoin, binding.roomJoinBgSvga)
    }

    /**
     * Shows a lucky-bag notice in a layout inflated from a view stub on first use. If no binding
     * exists, the message is dropped and the queue moves on.
     */
    private fun showLuckyNotice(roomJoinMessage: RoomJoinMessage) {
        if (!luckyInflated) {
            luckyInflated = true
            // The stub's viewStub is non-null only before inflation. The inflated view is bound so
            // later calls reuse luckyBinding.
            binding.roomJoinLuckyStub.viewStub?.inflate()?.let {
                luckyBinding = DataBindingUtil.bind<LayoutRoomJoinNotifyLuckyBinding>(it)
            }
        }
        val localBinding = luckyBinding
        if (localBinding != null) {
            localBinding.clRoomJoinLucky.translationX = 0f
            localBinding.tvRoomJoinContentLucky.translationX = 0f

            val spanned = Markdown.fromString(roomJoinMessage.markdownText, localBinding.tvRoomJoinContentLucky,
                GlideImageGetter(localBinding.tvRoomJoinContentLucky, this.activity, roomJoinMessage.markdownText, true),
                MarkdownActionHandler(this.activity))
            localBinding.tvRoomJoinContentLucky.text = spanned

            if (!TextUtils.isEmpty(roomJoinMessage.icon)) {
                localBinding.luckyIcon.visibility = View.VISIBLE
                ImageUtils.loadProcessedImage(this.activity, localBinding.luckyIcon,
                    UrlUtils.resolveImageUrl(roomJoinMessage.icon))
            } else {
                localBinding.luckyIcon.visibility = View.GONE
            }
            localBinding.clRoomJoinLucky.visibility = View.VISIBLE

            animatorSet?.start()

            // Both the container and the text view respond to a tap and route to routerStr when it
            // is present.
            ViewClickUtils.throttleTwoClicks(localBinding.clRoomJoinLucky, localBinding.tvRoomJoinContentLucky) {
                if (!TextUtils.isEmpty(roomJoinMessage.routerStr)) {
                    LinkRouter.route(this.activity, roomJoinMessage.routerStr)
                }
            }

            hideHandler?.removeCallbacksAndMessages(null)

            // Without the icon the text gets 320dp of room instead of 286dp, so the scroll
            // threshold moves with the icon's visibility.
            if (! TextUtils.isEmpty(roomJoinMessage.icon)) {
                scrollTextLater(localBinding.tvRoomJoinContentLucky, 286f)
            } else {
                scrollTextLater(localBinding.tvRoomJoinContentLucky, 320f)
            }
            // Passes no animation view, since the lucky layout has no background animation to
            // stop.
            hideAfterDelay(localBinding.clRoomJoinLucky, null)
        } else {
            isIdle = true
            showNextJoinMessage()
        }
    }

    /**
     * Pending banners, with index 0 shown next. Every subscriber inserts at index 0, so the newest
     * message is shown before older waiting ones.
     */
    private val joinQueue = ArrayList<RoomJoinMessage>()

    /**
     * Does nothing while a banner is showing; the hide callback calls it again when that banner
     * ends. The animators and hideHandler are created here, before any show method needs them.
     */
    private fun showNextJoinMessage() {
        if (ActivityUtils.isDestroyed(activity)) return
        if (isIdle && joinQueue.isNotEmpty()) {
            createAnimators()
            if (hideHandler == null) {
                hideHandler = Handler()
            }
            val roomJoinMessage: RoomJoinMessage = joinQueue.removeAt(0)
            // Messages queued more than 60 000 ms ago are removed and not shown.
            if (System.currentTimeMillis() - roomJoinMessage.addTime > 60 * 1000) {
                return
            }
            // Cleared before dispatch, so a subscriber firing during a show only queues its
            // message.
            isIdle = false
            when (roomJoinMessage.type) {
                -3000 -> showLuckyNotice(roomJoinMessage)
                -2000, -1000, 64 -> showSimpleNotice(roomJoinMessage)
                2 -> showRoomNotice(roomJoinMessage)
                61, 62 -> showSimpleNotice(roomJoinMessage)
                1 -> showUniversalNotice(roomJoinMessage)
                else -> {
                    isIdle = true
                    showNextJoinMessage()
                }
            }
        }
    }

    /**
     * After 4700 ms, hides the banner, stops its background animation and releases the queue for
     * the next message. It stops early if the activity is gone. It posts nothing when hideHandler
     * is null.
     */
    private fun hideAfterDelay(cl: ConstraintLayout, svga: SVGAImageView?) {
        if(hideHandler != null) {

            hideHandler!!.postDelayed({
                if (ActivityUtils.isDestroyed(this.activity)) return@postDelayed
                cl.visibility = View.GONE
                svga?.stopAnimation(true)
                isIdle = true
                showNextJoinMessage()
            }, (4700))
        }
    }

    override fun initViews() {
        register()
    }

    /**
     * Cancels all pending scroll, hide and collapse tasks and drops both handlers. It resets both
     * gates and stops the background animations before the base class tears down.
     */
    override fun destroy() {
        if (hideHandler !=null) {
            hideHandler!!.removeCallbacksAndMessages(null)
            hideHandler = null
        }
        if (slideHandler !=null) {
            slideHandler!!.removeCallbacksAndMessages(null)
            slideHandler = null
        }
        isIdle = true
        canSlide = true

        binding.roomJoinBgSvga.stopAnimation(true)
        binding.allRoomJoinBgSvga.stopAnimation(true)

        // Any exception from cancelling is swallowed so teardown continues to super.destroy().
        if(animatorSet?.isRunning == true) {
            try {
                animatorSet?.cancel()
            } catch (e: Exception) {
            }
        }
        super.destroy()
    }

    /**
     * Handles global goods broadcasts of globalType 1 only. The goods id must match a present or
     * an agreement, or the message is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(goods: GlobalGoodsMessage) {
        if (goods.globalType != 1) return
        val agreementInfo: AgreementInfo? = AgreementManager.getInstance().getAgreementByGoodsId(goods.goodsId)
        val presentInfo: PresentInfo? = PresentManager.getInstance().findPresent(goods.goodsId)
        if (agreementInfo == null && presentInfo == null) return

        // Builds the sender, a verb string, the receiver and the item in alternating colours. The
        // verb is the send wording for a present and the "to" wording for an agreement.
        val fromUser: String = goods.user.userName + " "
        val status: String =
            AppUtils.getString2(if (presentInfo != null) R.string.announcement_send else R.string.to)
        val toUser = " " + goods.toUser.userName + " "
        // For a present this is the gift name, "*" and the count, for example a gift named Rose
        // sent three times gives "Rose*3". Otherwise it is the agreement name put into the
        // contract format string.
        val contractInfo = if(presentInfo != null) (presentInfo.giftName +"*" + goods.goodsNum) else (String.format(AppUtils.getString2(R.string.contract_apply_global_notice), agreementInfo!!.name))
        // The trailing prompt is added only when there is a room to open, matching the click rule
        // in showSimpleNotice.
        val roomText: String = if (goods.roomId > 0) " 速度查看>>" else ""

        val message: SpannableStringBuilder = SpannableStringBuilder()


        SpannableTextHelper.appendWithFallback(message, fromUser, AppUtils.getColor2(R.color.color_ffffff))
        SpannableTextHelper.appendColored(message, status, AppUtils.getColor2(R.color.color_ffcc45))
        SpannableTextHelper.appendWithFallback(message, toUser, AppUtils.getColor2(R.color.color_ffffff))

        SpannableTextHelper.appendColored(message, contractInfo, AppUtils.getColor2(R.color.color_ffcc45))
        SpannableTextHelper.appendColored(
            message,
            roomText,
            AppUtils.getColor2(R.color.color_ffffff)
        )

        val roomJoinMessage = RoomJoinMessage()
        roomJoinMessage.addTime = System.currentTimeMillis()
        roomJoinMessage.type = -1000
        roomJoinMessage.roomId = goods.roomId
        roomJoinMessage.text = message
        if (presentInfo != null) {
            roomJoinMessage.goodsIcon = presentInfo.giftIcon
        }
        // If both lookups succeed, the agreement icon replaces the present icon because it is
        // assigned last.
        if (agreementInfo != null) {
            roomJoinMessage.goodsIcon = agreementInfo.icon
        }
        goods.user?.let {
            roomJoinMessage.userAvatar = it.avatar
        }
        goods.toUser?.let {
            roomJoinMessage.toUserAvatar = it.avatar
        }
        joinQueue.add(0, roomJoinMessage)
        showNextJoinMessage()
    }

    /**
     * Queues a markdown system notice for globalType 2. It is shown only when the user's level
     * reaches userLevelLimit; with no signed-in user the level counts as 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(notification: SystemRoomNotificationEvent) {
        if (notification.globalType == 2) {
            val user: User? = UserSessionManager.getInstance().user
            if (notification.userLevelLimit <= (user?.userLevel ?: 0)) {
                val roomJoinMessage = RoomJoinMessage()
                roomJoinMessage.addTime = System.currentTimeMillis()
                roomJoinMessage.type = -2000
                roomJoinMessage.goodsIcon = notification.goodsIcon
                roomJoinMessage.userAvatar = notification.userAvatar
                roomJoinMessage.toUserAvatar = notification.toUserAvatar
                roomJoinMessage.markdownText = notification.text
                roomJoinMessage.routerStr = notification.routingAddress
                joinQueue.add(0, roomJoinMessage)
                showNextJoinMessage()
            }
        }
    }

    /**
     * Filters by the current room's first tag id, or -1 when the room has no tags. An event with a
     * non-empty tag list that does not contain it is ignored; an empty or null list matches every
     * room.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: UniversalRoomNotifyEvent) {
        var tagId: Int = -1
        val tagIds: List<Int>? = RoomController.getInstance().room.tagIds
        if(tagIds != null && tagIds.size > 0){
            tagId = tagIds[0]
        }
        val specifyTagList: List<Int>? = message.tagIdList;
        if(specifyTagList != null && specifyTagList.size > 0 && !specifyTagList.contains(tagId)) {
            return
        }
        val roomJoinMessage = RoomJoinMessage()
        roomJoinMessage.addTime = System.currentTimeMillis();
        // The event's own type is used for dispatch, so only types 1 and 2 show a banner and the
        // rest are skipped.
        roomJoinMessage.type = message.type;
        roomJoinMessage.universalRoomNotifyEvent = message;
        joinQueue.add(0, roomJoinMessage)
        showNextJoinMessage()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: UniversalRoomLuckyNotifyEvent) {
        // luck_bag 是福袋类型
        if ("luck_bag" == message.annoType) {
            val roomJoinMessage = RoomJoinMessage()
            // Only "luck_bag" announcements are queued, as type -3000 for the lucky layout.
            roomJoinMessage.type = -3000
            roomJoinMessage.markdownText = message.text
            roomJoinMessage.routerStr = message.router
            roomJoinMessage.icon = message.icon
            roomJoinMessage.addTime = System.currentTimeMillis()

            joinQueue.add(0, roomJoinMessage)
            showNextJoinMessage()
        }
    }

    /**
     * World-notice events bypass the queue and only drive the expand/collapse strip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomWorldNoticeShowEvent) {
        showWorldNotice()
    }

    override fun getLayoutRes(): Int = R.layout.layout_room_join_notify_group
}

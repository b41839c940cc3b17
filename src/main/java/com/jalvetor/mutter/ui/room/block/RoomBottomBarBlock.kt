/*
 * Shows a scrolling banner of room announcements. Red-pack notices from the view model, system
 * horn notices and draw or gift results from EventBus events are turned into coloured
 * SpannableStringBuilder text, wrapped in RoomJoinMessage objects and queued in joinQueue.
 * showNextJoinMessage takes one message at a time and inflates one of two layouts into
 * ll_room_red_join; scheduleAnimation and animateJoinView then slide it from the right screen edge
 * until it is off the left edge, at constant speed. The canShowNext flag gates the queue so
 * banners trail each other, and when more than five wait, the head may be passed to a
 * RoomRedJoinBlock instead. destroy drops pending handler callbacks and cancels running animators.
 */
package com.jalvetor.mutter.ui.room.block

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.BaseSlice
import com.jalvetor.mutter.manage.api.message.system.GoodsListMessage
import com.jalvetor.mutter.manage.api.message.system.LuckGoodsMessage
import com.jalvetor.mutter.manage.api.message.system.RoomLuckBoxMessage
import com.jalvetor.mutter.manage.bean.SurpriseBoxResultMessageBean
import com.jalvetor.mutter.manage.bean.SystemHornNoticeMessage
import com.jalvetor.mutter.manager.NoticeManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.home.bean.RoomRedPackInfo
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.bean.RoomJoinMessage
import com.jalvetor.mutter.ui.room.viewmodel.RoomRedViewModel
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.AppUtils.getColor2
import com.jalvetor.mutter.utils.AppUtils.getString2
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.StringUtils
import com.jalvetor.mutter.utils.ViewClickUtils

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.block_room_red_join.view.*
import kotlinx.android.synthetic.main.layout_room_join_msg.view.*
import kotlinx.android.synthetic.main.layout_room_red_join_msg.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomBottomBarBlock : BaseSlice<RoomActivity>(), Consumer<View> {
    /**
     * Created on first use in scheduleAnimation; it carries both the 500 ms start delay and the
     * allowNextJoin timer. destroy removes its callbacks and sets it to null.
     */
    private var handler: Handler? = null
    /**
     * Takes queued messages when this banner falls behind; set through setJoinListBlock and may
     * stay null, in which case no handoff happens.
     */
    private var joinListBlock: RoomRedJoinBlock? = null

    private var roomRedViewModel: RoomRedViewModel? = null
    /**
     * Pending banners in arrival order; every producer appends at the end and showNextJoinMessage
     * always takes index 0.
     */
    private val joinQueue = ArrayList<RoomJoinMessage>()
    /**
     * Cleared by showNextJoinMessage when it starts a message and set again only by allowNextJoin,
     * so one message starts per gap while several views may still be scrolling at once.
     */
    private var canShowNext = true
    /**
     * Milliseconds per pixel of travel; this start value gives 3000 ms per screen width, and
     * initViews replaces it with the NoticeManager speed divided by the screen width.
     */
    private var speedFactor = (3000.0 / DisplayUtils.getScreenWidth())
    /**
     * Animators started by animateJoinView that have not ended yet; onAnimationEnd removes its own
     * entry and destroy cancels and clears the rest.
     */
    private val animators = ArrayList<ObjectAnimator>()

    override fun getLayoutRes(): Int = R.layout.block_room_red_join

    override fun accept(t: View?) {

    }

    /**
     * Puts the name between two separator characters coloured with color_000000_0. When
     * StringUtils.containsEscaped reports escaped content, the name goes through encodeHtml and
     * then decodeHtml before it is appended. A null or empty name, before or after that step,
     * leaves only the two separators.
     */
    private fun appendStyledName(spannable: SpannableStringBuilder, rawName: String?, nameColor: Int) {
        appendSeparator(spannable, ContextCompat.getColor(activity, R.color.color_000000_0))
        var name: String? = rawName
        if (!name.isNullOrEmpty()) {
            if (StringUtils.containsEscaped(name)) {
                name = StringUtils.decodeHtml(StringUtils.encodeHtml(name))
            }
            if (!name.isNullOrEmpty()) {
                appendText(spannable, name, nameColor)
            }
        }
        appendSeparator(spannable, ContextCompat.getColor(activity, R.color.color_000000_0))
    }

    private fun initViewModel() {
        // The view model is scoped to the activity, so every value posted to redPackLiveData while
        // the activity lives becomes one type-1 banner through onRedPackArrived.
        roomRedViewModel = ViewModelProvider(activity)[RoomRedViewModel::class.java]
        roomRedViewModel!!.redPackLiveData.observe(activity) { redPackInfo: RoomRedPackInfo? ->
            onRedPackArrived(this, redPackInfo)
        }
    }

    private fun enqueueGiftMessage(spannable: SpannableStringBuilder, roomId: Int) {
        val message = RoomJoinMessage()
        // -1000 selects the plain join layout in showNextJoinMessage and the room-join branch in
        // onJoinMessageClick.
        message.type = -1000
        message.roomId = roomId
        // All three resource ids are non-zero, so showNextJoinMessage loads these mipmaps instead
        // of URLs.
        message.startImgInt = R.mipmap.gift_start
        message.centerImgInt = R.mipmap.gift_center
        message.endImgInt = R.mipmap.gift_end
        message.text = spannable
        joinQueue.add(message)
        showNextJoinMessage(true)
    }


    /**
     * Moves the view from x = screen width to x = -width, a travel of width + screen width pixels.
     * Because the duration is speedFactor times that distance, narrow and wide banners move at the
     * same pixel speed.
     */
    private fun animateJoinView(view: View) {
        if (ActivityUtils.isDestroyed(activity)) {
            return
        }
        val animator = ObjectAnimator.ofFloat(
                view,
                "x",
                DisplayUtils.getScreenWidth().toFloat(),
                -view.width.toFloat()
        )
        // Kept so destroy can cancel it if the view is still moving.
        animators.add(animator)
        animator.interpolator = LinearInterpolator()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                if (ActivityUtils.isDestroyed(activity)) {
                    return
                }
                // Views are added INVISIBLE and shown only when motion starts, so they are never
                // seen at their inflated position during the 500 ms wait.
                view.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                if (ActivityUtils.isDestroyed(activity)) {
                    return
                }
                animators.remove(animator)
                // Removes the finished view, so ll_room_red_join holds only views that are still
                // scrolling.
                rootView!!.ll_room_red_join.removeView(view)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        // Example: screen width 1080 and speedFactor 3000 / 1080 ≈ 2.78 ms/px, with a view 540 px
        // wide, give 2.78 × (540 + 1080) = 4500 ms.
        animator.duration = (speedFactor * (view.width + DisplayUtils.getScreenWidth())).toLong()
        animator.start()
        // the next message may start shortly before this one has fully scrolled in
        val delay = (speedFactor * view.width).toLong() - 500
        // The delay is the time this view needs to move its own width, minus the 500 ms that the
        // next view waits in scheduleAnimation. The next banner therefore starts moving as this
        // one's trailing edge reaches the right edge. With the numbers above: 1500 − 500 = 1000
        // ms. Negative results for very narrow views become 0.
        handler?.postDelayed({ allowNextJoin(this) }, if (delay < 0) 0L else delay)
    }

    /**
     * Waits 500 ms after the view is added before animating. animateJoinView reads view.width for
     * the start position, duration and delay, and that value is 0 until the view has been laid
     * out.
     */
    fun scheduleAnimation(view: View) {
        if (handler == null) {
            // Handler() with no looper binds to the calling thread; callers here run on the main
            // thread through EventBus MAIN, the LiveData observer and this handler's own
            // callbacks.
            handler = Handler()
        }
        handler?.postDelayed({
            animateJoinView(view)
        }, 500L)
    }

    override fun initViews() {
        register()
        initViewModel()
        rootView!!.visibility = View.VISIBLE
        // Overwrites the field initializer; animateJoinView reads speedFactor for both the
        // duration and the next-message delay.
        speedFactor =
                NoticeManager.getInstance().getLampSpeedTwo().toDouble() / DisplayUtils.getScreenWidth()
    }

    /**
     * Shortcut without a click listener; spannable must not be null because of the !! below.
     */
    fun appendText(spannable: SpannableStringBuilder?, text: String?, color: Int) {
        appendSpannedText(spannable!!, text, color, null)
    }

    fun appendSpannedText(
            spannable: SpannableStringBuilder,
            text: String?,
            color: Int,
            listener: View.OnClickListener?
    ) {
        // The span covers exactly the newly appended characters. For example, appending "abc" to a
        // 5-character builder colours [5, 8). With EXCLUSIVE_EXCLUSIVE, later appends do not take
        // this colour.
        val start = spannable.length
        spannable.append(text)
        spannable.setSpan(ForegroundColorSpan(color), start, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    // nearly invisible divider character around names
    fun appendSeparator(spannable: SpannableStringBuilder, color: Int) {
        val start = spannable.length
        spannable.append("\u4e28")
        spannable.setSpan(
                ForegroundColorSpan(color),
                start,
                spannable.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 0.01f draws the character at one percent of the surrounding text size, on top of the
        // caller's colour.
        spannable.setSpan(RelativeSizeSpan(0.01f), start, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    /**
     * Returns the live list itself, so callers act on the same entries that destroy cancels.
     */
    fun getAnimators(): ArrayList<ObjectAnimator> {
        return animators
    }

    override fun destroy() {
        super.destroy()
        if (handler != null) {
            // Drops queued scheduleAnimation and allowNextJoin runnables so that none of them runs
            // after destroy.
            handler!!.removeCallbacksAndMessages(null)
            handler = null
        }
        for (i in animators.indices) {
            // Stops views that are still scrolling.
            animators[i].cancel()
        }
        animators.clear()
    }

    fun setJoinListBlock(joinListBlock: RoomRedJoinBlock?) {
        this.joinListBlock = joinListBlock
    }

    /**
     * The handOffOverflow argument decides whether a long queue may give its head to joinListBlock
     * before trying to show a message locally.
     */
    fun showNextJoinMessage(handOffOverflow: Boolean) {
        if (ActivityUtils.isDestroyed(activity)) {
            return
        }
        // Producers pass true; the allowNextJoin timer passes false, so the handoff is checked
        // when messages arrive, not when the banner frees up.
        if (handOffOverflow) {
            try {
                // hand overflow over to the join list block
                if (joinQueue != null
                        && joinQueue.size > 5
                        && joinListBlock != null
                        && joinQueue.size > joinListBlock!!.joinList.size
                ) {
                    // Example: with 6 queued and 2 in joinList, 6 > 5 and 6 > 2, so the head moves
                    // over and nothing is shown here. With 6 queued and 6 in joinList, normal
                    // display continues. Any exception in this block is swallowed and the local
                    // path runs.
                    val message = joinQueue.removeAt(0)
                    joinListBlock?.joinList?.add(message)
                    joinListBlock?.showNextJoinMessage()
                    return
                }
            } catch (e: Exception) {
            }
        }
        if (joinQueue != null && canShowNext && joinQueue.isNotEmpty()) {
            // Cleared before inflation; the allowNextJoin timer set in animateJoinView opens the
            // gate again.
            canShowNext = false
            val roomJoinMessage: RoomJoinMessage = joinQueue.removeAt(0)
            when (roomJoinMessage.type) {
                // Red-pack banners use their own layout and always get a click handler;
                // onRedJoinClick checks roomId itself.
                1 -> {
                    val view = activity.layoutInflater.inflate(
                            R.layout.layout_room_red_join_msg,
                            rootView.ll_room_red_join,
                            false
                    )
                    view.visibility = View.INVISIBLE
                    view.tvRedDes.text = roomJoinMessage.text
                    ViewClickUtils.throttleClick(view) { clickedView ->
                        onRedJoinClick(this, roomJoinMessage, clickedView)
                    }
                    rootView.ll_room_red_join.addView(view)
                    scheduleAnimation(view)
                    return
                }
                -1000, 64, 61, 62, 65 -> {
                    val v = activity.layoutInflater.inflate(
                            R.layout.layout_room_join_msg,
                            rootView.ll_room_red_join,
                            false
                    )
                    v.visibility = View.INVISIBLE
                    v.tvDesDes.text = roomJoinMessage.text
                    // Local mipmaps are used only when all three resource ids are set. Otherwise
                    // each image is loaded from the resolved URL field with placeholder 0, as for
                    // horn notices, which set only the URL fields.
                    if (roomJoinMessage.startImgInt != 0 && roomJoinMessage.centerImgInt != 0 && roomJoinMessage.endImgInt != 0) {
                        ImageUtils.loadResourceImage(activity, v.ivStart, roomJoinMessage.startImgInt)
                        ImageUtils.loadResourceImage(activity, v.ivCenter, roomJoinMessage.centerImgInt)
                        ImageUtils.loadResourceImage(activity, v.ivEnd, roomJoinMessage.endImgInt)
                    } else {
                        ImageUtils.loadImageWithPlaceholder(activity, v.ivStart, UrlUtils.resolveImageUrl(roomJoinMessage.startImg), 0)
                        ImageUtils.loadImageWithPlaceholder(activity, v.ivCenter, UrlUtils.resolveImageUrl(roomJoinMessage.centerImg), 0)
                        ImageUtils.loadImageWithPlaceholder(activity, v.ivEnd, UrlUtils.resolveImageUrl(roomJoinMessage.endImg), 0)
                    }
                    // Banners with roomId 0, such as those from LuckGoodsMessage and
                    // SurpriseBoxResultMessageBean, get no click handler, so onJoinMessageClick
                    // never sees them.
                    if (roomJoinMessage.roomId > 0) {
                        ViewClickUtils.throttleClick(v) { view ->
                            onJoinMessageClick(roomJoinMessage, this, view)
                        }
                    }
                    v.visibility = View.INVISIBLE
                    rootView.ll_room_red_join.addView(v)
                    scheduleAnimation(v)
                    return
                }
            }
        }
    }

    /**
     * Copies the shared fields first, then builds the text for the type. Only types 61, 62, 64 and
     * 65 are queued; any other type is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(systemHornMessage: SystemHornNoticeMessage) {
        val roomJoinMessage = RoomJoinMessage()
        roomJoinMessage.type = systemHornMessage.type
        roomJoinMessage.roomId = systemHornMessage.roomId
        roomJoinMessage.startImg = systemHornMessage.headPic
        roomJoinMessage.centerImg = systemHornMessage.middlePic
        roomJoinMessage.endImg = systemHornMessage.tailPic
        roomJoinMessage.openPlace = systemHornMessage.openPlace
        roomJoinMessage.userId = systemHornMessage.userId

        if (systemHornMessage.type == 61) {
            // Three coloured runs in order. Example: userName "Ann" and content "hi" give user
            // "Ann " (4) and content ":hi" (3), so the spans are [0, 4), [4, 7) and [7, 7 +
            // room.length).
            val user = systemHornMessage.userName + " "
            val content = ":" + systemHornMessage.content
            val room = "（${systemHornMessage.roomHoldName}的直播间）"
            var text: SpannableStringBuilder? = SpannableStringBuilder(user + content + room)
            text!!.setSpan(
                    ForegroundColorSpan(getColor2(R.color.color_ffcc45)),
                    0,
                    user.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            text.setSpan(
                    ForegroundColorSpan(getColor2(R.color.color_ffffff)),
                    user.length,
                    user.length + content.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            text.setSpan(
                    ForegroundColorSpan(getColor2(R.color.color_7e3bfc)),
                    user.length + content.length,
                    user.length + content.length + room.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            roomJoinMessage.text = text
            joinQueue.add(roomJoinMessage)
            showNextJoinMessage(true)
        } else if (systemHornMessage.type == 62) {
            // Content comes first, and the room part is added only when roomHoldName is not empty.
            // "" + content turns a null content into the text "null".
            var user = "" + systemHornMessage.content
            val room = if (TextUtils.isEmpty(systemHornMessage.roomHoldName)) "" else String.format(
                    "（%s的直播间）",
                    systemHornMessage.roomHoldName
            )
            var noticeText: SpannableStringBuilder? = SpannableStringBuilder(user + room)
            noticeText!!.setSpan(
                    ForegroundColorSpan(getColor2(R.color.color_ffcc45)),
                    0,
                    0,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            noticeText.setSpan(
                    ForegroundColorSpan(getColor2(R.color.color_ffffff)),
                    0,
                    user.length + 0,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            noticeText.setSpan(
                    ForegroundColorSpan(getColor2(R.color.color_7e3bfc)),
                    user.length + 0,
                    0 + user.length + room.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            roomJoinMessage.text = noticeText
            joinQueue.add(roomJoinMessage)
            showNextJoinMessage(true)
        } else if (systemHornMessage.type == 64) {
            // Only guardType 2 is announced; notices for other guard types end here.
            if (systemHornMessage.guardType != 2) {
                return
            }
            // String concatenation writes a null userName or toUserName as "null", while a null
            // roomName becomes "" below.
            var user: String? = "" + systemHornMessage.userName
            var room: String? = systemHornMessage.roomName
            if (room == null) room = ""
            val to = "" + systemHornMessage.toUserName
            val type = if (systemHornMessage.buyType == 1) "续费了" else "开通了"
            var text: SpannableStringBuilder? =
                    SpannableStringBuilder(user + "在" + room + "为" + to + type + "白银守护>>")
            // Colours alternate by segment: user, one-character joiner, room, one-character
            // joiner, receiver, the three-character action, then a six-character fixed suffix.
            // Example: user "A", room "R1", to "B" give spans [0,1) [1,2) [2,4) [4,5) [5,6) [6,9)
            // [9,15), which end at the text length of 15.
            text!!.setSpan(
                    ForegroundColorSpan(getColor2(R.color.color_ffcc45)),
                    0,
                    user!!.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            text.setSpan(
                    ForegroundColorSpan(getColor2(R.color.color_ffffff)),
                    user.length,
                    user.length + 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            text.setSpan(
                    ForegroundColorSpan(getColor2(R.color.color_ffcc45)),
                    user.length + 1,
                    user.length + 1 + room.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            text.setSpan(
                    ForegroundColorSpan(getColor2(R.color.color_ffffff)),
                    user.length + 1 + room.length,
                    user.length + 1 + room.length + 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            text.setSpan(
                    ForegroundColorSpan(getColor2(R.color.color_ffcc45)),
                    user.length + 1 + room.length + 1,
                    user.length + 1 + room.length + 1 + to.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            text.setSpan(
                    ForegroundColorSpan(getColor2(R.color.color_ffffff)),
                    user.length + 1 + room.length + 1 + to.length,
                    user.length + 1 + room.length + 1 + to.length + type.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            text.setSpan(
                    ForegroundColorSpan(getColor2(R.color.color_ffcc45)),
                    user.length + 1 + room.length + 1 + to.length + type.length,
                    user.length + 1 + room.length + 1 + to.length + type.length + 6,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            roomJoinMessage.text = text
            joinQueue.add(roomJoinMessage)
            showNextJoinMessage(true)
        } else if (systemHornMessage.type == 65) {
            // Type 65 text comes entirely from NoticeManager.buildHornText.
            roomJoinMessage.text = NoticeManager.getInstance().buildHornText(systemHornMessage)
            joinQueue.add(roomJoinMessage)
            showNextJoinMessage(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(goodsListMessage: GoodsListMessage) {
        // A sendMessageSecondType of 0 hides the banner, and 3 limits it to the room currently
        // open in RoomController. Any other value shows it in every room.
        if (goodsListMessage.sendMessageSecondType == 0) {
            return
        }

        if (goodsListMessage.sendMessageSecondType == 3 && goodsListMessage.roomId != RoomController.getInstance().roomId) {
            return
        }

        // The prefix depends on luckType; unlisted types fall back to the generic prefix.
        val luckTypeString = when (goodsListMessage.luckType) {
            3 -> "转盘："
            4 -> "高级转盘："
            6 -> "开宝箱："
            12 -> "福袋："
            else -> "公告："
        }

        var noticeText: SpannableStringBuilder? = SpannableStringBuilder()
        appendText(noticeText!!, luckTypeString, getColor2(R.color.color_ffffff))
        val luckName = goodsListMessage.user.userName
        appendStyledName(noticeText, luckName, getColor2(R.color.color_ffffff))
        val luckGet = "抽中了" + goodsListMessage.goodsListStr
        appendText(noticeText, luckGet, getColor2(R.color.color_ffffff))
        // Passing the message's roomId makes the banner clickable whenever it is above 0.
        enqueueGiftMessage(noticeText, goodsListMessage.roomId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(luckGoodsMessage: LuckGoodsMessage) {
        // Only the zero check applies here; there is no room filter. Since roomId 0 is queued,
        // these banners are not clickable.
        if (luckGoodsMessage.luckSecondType == 0) {
            return
        }

        val luckTypeString = when (luckGoodsMessage.luckType) {
            2 -> "扭蛋机："
            11 -> "签到："
            else -> "公告："
        }
        var noticeText: SpannableStringBuilder? = SpannableStringBuilder()
        appendText(noticeText!!, luckTypeString, getColor2(R.color.color_ffffff))
        val luckName = luckGoodsMessage.user.userName
        appendStyledName(noticeText, luckName, getColor2(R.color.color_ffffff))
        val luckGet = "抽中了" + luckGoodsMessage.goodsListStr
        appendText(noticeText, luckGet, getColor2(R.color.color_ffffff))
        enqueueGiftMessage(noticeText, 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(surpriseBoxResultMessageBean: SurpriseBoxResultMessageBean) {
        // Either field at 0 hides the banner. After that, displayFlag 1 or secondType 3 limits it
        // to the current room. Example: flag 2 with secondType 1 is shown everywhere, while flag 2
        // with secondType 3 is shown only in that room.
        if (surpriseBoxResultMessageBean.roomMessageDisplayFlag == 0 || surpriseBoxResultMessageBean.sendMessageSecondType == 0) {
            return
        }
        if (surpriseBoxResultMessageBean.roomMessageDisplayFlag == 1 || surpriseBoxResultMessageBean.sendMessageSecondType == 3) {
            if (surpriseBoxResultMessageBean.roomId != RoomController.getInstance().roomId) {
                return
            }
        }

        var noticeText: SpannableStringBuilder? = SpannableStringBuilder()
        val luckTypeString = "幸运礼物 "
        appendText(noticeText!!, luckTypeString, getColor2(R.color.color_ffffff))
        val luckName = surpriseBoxResultMessageBean.userName
        appendStyledName(noticeText, luckName, getColor2(R.color.color_ffffff))
        val luckGet = "抽中了" + surpriseBoxResultMessageBean.sendGiftName
        appendText(noticeText, luckGet, getColor2(R.color.color_ffffff))
        enqueueGiftMessage(noticeText, 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(roomLuckBoxMessage: RoomLuckBoxMessage?) {
        if (roomLuckBoxMessage == null || roomLuckBoxMessage.roomId <= 0) {
            return
        }

        // A null or empty map produces nothing.
        val luckGoods = roomLuckBoxMessage.luckGoods ?: return
        if (luckGoods.isEmpty()) {
            return
        }
        // Walks every key's list and skips null or empty lists and null entries. Each entry with
        // messageType 1 becomes one banner, followed by showNextJoinMessage(true), so a large
        // batch can push the queue past five and start the handoff.
        for (nextType in luckGoods.keys) {
            val boxGiftBeans = luckGoods[nextType]

            if (boxGiftBeans == null || boxGiftBeans.isEmpty()) {
                continue
            }
            for (boxGiftBean in boxGiftBeans) {
                if (boxGiftBean == null) continue
                if (boxGiftBean.messageType == 1) {
                    val roomJoinMessage = RoomJoinMessage()
                    val user = boxGiftBean.userName + " "
                    val send = getString2(R.string.announcement_send)
                    val to = " " + boxGiftBean.toUserName + " "
                    val gift = boxGiftBean.goodsName + "*" + boxGiftBean.goodsNum
                    var text = SpannableStringBuilder()
                    // Sender and receiver go through appendStyledName and get separators around
                    // their space-padded names; the fixed parts use plain appendText.
                    appendStyledName(text, user, getColor2(R.color.color_ffffff))
                    appendText(text, send, getColor2(R.color.color_ffcc45))
                    appendStyledName(text, to, getColor2(R.color.color_ffffff))
                    appendText(text, gift, getColor2(R.color.color_ffcc45))
                    appendText(text, " 速度查看>>", getColor2(R.color.color_ffffff))
                    roomJoinMessage.text = text
                    roomJoinMessage.startImgInt = R.mipmap.gift_start
                    roomJoinMessage.centerImgInt = R.mipmap.gift_center
                    roomJoinMessage.endImgInt = R.mipmap.gift_end
                    roomJoinMessage.roomId = roomLuckBoxMessage.roomId
                    roomJoinMessage.type = -1000
                    joinQueue.add(roomJoinMessage)
                    showNextJoinMessage(true)
                }
            }
        }
    }

    companion object {

        /**
         * Timer callback from animateJoinView: opens the gate again and tries the next queued
         * message without the handoff check.
         */
        private fun allowNextJoin(slice: RoomBottomBarBlock) {
            slice.canShowNext = true
            slice.showNextJoinMessage(false)
        }

        /**
         * A null value does nothing. Spans: name, then the three characters " 在 " including both
         * spaces, then the room name. Example: name "Ann" and room "R" give [0,3), [3,6) and
         * [6,7).
         */
        private fun onRedPackArrived(slice: RoomBottomBarBlock, redPackInfo: RoomRedPackInfo?) {
            if (redPackInfo != null) {
                val name = redPackInfo.userName
                val roomName = redPackInfo.roomName
                val text = SpannableStringBuilder("$name 在 $roomName 发红包啦！快来抢礼物！")
                text.setSpan(
                        ForegroundColorSpan(getColor2(R.color.color_ffcc45)),
                        0,
                        name.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                text.setSpan(
                        ForegroundColorSpan(getColor2(R.color.color_ffffff)),
                        name.length,
                        name.length + 3,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                text.setSpan(
                        ForegroundColorSpan(getColor2(R.color.color_7e3bfc)),
                        name.length + 3,
                        name.length + 3 + roomName.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                val message = RoomJoinMessage()
                // Type 1 selects the red-pack layout and onRedJoinClick.
                message.type = 1
                message.text = text
                message.roomId = redPackInfo.roomId
                slice.joinQueue.add(message)
                slice.showNextJoinMessage(true)
            }
        }

        private fun onRedJoinClick(
                slice: RoomBottomBarBlock,
                roomJoinMessage: RoomJoinMessage,
                view: View)
        {
            // The event is reported on every click, before the checks below.
            EventTracker.report(
                    slice.activity, "room_banner_announcement", "mode", "redbag"
            )
            // No navigation happens while the user is on mic or when there is no valid room id.
            if (RoomController.getInstance().isSelfOnMic || roomJoinMessage.roomId <= 0) {
                return
            } else {
                RoomStatistics.setEnterFrom("红包跑马灯")
                RoomNavigator.joinRoom(slice.activity, roomJoinMessage.roomId, 0, "")
            }
        }

        private fun onJoinMessageClick(
                roomJoinMessage: RoomJoinMessage,
                slice: RoomBottomBarBlock,
                view: View)
        {
            // Only types 61 and 62 are reported, with a different mode value for each; the other
            // types navigate without a report.
            when (roomJoinMessage.type) {
                61, 62 -> {
                    EventTracker.report(
                            slice.activity,
                            "room_banner_announcement",
                            "mode",
                            if (roomJoinMessage.type == 61) "bighorn" else "system"
                    )
                }
            }
            when (roomJoinMessage.type) {
                -1000,
                65,
                61,
                64,
                62 -> {
                    // Type 65 with openPlace 1 joins the room. Any other openPlace opens the
                    // user's personal page when userId is set and router is not null. The
                    // remaining types join the room when the user is not on mic and roomId > 0.
                    if (roomJoinMessage.type == 65) {
                        if (roomJoinMessage.openPlace == 1) {
                            if (roomJoinMessage.roomId > 0 && !RoomController.getInstance().isSelfOnMic) {
                                RoomStatistics.setEnterFrom("红包跑马灯")
                                RoomNavigator.joinRoom(slice.activity, roomJoinMessage.roomId, 0, "")
                            }
                        } else {
                            if (roomJoinMessage.userId > 0 && slice.router != null) {
                                RoomNavigator.openPersonalCenterInPage(slice.router, roomJoinMessage.userId, 0)
                            }
                        }
                    } else {
                        if (!RoomController.getInstance().isSelfOnMic && roomJoinMessage.roomId > 0) {
                            RoomStatistics.setEnterFrom("红包跑马灯")
                            RoomNavigator.joinRoom(slice.activity, roomJoinMessage.roomId, 0, "")
                        }
                    }
                }
            }
        }
    }
}

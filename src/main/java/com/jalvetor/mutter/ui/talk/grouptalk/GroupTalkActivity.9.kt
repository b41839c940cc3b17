package com.jalvetor.mutter.ui.talk.grouptalk

import ai.zile.app.base.ui.BaseActivity
import android.annotation.SuppressLint
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.im.callback.ResultCallback
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.FragmentHomeGruopTalkBinding
import com.jalvetor.mutter.game.layout.GameCardLayout
import com.jalvetor.mutter.manage.bean.PresentInfo
import com.jalvetor.mutter.manager.FriendManager
import com.jalvetor.mutter.manager.PresentManager
import com.jalvetor.mutter.im.parse.UserInfoParser
import com.jalvetor.mutter.gift.callback.SendResultView
import com.jalvetor.mutter.pretendcp.api.GroupTalkPresenterView
import com.jalvetor.mutter.module.talk.presenter.GroupTalkPresenter
import com.jalvetor.mutter.module.talk.helper.VoiceRecordController
import com.jalvetor.mutter.ui.cp.bean.resp.GroupListBean
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.GroupSquareViewModel
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanBean
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.bean.Room
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceAdapter
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceItemAdapter
import com.jalvetor.mutter.ui.talk.bean.GroupTalkHistoryBean
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.LevelBadgeUtils
import com.jalvetor.mutter.utils.UCropEntity
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.utils.setGone
import com.jalvetor.mutter.utils.setVisible
import com.jalvetor.mutter.view.AvatarView
import com.jalvetor.mutter.view.ChatLinkCardView
import com.jalvetor.mutter.view.ChatLinkView
import com.jalvetor.mutter.view.ChatShareDynamicView
import com.jalvetor.mutter.view.RoundImageView
import org.json.JSONObject

/**
 * Screen reachable through the "/home/talk/group" route. It also serves as the listener for gift
 * sending, voice recording, face picking, crop selection and result callbacks.
 */
@Route(path = "/home/talk/group")
class GroupTalkActivity : BaseActivity<GroupSquareViewModel, FragmentHomeGruopTalkBinding>(), GroupTalkPresenterView,
    SendResultView, VoiceRecordController.VoiceRecordListener, ChatFaceItemAdapter.MoodListener,
    UCropEntity.SelectListener, ResultCallback {
    private var presenter: GroupTalkPresenter? = null
    private var voiceRecordController: VoiceRecordController? = null
    private var chatFaceAdapter: ChatFaceAdapter? = null
    private var flag = false
    private var time = 0L
    private var clanList = ObservableArrayList<SearchClanBean>()
    private val messageListAdapter = MessageListAdapter()

    companion object

// Row holder for messages sent by others: binds one message to its views and wires the row's click handlers.
@SuppressLint("NonConstantResourceId", "SetTextI18n")
@Suppress("IMPLICIT_CAST_TO_ANY")
inner class OtherMessageHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        @JvmField
        @BindView(R.id.iv_other_message_voice_read)
        var ivOtherMessageVoiceRead: ImageView? = null

        @JvmField
        @BindView(R.id.tv_message_text)
        var tvMessageText: TextView? = null

        @JvmField
        @BindView(R.id.ll_other_message_voice)
        var llOtherMessageVoice: LinearLayout? = null

        @JvmField
        @BindView(R.id.ll_other_message_voice_container)
        var llOtherMessageVoiceContainer: LinearLayout? = null

        @JvmField
        @BindView(R.id.tv_message_voice_time)
        var tvMessageVoiceTime: TextView? = null

        @JvmField
        @BindView(R.id.level)
        var level: TextView? = null

        @JvmField
        @BindView(R.id.group_icon)
        var groupIcon: ImageView? = null

        @JvmField
        @BindView(R.id.name)
        var name: TextView? = null

        @JvmField
        @BindView(R.id.noble_icon)
        var nobleIcon: ImageView? = null

        @JvmField
        @BindView(R.id.iv_message_img)
        var ivMessageImg: ImageView? = null

        @JvmField
        @BindView(R.id.rl_invite_room)
        var rlInviteRoom: View? = null

        @JvmField
        @BindView(R.id.iv_invite_room_pic)
        var ivInviteRoomPic: RoundImageView? = null

        @JvmField
        @BindView(R.id.tv_invite_room_name)
        var tvInviteRoomName: TextView? = null

        @JvmField
        @BindView(R.id.tv_message_time)
        var tvMessageTime: TextView? = null

        @JvmField
        @BindView(R.id.level_img)
        var levelImg: ImageView? = null

        @JvmField
        @BindView(R.id.iv_pic)
        var ivPic: AvatarView? = null

        @JvmField
        @BindView(R.id.tv_safe_tip)
        var tvSafeTip: TextView? = null

        @JvmField
        @BindView(R.id.ll_new_user_gift)
        var llNewUserGift: LinearLayout? = null

        @JvmField
        @BindView(R.id.tv_new_user_gift_title)
        var tvNewUserGiftTitle: TextView? = null

        @JvmField
        @BindView(R.id.iv_new_user_gift_pic)
        var ivNewUserGiftPic: RoundImageView? = null

        @JvmField
        @BindView(R.id.tv_new_user_gift_name)
        var tvNewUserGiftName: TextView? = null

        @JvmField
        @BindView(R.id.tv_gift_return)
        var tvGiftReturn: TextView? = null

        @JvmField
        @BindView(R.id.tv_gift_bottom_line)
        var tvGiftBottomLine: View? = null

        @JvmField
        @BindView(R.id.tv_new_user_gift_count)
        var tvNewUserGiftCount: TextView? = null

        @JvmField
        @BindView(R.id.tv_new_user_gift_get)
        var tvNewUserGiftGet: TextView? = null

        @JvmField
        @BindView(R.id.v_w_space_sends_blessings)
        var vWSpaceSendsBlessings: ChatLinkView? = null

        @JvmField
        @BindView(R.id.v_w_chat_share_dynamic)
        var vWChatShareDynamic: ChatShareDynamicView? = null

        @JvmField
        @BindView(R.id.v_w_chat_link_card_view)
        var vWChatLinkCardView: ChatLinkCardView? = null

        @JvmField
        @BindView(R.id.game_card_view)
        var gameCardLayout: GameCardLayout? = null

        /**
         * Rebinds every view on each call, since the holder is recycled. Each branch sets
         * visibility explicitly instead of relying on the previous binding.
         */
        @SuppressLint("SetTextI18n")
        fun bind(data: GroupTalkHistoryBean) {
            if (!TextUtils.isEmpty(data.riskTip)) {
                tvSafeTip!!.visibility = View.VISIBLE
                // The two styling spans below always cover the last two characters of safeTip, so
                // they line up with the appended report string only while that string is two
                // characters long. For example, riskTip "abc" plus a two-character string gives
                // length 5 and spans 3..5.
                val safeTip = data.riskTip + AppUtils.getString2(R.string.report)
                val spannableString = SpannableString(safeTip)
                // 设置文字颜色
                spannableString.setSpan(
                    ForegroundColorSpan(AppUtils.getColor2(R.color.color_e92577)),
                    safeTip.length - 2, safeTip.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                // 设置下划线
                spannableString.setSpan(
                    UnderlineSpan(),
                    safeTip.length - 2, safeTip.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                tvSafeTip!!.text = spannableString
                // Throttled so that repeated taps on the report text trigger one report.
                ViewClickUtils.throttleClick(tvSafeTip!!) { view: View? ->
                    reportMessage(data, this@GroupTalkActivity, view)
                }
            } else {
                tvSafeTip!!.visibility = View.GONE
            }
            // 发送时间
            if (data.isShowTime) {
                tvMessageTime!!.visibility = View.VISIBLE
                // Time is shown only on messages flagged with isShowTime. Others hide the view so
                // recycled rows do not keep an old timestamp.
                tvMessageTime!!.text = DateUtils2.formatTimeWithPrefix(data.sendTime)
            } else {
                tvMessageTime!!.visibility = View.GONE
            }
            // 发送人的基本信息
            var chatUserInfo: UserInfo? = null
            // Sender id "-8" gets the fixed helper avatar, and its click listener is removed. The
            // long-press listener, name, level and badges are not touched in this branch.
            if (data.sendUserId == "-8") {
                ivPic!!.setPic(R.mipmap.ic_message_helper)
                // Clears any click listener left from a previous non-helper row.
                ivPic!!.setOnClickListener(null)
            } else {
                val messageExternObj = data.message_extern
                if (messageExternObj != null) {
                    // message_extern is wrapped under its own key because UserInfoParser reads it
                    // from a JSON object string. If put throws, the parser receives an empty
                    // object.
                    val extern = JSONObject()
                    try {
                        extern.put("message_extern", messageExternObj)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    chatUserInfo =
                        UserInfoParser(extern.toString()).userInfo
                }
                if (chatUserInfo != null) {
                    ivPic!!.loadAvatarWithBan(chatUserInfo.avatar, 1, chatUserInfo.hatId);
                    name!!.text = chatUserInfo.userName;

                    // The noble icon shows only when nobleInfo exists and has a non-empty icon.
                    // Every other case hides it.
                    if (chatUserInfo.nobleInfo != null) {
                        if (!TextUtils.isEmpty(chatUserInfo.nobleInfo.nobleIcon)) {
                            nobleIcon!!.visibility = View.VISIBLE
                            ImageUtils.loadDefaultImage(
                                this@GroupTalkActivity, nobleIcon,
                                UrlUtils.resolveImageUrl(chatUserInfo.nobleInfo.nobleIcon)
                            )
                        } else {
                            nobleIcon!!.visibility = View.GONE
                        }
                    } else {
                        nobleIcon!!.visibility = View.GONE
                    }

                    val level = chatUserInfo.userLevel
                    this.level!!.text = level.toString()
                    // Uses the first config entry whose inclusive minLevel..maxLevel range
                    // contains the level. If no entry matches, the badge image is left unchanged.
                    for (levelBean in levelConfig) {
                        if (levelBean.maxLevel >= level && levelBean.minLevel <= level) {
                            LevelBadgeUtils.setLevelBadge(
                                this@GroupTalkActivity,
                                levelImg,
                                this.level,
                                level,
                                levelBean.picUrl
                            )
                            break
                        }
                    }
                    val uid = chatUserInfo.uid
                    val user: GroupListBean? = FriendManager.getInstance().groupList
                    // The group icon shows only when the sender uid equals the clanId from
                    // FriendManager. It is hidden when there is no group list.
                    if (user != null) {
                        if (uid == user.clanId) {
                            groupIcon!!.visibility = View.VISIBLE
                        } else {
                            groupIcon!!.visibility = View.GONE
                        }
                    } else {
                        groupIcon!!.visibility = View.GONE
                    }
                }
                // The profile click and mention long-press are attached even when chatUserInfo
                // could not be parsed, so those handlers can receive null.
                ViewClickUtils.throttleClick(ivPic!!) { view: View? ->
                    openUserProfile(
                        chatUserInfo, this@GroupTalkActivity, view
                    )
                }
                ivPic!!.setOnLongClickListener { view: View? ->
                    mentionUser(
                        chatUserInfo, this@GroupTalkActivity, view
                    )
                }
            }
            // These four card views are hidden before the switch. Types 10 to 13 then turn on only
            // their own card, so a recycled row never shows a stale card. A messageType with no
            // branch below keeps whatever visibility the other containers already had.
            vWChatShareDynamic?.let { setGone(it) }
            vWSpaceSendsBlessings?.let { setGone(it) }
            vWChatLinkCardView?.let { setGone(it) }
            gameCardLayout?.let { setGone(it) }
            when (data.messageType) {
                1 -> {
                    tvMessageText!!.visibility = View.VISIBLE
                    // Clears the text rather than leaving the previous row's message on a recycled
                    // view.
                    if (TextUtils.isEmpty(data.message)) {
                        tvMessageText!!.text = ""
                    } else {
                        // Only messages containing a font tag are parsed as HTML. All other text
                        // is shown literally, so stray angle brackets are not interpreted.
                        if (data.message.contains("<font")) {
                            tvMessageText!!.text = Html.fromHtml(data.message)
                        } else {
                            tvMessageText!!.text = data.message
                        }
                        // 处理@信息
                        if (data.atInfoEntityList != null && data.atInfoEntityList.isNotEmpty() && !TextUtils.isEmpty(
                                data.message
                            )
                        ) {
                            // The at-entry offsets are applied to the raw data.message string, and
                            // this builder replaces the text set just above.
                            val spannableStringBuilder = SpannableStringBuilder(data.message)
                            for ((userId, _, start, end) in data.atInfoEntityList) {
                                // Skips entries whose range is inverted or falls outside the
                                // message, because setSpan throws on an invalid range. An entry
                                // with start == end still passes this check.
                                if (end < start || end > spannableStringBuilder.length || start < 0) {
                                    continue
                                }
                                // Only positive ids and -1 get a link span. An id of 0 or any
                                // other negative value stays plain text.
                                if (userId > 0 || userId == -1) {
                                    spannableStringBuilder.setSpan(
                                        OtherMessageLinkSpan(),
                                        start,
                                        end,
                                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                    )
                                }
                            }
                            tvMessageText!!.text = spannableStringBuilder
                        }
                    }

                    llOtherMessageVoice!!.visibility = View.GONE
                    ivMessageImg!!.visibility = View.GONE
                    rlInviteRoom!!.visibility = View.GONE
                    llNewUserGift!!.visibility = View.GONE
                    // The text view may have carried a click handler from an earlier binding, so
                    // it is removed for plain text.
                    tvMessageText!!.setOnClickListener(null)
                }
                3 -> {
                    // Image messages treat data.message as the image path, which is resolved
                    // through UrlUtils.
                    tvMessageText!!.visibility = View.GONE
                    llOtherMessageVoice!!.visibility = View.GONE
                    ivMessageImg!!.visibility = View.VISIBLE
                    rlInviteRoom!!.visibility = View.GONE
                    llNewUserGift!!.visibility = View.GONE
                    ImageUtils.loadImageSized(
                        this@GroupTalkActivity, ivMessageImg,
                        UrlUtils.resolveImageUrl(data.message), R.mipmap.ic_send_pic_default
                    )
                    // Throttled so that a rapid double tap opens the preview only once.
                    ViewClickUtils.throttleClick(ivMessageImg!!) { view: View? ->
                        previewImage(
                            this@GroupTalkActivity, this@OtherMessageHolder, data, view
                        )
                    }
                }
                4 -> {
                    tvMessageText!!.visibility = View.GONE
                    rlInviteRoom!!.visibility = View.GONE
                    llNewUserGift!!.visibility = View.GONE
                    llOtherMessageVoice!!.visibility = View.VISIBLE
                    // Shows the duration number followed by a double backtick, for example "12``".
                    tvMessageVoiceTime!!.text = data.duration.toString() + "``"
                    // Width grows linearly at 130dp per 60 seconds, with a fixed 70dp added
                    // afterwards. For example, 30 s gives 65dp + 70dp = 135dp in pixels. Durations
                    // over 60 s are not clamped.
                    val width =
                        (DisplayUtils.dp2px(130f) / 60f * data.duration).toInt()
                    val layoutParams = llOtherMessageVoiceContainer!!.layoutParams
                    layoutParams.width = width + DisplayUtils.dp2px(70f)
                    llOtherMessageVoiceContainer!!.layoutParams = layoutParams
                    // A receiveState of 333 hides the read marker. INVISIBLE rather than GONE
                    // keeps its space, so the bubble layout does not shift.
                    if (data.receiveState == 333) {
                        ivOtherMessageVoiceRead!!.visibility = View.INVISIBLE
                    } else {
                        ivOtherMessageVoiceRead!!.visibility = View.VISIBLE
                    }
                    ViewClickUtils.throttleClick(llOtherMessageVoiceContainer!!) { view: View? ->
                        resendVoice(
                            this@OtherMessageHolder,
                            data,
                            this@GroupTalkActivity,
                            view
                        )
                    }
                    ivMessageImg!!.visibility = View.GONE
                }

                5 -> {
                    tvMessageText!!.visibility = View.GONE
                    llOtherMessageVoice!!.visibility = View.GONE
                    ivMessageImg!!.visibility = View.GONE
                    rlInviteRoom!!.visibility = View.GONE
                    llNewUserGift!!.visibility = View.VISIBLE
                    tvNewUserGiftGet!!.visibility = View.GONE
                    tvNewUserGiftTitle?.let { titleView ->
                        val msg = getString(R.string.gift_s_s)
                        // A missing target nickname is formatted as an empty string, so "null" is
                        // never shown.
                        val targetNickName =
                            if (data.targetUserInfo?.nickName != null) data.targetUserInfo?.nickName else ""
                        titleView.text = String.format(msg, targetNickName)
                    }
                    val gift: PresentInfo? =
                        PresentManager.getInstance().findPresent(data.goodsId)
                    // When findPresent returns null, only the picture falls back to the default
                    // image. The name and count views keep whatever text they already had.
                    if (gift == null) {
                        // 处理礼物为空的情况，显示默认图片
                        ImageUtils.loadResourceImage(
                            this@GroupTalkActivity, ivNewUserGiftPic,
                            R.mipmap.ic_main_default
                        )
                    } else {
                        // 有正常礼物信息时才调用
                        ImageUtils.loadProcessedImage(
                            this@GroupTalkActivity, ivNewUserGiftPic,
                            UrlUtils.resolveImageUrl(gift.giftIcon)
                        )
                        tvNewUserGiftName?.text = gift.giftName
                        // Count is rendered as "x" plus goodsNum, for example "x3".
                        tvNewUserGiftCount?.text = "x" + data.goodsNum
                    }
                    // The return line and its divider show only for a positive returnCoinValue. A
                    // positive charmValue switches to the two-value format string.
                    if (data.returnCoinValue > 0) {
                        tvGiftReturn?.visibility = View.VISIBLE
                        tvGiftBottomLine?.visibility = View.VISIBLE
                        if (data.charmValue > 0) {
                            //有魅力值回返
                            tvGiftReturn?.let { returnView ->
                                val msg = getString(R.string.chat_gift_return_all)
                                returnView.text = String.format(msg, data.returnCoinValue, data.charmValue)
                            }
                        } else {
                            //只有银币回返
                            tvGiftReturn?.let { returnView ->
                                val msg = getString(R.string.chat_gift_return_silver_coin)
                                returnView.text = String.format(msg, data.returnCoinValue)
                            }
                        }
                    } else {
                        tvGiftReturn?.visibility = View.GONE
                        tvGiftBottomLine?.visibility = View.GONE
                    }
                }

                10 -> {
                    tvMessageText!!.visibility = View.GONE
                    llOtherMessageVoice!!.visibility = View.GONE
                    ivMessageImg!!.visibility = View.GONE
                    rlInviteRoom!!.visibility = View.GONE
                    llNewUserGift!!.visibility = View.GONE
                    vWChatShareDynamic?.let { setVisible(it) }
                    vWChatShareDynamic?.setGroup(true)
                    vWChatShareDynamic?.setData(data.chatShareDynamicMessage)
                }
                11 -> {
                    tvMessageText!!.visibility = View.GONE
                    llOtherMessageVoice!!.visibility = View.GONE
                    ivMessageImg!!.visibility = View.GONE
                    rlInviteRoom!!.visibility = View.GONE
                    llNewUserGift!!.visibility = View.GONE
                    vWSpaceSendsBlessings?.let { setVisible(it) }
                    vWSpaceSendsBlessings?.setGroup(true)
                    vWSpaceSendsBlessings?.setData(data.universalMessageInfo)
                }
                12 -> {
                    tvMessageText!!.visibility = View.GONE
                    llOtherMessageVoice!!.visibility = View.GONE
                    ivMessageImg!!.visibility = View.GONE
                    rlInviteRoom!!.visibility = View.GONE
                    llNewUserGift!!.visibility = View.GONE
                    gameCardLayout?.let { setVisible(it) }
                    gameCardLayout?.setData(data.gameCardBean, false)
                }
                13->{
                    tvMessageText!!.visibility = View.GONE
                    llOtherMessageVoice!!.visibility = View.GONE
                    ivMessageImg!!.visibility = View.GONE
                    rlInviteRoom!!.visibility = View.GONE
                    llNewUserGift!!.visibility = View.GONE
                    vWChatLinkCardView?.let { setVisible(it) }
                    vWChatLinkCardView?.setGroup(true)
                    vWChatLinkCardView?.setData(data.universalMessageInfo)
                }
                6 -> {
                    tvMessageText!!.visibility = View.GONE
                    llOtherMessageVoice!!.visibility = View.GONE
                    ivMessageImg!!.visibility = View.GONE
                    llNewUserGift!!.visibility = View.GONE
                    rlInviteRoom!!.visibility = View.VISIBLE
                    // With no room, the invite block that was just made visible is hidden again,
                    // and bind returns here. No click handler is attached in that case.
                    val room: Room = data.room ?: return rlInviteRoom!!.setVisibility(View.GONE)
                    ImageUtils.loadProcessedImage(
                        this@GroupTalkActivity, ivInviteRoomPic,
                        UrlUtils.resolveImageUrl(room.roomImg)
                    )
                    // Room title is wrapped in corner brackets, for example 「title」.
                    tvInviteRoomName!!.text = "「" + room.roomTitle + "」"
                    ViewClickUtils.throttleClick(rlInviteRoom!!) { v: View? ->
                        enterRoom(
                            this@GroupTalkActivity,
                            data,
                            v
                        )
                    }
                }
            }
        }
    }
}

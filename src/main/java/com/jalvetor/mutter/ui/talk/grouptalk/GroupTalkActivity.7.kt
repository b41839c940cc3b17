package com.jalvetor.mutter.ui.talk.grouptalk

import ai.zile.app.base.ui.BaseActivity
import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.im.bean.MessageSendStatus
import com.jalvetor.mutter.databinding.FragmentHomeGruopTalkBinding
import com.jalvetor.mutter.game.layout.GameCardLayout
import com.jalvetor.mutter.gift.callback.SendResultView
import com.jalvetor.mutter.im.callback.ResultCallback
import com.jalvetor.mutter.module.talk.helper.VoiceRecordController
import com.jalvetor.mutter.manage.bean.PresentInfo
import com.jalvetor.mutter.manager.PresentManager
import com.jalvetor.mutter.presenter3.GroupMessagePresenter
import com.jalvetor.mutter.pretendcp.api.GroupTalkPresenterView
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.GroupSquareViewModel
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanBean
import com.jalvetor.mutter.ui.register.bean.User
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceItemAdapter
import com.jalvetor.mutter.ui.talk.bean.GroupTalkHistoryBean
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.UCropEntity
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.utils.setGone
import com.jalvetor.mutter.utils.setVisible
import com.jalvetor.mutter.view.AvatarView
import com.jalvetor.mutter.view.ChatLinkCardView
import com.jalvetor.mutter.view.ChatLinkView
import com.jalvetor.mutter.view.ChatShareDynamicView
import com.jalvetor.mutter.view.RoundImageView

@Route(path = "/home/talk/group")
class GroupTalkActivity
    : BaseActivity<GroupSquareViewModel, FragmentHomeGruopTalkBinding>()
        , GroupTalkPresenterView, SendResultView
        , VoiceRecordController.VoiceRecordListener, ChatFaceItemAdapter.MoodListener, UCropEntity.SelectListener, ResultCallback {

    companion object {

    }

    // The panel height is converted from 309dp to pixels once, when the activity is created.
    private val minPanelHeight: Int = DisplayUtils.dp2px(309f)
    private var searchClanList: ObservableArrayList<SearchClanBean> = ObservableArrayList()

    private val messageAdapter = MessageListAdapter()                                       //消息list列表页

    private lateinit var chatInputHelper: VoiceRecordController                         //消息发送（输入）帮助类

    private var lastMessageTime: Long = 0                                               //最后一条消息接受时间

    private var isSending: Boolean = false
    private lateinit var presenter: GroupMessagePresenter

    // Row holder for messages sent by the current user. Its fields are bound by ButterKnife; the
    // nullable @JvmField views are always reached with ?. in bind().
    @SuppressLint("NonConstantResourceId", "SetTextI18n")
    inner class SelfMessageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @JvmField
        @BindView(R.id.ivInviteRoomPic)
        var ivInviteRoomPic: RoundImageView? = null         //邀请进房的房间图片

        @BindView(R.id.rlInviteRoom)
        lateinit var rlInviteRoom: View                      //邀请别人进房

        @BindView(R.id.tvInviteRoomName)
        lateinit var tvInviteRoomName: TextView

        @JvmField
        @BindView(R.id.vWChatShareDynamic)
        var vWChatShareDynamic: ChatShareDynamicView? = null

        @JvmField
        @BindView(R.id.vWSpaceSendsBlessings)
        var vWSpaceSendsBlessings: ChatLinkView? = null

        @JvmField
        @BindView(R.id.gameCardLayout)
        var gameCardLayout: GameCardLayout? = null

        @JvmField
        @BindView(R.id.vWChatLinkCardView)
        var vWChatLinkCardView: ChatLinkCardView? = null

        @BindView(R.id.tvMessageTime)
        lateinit var tvMessageTime: TextView

        @BindView(R.id.tvTip)
        lateinit var tvTip: TextView

        @BindView(R.id.flAllMessage)
        lateinit var flAllMessage: FrameLayout

        @BindView(R.id.ivPic)
        lateinit var ivPic: AvatarView                       //头像

        @BindView(R.id.tvMessageText)
        lateinit var tvMessageText: TextView                 //消息-文本

        @BindView(R.id.llMessageVoice)
        lateinit var llMessageVoice: LinearLayout            //消息-语音

        @BindView(R.id.ivMessageImg)
        lateinit var ivMessageImg: ImageView                 //消息-图片

        @BindView(R.id.tvMessageVoiceTime)
        lateinit var tvMessageVoiceTime: TextView            //消息-语音（时长）

        @BindView(R.id.ivMessageSendState)
        lateinit var ivMessageSendState: ImageView           //消息-发送状态

        @BindView(R.id.tvMessageReadState)
        lateinit var tvMessageReadState: TextView            //消息-已读状态

        @BindView(R.id.llNewUserGift)
        lateinit var llNewUserGift: LinearLayout    //新人礼物

        @JvmField
        @BindView(R.id.tvNewUserGiftTitle)
        var tvNewUserGiftTitle: TextView? = null   //新人礼物（标题）

        @JvmField
        @BindView(R.id.ivNewUserGiftPic)
        var ivNewUserGiftPic: RoundImageView? = null        //新人礼物（礼物图标）

        @JvmField
        @BindView(R.id.tvNewUserGiftName)
        var tvNewUserGiftName: TextView? = null             //新人礼物（礼物名称）

        @JvmField
        @BindView(R.id.tvNewUserGiftCount)
        var tvNewUserGiftCount: TextView? = null            //新人礼物（礼物数量）

        @JvmField
        @BindView(R.id.tvGiftReturn)
        var tvGiftReturn: TextView? = null                  //新人礼物（礼物返还详情）

        @JvmField
        @BindView(R.id.tvGiftBottomLine)
        var tvGiftBottomLine: View? = null                  //新人礼物-下部（短线条）

        /**
         * Holders are recycled, so every call must set the visibility, text and listeners of every
         * view it relies on. Anything left unset keeps the value from the previous message.
         */
        fun bind(data: GroupTalkHistoryBean) {

            if (data.isShowSendGift) {
                tvTip.visibility = View.VISIBLE
                val content = "\u80cc\u5305\u4e2d\u6709\u672a\u4f7f\u7528\u7684\u514d\u8d39\u793c\u7269\uff0c\u53bb\u8d60\u9001"
                val spannableString = SpannableString(content)
                val colorSpan = ForegroundColorSpan(AppUtils.getColor2(R.color.color_e92577))
                // The text is 16 characters long, so 14..16 covers its last two. If the text
                // changes, these offsets must change with it, or setSpan throws
                // IndexOutOfBoundsException once the end passes the length.
                spannableString.setSpan(colorSpan, 14, 16, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                spannableString.setSpan(UnderlineSpan(), 14, 16, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                tvTip.text = spannableString
            }else{
                tvTip.visibility = View.GONE
            }

            // The long-press listener is replaced on every bind so it acts on the view of the
            // current row.
            flAllMessage.setOnLongClickListener {
                onRefreshDataLongClick(it)
            }
            if (data.isShowTime) {
                tvMessageTime.visibility = View.VISIBLE
                tvMessageTime.text = DateUtils2.formatTimeWithPrefix(data.sendTime)
            } else {
                tvMessageTime.visibility = View.GONE
            }
            // The avatar always comes from the session user, since every row here is the user's
            // own message. If there is no session user, no avatar is loaded.
            val user: User? = UserSessionManager.getInstance().user
            if (user != null)
                ivPic.loadAvatarWithBan(user.avatar, user.userState, user.hatId)
            // Sending: the read label is hidden and the status icon spins without accepting taps.
            if (data.messageSendStatus == MessageSendStatus.SENDING) {                          //发送中
                tvMessageReadState.setVisibility(View.INVISIBLE)                       //设置已读/未读状态消失
                ivMessageSendState.setVisibility(View.VISIBLE)
                ivMessageSendState.isEnabled = false
                ivMessageSendState.setImageResource(R.mipmap.ic_keyboard_message_sending)
                // The animation is restarted on each bind while sending. Every other branch calls
                // clearAnimation so a recycled row stops spinning.
                val animation = AnimationUtils.loadAnimation(this@GroupTalkActivity, R.anim.rotate_500)
                ivMessageSendState.startAnimation(animation)
            } else if (data.messageSendStatus === MessageSendStatus.FAILED) {                 //发送消息失败
                tvMessageReadState.setVisibility(View.INVISIBLE)                       //设置已读/未读状态消失
                ivMessageSendState.clearAnimation()
                ivMessageSendState.setVisibility(View.VISIBLE)
                ivMessageSendState.isEnabled = true
                ivMessageSendState.setImageResource(R.mipmap.ic_keyboard_message_re_send)

                // A resend tap is wired only for failed messages. Throttling keeps a double tap
                // from sending the message twice.
                ViewClickUtils.throttleClick(ivMessageSendState) {    //点击重新发送消息
                    resendMessage(data, this@SelfMessageHolder, this@GroupTalkActivity, it)
                }
            } else if (data.messageSendStatus === MessageSendStatus.READ) {      //设置已读状态
                tvMessageReadState.setVisibility(View.VISIBLE)                         //已读状态显示
                tvMessageReadState.text = getString(R.string.already_read_s)
                tvMessageReadState.setTextColor(AppUtils.getColor2(R.color.color_666666))
                ivMessageSendState.clearAnimation()
                ivMessageSendState.setVisibility(View.INVISIBLE)
            } else {
                tvMessageReadState.setVisibility(View.VISIBLE)                         //已读状态显示
                tvMessageReadState.text = ""
                tvMessageReadState.setTextColor(AppUtils.getColor2(R.color.color_999999))
                ivMessageSendState.clearAnimation()
                ivMessageSendState.setVisibility(View.INVISIBLE)
            }
            // Hide all four optional card views first. Only the branch for this message type makes
            // one of them visible again, so a recycled row never shows a leftover card.
            vWChatShareDynamic?.setGone()
            vWSpaceSendsBlessings?.setGone()
            gameCardLayout?.setGone()
            vWChatLinkCardView?.setGone()

            // Types not listed here change none of the base views, which keep whatever the
            // previous bind left on them.
            when (data.messageType) {
                1 -> {                                   //文字消息
                    tvMessageText.visibility = View.VISIBLE
                    llNewUserGift.visibility = View.GONE
                    llMessageVoice.visibility = View.GONE
                    rlInviteRoom.visibility = View.GONE
                    ivMessageImg.visibility = View.GONE
                    tvMessageText.text = data.message
                    val atInfoEntityList = data.atInfoEntityList
                    if (atInfoEntityList != null) {
                        // With no entries or an empty message, the plain text set just above is
                        // kept.
                        if (atInfoEntityList.size > 0 && !TextUtils.isEmpty(data.message)) {
                            val builder = SpannableStringBuilder(data.message)
                            if (atInfoEntityList.isNotEmpty())
                                for ((atUid, _, start, end) in atInfoEntityList) {
                                    // Skip ranges that fall outside the message, because setSpan
                                    // would throw on them. Only atUid values above zero, or
                                    // exactly -1, get a link span.
                                    if (end >= start && end <= builder.length && start >= 0) {
                                        //@某人功能
                                        if (atUid > 0 || atUid == -1) {
                                            builder.setSpan(SelfMessageLinkSpan(), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                        }
                                    }
                                }
                            tvMessageText.text = builder
                        }
                    }
                }
                4 -> {                                 //语音消息
                    tvMessageText.visibility = View.GONE
                    llNewUserGift.visibility = View.GONE
                    llMessageVoice.visibility = View.VISIBLE
                    ivMessageImg.visibility = View.GONE
                    rlInviteRoom.visibility = View.GONE
                    tvMessageVoiceTime.text = "${data.duration}``"
                    // 130dp is spread over 60 units of duration and 70dp is added as a base width.
                    // For example, duration 30 gives 65dp + 70dp = 135dp, and duration 60 gives
                    // 200dp. No cap is applied, so longer durations keep widening the bubble.
                    var flLength: Int = (DisplayUtils.dp2px(130f) / 60f * data.duration).toInt()        //按语音时长计算宽度
                    val params = llMessageVoice.layoutParams
                    params.width = flLength + DisplayUtils.dp2px(70f)
                    llMessageVoice.layoutParams = params

                    ViewClickUtils.throttleClick(flAllMessage) {          //点击播放语音
                        playVoiceMessage(data, this@GroupTalkActivity, this@SelfMessageHolder, it)
                    }
                }
                3 -> {                                //图片消息
                    tvMessageText.visibility = View.GONE
                    llNewUserGift.visibility = View.GONE
                    ivMessageImg.visibility = View.VISIBLE
                    llMessageVoice.visibility = View.GONE
                    rlInviteRoom.visibility = View.GONE
                    // When receiveState is 444, a placeholder replaces the image and the bubble is
                    // disabled, so it cannot be tapped for a preview.
                    if (data.receiveState == 444) {
                        ivMessageImg.setImageResource(R.mipmap.ic_pic_rule_default)
                        flAllMessage.isEnabled = false
                    } else {
                        ImageUtils.loadImageSized(this@GroupTalkActivity, ivMessageImg, UrlUtils.resolveImageUrl(data.message), R.mipmap.ic_send_pic_default)
                        // Re-enable the bubble, because a recycled holder may still be disabled
                        // from a 444 image.
                        flAllMessage.isEnabled = true

                        ViewClickUtils.throttleClick(flAllMessage) {              //点击预览聊天中的图片消息
                            openImagePreview(this@GroupTalkActivity, this@SelfMessageHolder, data, it)
                        }
                    }
                }
                5 -> {                          //新人礼物消息
                    tvMessageText.visibility = View.GONE
                    llMessageVoice.visibility = View.GONE
                    ivMessageImg.visibility = View.GONE
                    rlInviteRoom.visibility = View.GONE
                    llNewUserGift.visibility = View.VISIBLE
                    // A missing target user gives an empty name in the title rather than "null".
                    tvNewUserGiftTitle?.text = String.format(getString(R.string.gift_s_s), data.targetUserInfo?.nickName ?: "")
                    val info: PresentInfo? = PresentManager.getInstance().findPresent(data.goodsId)
                    // If the present is unknown locally, show a default icon and leave the name
                    // and count untouched.
                    if (info == null) {
                        ImageUtils.loadResourceImage(this@GroupTalkActivity, ivNewUserGiftPic, R.mipmap.ic_main_default)
                    } else {
                        ImageUtils.loadProcessedImage(this@GroupTalkActivity, ivNewUserGiftPic, UrlUtils.resolveImageUrl(info.giftIcon))
                        tvNewUserGiftName?.text = info.giftName
                        tvNewUserGiftCount?.text = "x" + data.goodsNum
                    }
                    // The return line and the divider appear only when coins were returned. Charm
                    // is added to the text only when it is also above zero.
                    if (data.returnCoinValue > 0) {
                        //礼物返还信息
                        tvGiftReturn?.visibility = View.VISIBLE
                        tvGiftBottomLine?.visibility = View.VISIBLE
                        if (data.charmValue > 0) {
                            //返还银币和魅力值
                            tvGiftReturn?.text = String.format(
                                getString(R.string.chat_gift_return_all),
                                data.returnCoinValue, data.charmValue
                            )
                        } else {
                            //只返还银币
                            tvGiftReturn?.text = String.format(
                                getString(R.string.chat_gift_return_silver_coin),
                                data.returnCoinValue
                            )
                        }
                    } else {
                        tvGiftReturn?.visibility = View.GONE
                        tvGiftBottomLine?.visibility = View.GONE
                    }
                }
                6 -> {                          //邀请进房消息
                    tvMessageText.visibility = View.GONE
                    llNewUserGift.visibility = View.GONE
                    llMessageVoice.visibility = View.GONE
                    ivMessageImg.visibility = View.GONE
                    rlInviteRoom.visibility = View.VISIBLE
                    val room = data.room
                    // With no room data, the invite card is hidden and bind ends here. The other
                    // base views were already hidden above, so the row shows nothing for this
                    // message.
                    if (room == null) {
                        rlInviteRoom.visibility = View.GONE
                        return
                    }

                    ImageUtils.loadProcessedImage(this@GroupTalkActivity, ivInviteRoomPic, UrlUtils.resolveImageUrl(room.roomImg))
                    // The room title is wrapped in corner brackets.
                    tvInviteRoomName.text = "\u300c" + data.room.roomTitle + "\u300d"

                    ViewClickUtils.throttleClick(flAllMessage) {
                        enterRoomFromCard(this@GroupTalkActivity, data, it)
                    }
                }
                10 -> {                         //分享动态消息
                    tvMessageText.visibility = View.GONE
                    llNewUserGift.visibility = View.GONE
                    llMessageVoice.visibility = View.GONE
                    ivMessageImg.visibility = View.GONE
                    rlInviteRoom.visibility = View.GONE
                    vWChatShareDynamic?.setVisible()
                    vWChatShareDynamic?.group = true
                    vWChatShareDynamic?.setData(data.chatShareDynamicMessage)
                }
                12 -> {                         //游戏卡片消息
                    tvMessageText.visibility = View.GONE
                    llNewUserGift.visibility = View.GONE
                    llMessageVoice.visibility = View.GONE
                    ivMessageImg.visibility = View.GONE
                    rlInviteRoom.visibility = View.GONE
                    gameCardLayout?.setVisible()
                    gameCardLayout?.setData(data.gameCardBean, true)
                }
                11 -> {                         //链接消息
                    tvMessageText.visibility = View.GONE
                    llNewUserGift.visibility = View.GONE
                    llMessageVoice.visibility = View.GONE
                    ivMessageImg.visibility = View.GONE
                    rlInviteRoom.visibility = View.GONE
                    vWSpaceSendsBlessings?.setVisible()
                    vWSpaceSendsBlessings?.group = true
                    vWSpaceSendsBlessings?.setData(data.universalMessageInfo)
                }
                13 -> {                         //链接卡片消息
                    tvMessageText.visibility = View.GONE
                    llNewUserGift.visibility = View.GONE
                    llMessageVoice.visibility = View.GONE
                    ivMessageImg.visibility = View.GONE
                    rlInviteRoom.visibility = View.GONE
                    vWChatLinkCardView?.setVisible()
                    vWChatLinkCardView?.group = true
                    vWChatLinkCardView?.setData(data.universalMessageInfo)
                }
            }
        }
    }
}

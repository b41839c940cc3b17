package com.jalvetor.mutter.ui.talk.grouptalk

import ai.zile.app.base.ui.BaseActivity
import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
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
import butterknife.ButterKnife
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.im.bean.MessageSendStatus
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.im.callback.ResultCallback
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.FragmentHomeGruopTalkBinding
import com.jalvetor.mutter.gift.callback.SendResultView
import com.jalvetor.mutter.pretendcp.api.GroupTalkPresenterView
import com.jalvetor.mutter.presenter3.GroupMessagePresenter
import com.jalvetor.mutter.module.talk.helper.VoiceRecordController
import com.jalvetor.mutter.game.layout.GameCardLayout
import com.jalvetor.mutter.manager.FriendManager
import com.jalvetor.mutter.ui.home.activity.BigImagePreviewActivity
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.GroupSquareViewModel
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanBean
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceAdapter
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceItemAdapter
import com.jalvetor.mutter.ui.talk.bean.GroupTalkHistoryBean
import com.jalvetor.mutter.utils.AppDirs
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DownloadManager
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.TextSpanUtils
import com.jalvetor.mutter.utils.UCropEntity
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.AvatarView
import com.jalvetor.mutter.view.ChatLinkCardView
import com.jalvetor.mutter.view.ChatLinkView
import com.jalvetor.mutter.view.ChatShareDynamicView
import com.jalvetor.mutter.view.RoundImageView
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener2
import java.io.File

/**
 * ARouter opens this screen through this path, so the string must match the one used by callers.
 */
@Route(path = "/home/talk/group")
class GroupTalkActivity : BaseActivity<GroupSquareViewModel, FragmentHomeGruopTalkBinding>(),
    GroupTalkPresenterView, SendResultView, VoiceRecordController.VoiceRecordListener,
    ChatFaceItemAdapter.MoodListener, UCropEntity.SelectListener, ResultCallback {

    companion object

    private var chatHelper: GroupMessagePresenter? = null
    private var chatPresenter: VoiceRecordController? = null
    private var chatFaceAdapter: ChatFaceAdapter? = null
    private var stateFlag: Boolean = false
    private var lastTimestamp: Long = 0
    private var clanList = ObservableArrayList<SearchClanBean>()
    private val messageAdapter = MessageListAdapter()
    private val baseOffset: Int
    private val extraOffset: Int

    /**
     * Renders system notices such as welcome, leave, removal and gift in the group chat.
     */
    inner class NotifyMessageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @BindView
        @JvmField
        var LLNotice1: LinearLayout? = null

        @BindView
        @JvmField
        var tip: TextView? = null

        @BindView
        @JvmField
        var LLNotice2: LinearLayout? = null

        @BindView
        @JvmField
        var img: ImageView? = null

        @BindView
        @JvmField
        var userNamePresent1: TextView? = null

        @BindView
        @JvmField
        var userNamePresent2: TextView? = null

        @BindView
        @JvmField
        var tvReturnTips: TextView? = null

        @BindView
        @JvmField
        var goodsName: TextView? = null

        @BindView
        @JvmField
        var goodsCount: TextView? = null

        @BindView
        @JvmField
        var userName: TextView? = null

        @BindView
        @JvmField
        var userName2: TextView? = null

        @BindView
        @JvmField
        var tip2: TextView? = null

        init {
            // The views are null until this bind runs, and bindData dereferences them with !!, so
            // binding must happen in init.
            ButterKnife.bind(this, itemView)
        }

        /**
         * Holders are reused by the list, so every text field is blanked first; otherwise a row
         * that sets fewer fields would show text left over from an earlier message.
         */
        fun bindData(data: GroupTalkHistoryBean) {
            userName!!.text = ""
            tip!!.text = ""
            userName2!!.text = ""
            tip2!!.text = ""
            // A recycled holder may still carry the link handling set for a welcome row; it is
            // cleared here and turned back on only for type 1.
            tip?.setMovementMethod(null)

            // The notice kind decides the layout. Types 1 to 3 use the text line in LLNotice1,
            // type 4 uses the gift line in LLNotice2, and any other value shows the raw message
            // text.
            when (data.clanType) {
                1 -> {
                    LLNotice1!!.visibility = View.VISIBLE
                    LLNotice2!!.visibility = View.GONE
                    var spannable: SpannableStringBuilder = SpannableStringBuilder()
                    // "欢迎"（普通文本，浅灰色）
                    TextSpanUtils.appendColoredText(spannable, "欢迎 ", AppUtils.getColor2(R.color.color_8A8A8A))
                    // 目标用户昵称（紫色）
                    val nickname = data.targetUserInfo?.nickName ?: ""
                    TextSpanUtils.appendTextWithDecoration(
                        spannable,
                        "$nickname",
                        AppUtils.getColor2(R.color.color_7F5CFF)
                    )
                    // "加入家族"（普通文本，浅灰色）
                    TextSpanUtils.appendColoredText(spannable, " 加入家族", AppUtils.getColor2(R.color.color_8A8A8A))
                    // 逗号（普通文本，浅灰色）
                    if (data.targetUserInfo?.userId != null && (data.targetUserInfo?.userId != UserSessionManager.getInstance().uid) && (data.targetUserInfo?.userId != 0)) {
                        TextSpanUtils.appendColoredText(spannable, "，", AppUtils.getColor2(R.color.color_8A8A8A))
                    }
                    tip?.append(spannable)
                    // “欢迎新人”，下划线
                    if (data.targetUserInfo?.userId != null && (data.targetUserInfo?.userId != UserSessionManager.getInstance().uid) && (data.targetUserInfo?.userId != 0)) {
                        val spannableString = SpannableString("欢迎新人")
                        // Both spans cover the whole string, so the underline and the tap target
                        // always match the visible link text.
                        spannableString.setSpan(UnderlineSpan(), 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                        spannableString.setSpan(NotifyMessageUserSpan(data, this@GroupTalkActivity), 0, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        tip?.append(spannableString)
                    }
                    // Without LinkMovementMethod the clickable span in tip would not receive taps.
                    tip?.setMovementMethod(LinkMovementMethod.getInstance())

                    ViewClickUtils.throttleClick(userName!!) { view: View? ->
                        onWelcomeClick(view)
                    }
                }

                // Type 2 reads "<target>离开了家族". Type 3 reads "<target>被<operator>移除了家族", with the
                // operator name taken from userInfo. The unused fields are set to empty strings so
                // they take up no space.
                2, 3 -> {
                    LLNotice1!!.visibility = View.VISIBLE
                    LLNotice2!!.visibility = View.GONE
                    userName!!.text = data.targetUserInfo?.nickName ?: ""
                    tip!!.text = if (data.clanType == 2) "离开了家族" else "被"
                    userName2!!.text = if (data.clanType == 2) "" else data.userInfo.nickName
                    tip2!!.text = if (data.clanType == 2) "" else "移除了家族"

                    ViewClickUtils.throttleClick(userName!!) { view: View? ->
                        if (data.clanType == 2) {
                            onLeaveClanClick(view)
                        } else {
                            onRemovedTargetClick(view)
                        }
                    }

                    // Only a removal has an operator name, so only type 3 binds a click on
                    // userName2.
                    if (data.clanType == 3) {
                        ViewClickUtils.throttleClick(userName2!!) { view: View? ->
                            onRemovedOperatorClick(view)
                        }
                    }
                }

                4 -> {
                    LLNotice1!!.visibility = View.GONE
                    LLNotice2!!.visibility = View.VISIBLE
                    userNamePresent1!!.text = data.userInfo.nickName
                    userNamePresent2!!.text = data.targetUserInfo?.nickName ?: ""
                    // The count is shown as, for example, "x3" when goodsNum is 3.
                    goodsCount!!.text = "x${data.goodsNum}"
                    goodsName!!.text = data.goodsName

                    // 礼物图片
                    ImageUtils.loadProcessedImage(itemView.context, img, UrlUtils.resolveImageUrl(data.goodsIoc))

                    // The return line is hidden when returnCoinValue is 0 or below, whatever
                    // charmValue is. When both values are positive, the combined format is used;
                    // otherwise only the coin format is used.
                    if (data.returnCoinValue > 0) {
                        tvReturnTips?.visibility = View.VISIBLE
                        if (data.charmValue > 0) {
                            tvReturnTips?.text = String.format(getString(R.string.chat_gift_return_all), data.returnCoinValue, data.charmValue)
                        } else {
                            tvReturnTips?.text = String.format(getString(R.string.chat_gift_return_silver_coin), data.returnCoinValue)
                        }
                    } else {
                        tvReturnTips?.visibility = View.GONE
                    }

                    ViewClickUtils.throttleClick(userNamePresent1!!) { view: View? ->
                        onGiftSenderClick(view)
                    }
                    ViewClickUtils.throttleClick(userNamePresent2!!) { view: View? ->
                        onGiftReceiverClick(view)
                    }
                }

                else -> {
                    LLNotice1!!.visibility = View.VISIBLE
                    LLNotice2!!.visibility = View.GONE
                    tip!!.text = data.message
                }
            }
        }

        private fun onLeaveClanClick(view: View?) {}

        private fun onRemovedTargetClick(view: View?) {}

        private fun onRemovedOperatorClick(view: View?) {}

        private fun onWelcomeClick(view: View?) {}

        private fun onGiftSenderClick(view: View?) {}

        private fun onGiftReceiverClick(view: View?) {}
    }

    @SuppressLint("NonConstantResourceId", "SetTextI18n")
    inner class SelfMessageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView
        @JvmField
        var ivPic: AvatarView? = null

        @BindView
        @JvmField
        var ivMessageSendState: ImageView? = null

        @BindView
        @JvmField
        var tvMessageTime: TextView? = null

        @BindView
        @JvmField
        var tvMessageText: TextView? = null

        @BindView
        @JvmField
        var tvTip: TextView? = null

        @BindView
        @JvmField
        var ivMessageImg: ImageView? = null

        @BindView
        @JvmField
        var flAllMessage: FrameLayout? = null

        @BindView
        @JvmField
        var llNewUserGift: LinearLayout? = null

        @BindView
        @JvmField
        var ivNewUserGiftPic: RoundImageView? = null

        @BindView
        @JvmField
        var tvNewUserGiftName: TextView? = null

        @BindView
        @JvmField
        var tvNewUserGiftTitle: TextView? = null

        @BindView
        @JvmField
        var tvNewUserGiftCount: TextView? = null

        @BindView
        @JvmField
        var tvGiftReturn: TextView? = null

        @BindView
        @JvmField
        var tvGiftBottomLine: View? = null

        @BindView
        @JvmField
        var llMessageVoice: LinearLayout? = null

        @BindView
        @JvmField
        var ivMessageVoiceState: ImageView? = null

        @BindView
        @JvmField
        var tvMessageVoiceTime: TextView? = null

        @BindView
        @JvmField
        var tvMessageReadState: TextView? = null

        @BindView
        @JvmField
        var rlInviteRoom: View? = null

        @BindView
        @JvmField
        var tvInviteRoomName: TextView? = null

        @BindView
        @JvmField
        var ivInviteRoomPic: RoundImageView? = null

        @BindView
        @JvmField
        var gameCardLayout: GameCardLayout? = null

        @BindView
        @JvmField
        var vWChatLinkCardView: ChatLinkCardView? = null

        @BindView
        @JvmField
        var vWSpaceSendsBlessings: ChatLinkView? = null

        @BindView
        @JvmField
        var vWChatShareDynamic: ChatShareDynamicView? = null

        init {
            ButterKnife.bind(this, itemView)
        }

        /**
         * 发送失败重发消息
         */
        private fun resendMessage(data: GroupTalkHistoryBean, holder: SelfMessageHolder, activity: GroupTalkActivity, view: View) {
            // The message is marked SENDING and the state icon is disabled before the send call.
            // This keeps a second tap from starting another resend while the spinner is showing.
            data.messageSendStatus = MessageSendStatus.SENDING
            holder.ivMessageSendState!!.visibility = View.VISIBLE
            holder.ivMessageSendState!!.isEnabled = false
            holder.ivMessageSendState!!.setImageResource(R.mipmap.ic_keyboard_message_sending)
            val rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.rotate_500)
            holder.ivMessageSendState!!.startAnimation(rotateAnim)
            // The group id comes from the friend manager's group list, which can be null, so the
            // send goes out with a null chat id in that case.
            activity.chatHelper!!.sendGroupMessage(FriendManager.getInstance().groupList?.clanChatId, data, true)
        }

        private fun openImagePreview(activity: GroupTalkActivity, holder: SelfMessageHolder, data: GroupTalkHistoryBean, view: View) {
            BigImagePreviewActivity.startWithUrl(activity, holder.ivMessageImg, data.message)

        }

        // Local voice files are played directly; remote ones are downloaded first and played when the download ends.
        private fun playVoiceMessage(data: GroupTalkHistoryBean, activity: GroupTalkActivity, holder: SelfMessageHolder, view: View) {
            // && binds tighter than ||, so isFile on its own is enough. Otherwise the message must
            // be non-null and must hold a path under the app's own data directory to be treated as
            // a local file.
            if (data.isFile || data.message != null && data.message.contains("data/" + activity.packageName)) {
                // For a local voice message, message holds a file path, not a URL.
                activity.chatPresenter!!.playVoice(File(data.message), holder.ivMessageVoiceState)
            } else {
                // A remote voice message is first saved to the voice directory, then played from
                // the downloaded file when the task ends.
                DownloadManager.getInstance().enqueueToPath(UrlUtils.resolveImageUrl(data.message), AppDirs.getVoiceDir(), false, object : DownloadListener2() {
                    override fun taskStart(task: DownloadTask) {
                    }

                    override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?) {
                        // The callback runs after an unknown delay, so the view and the presenter
                        // are checked again before playback.
                        if (holder.ivMessageVoiceState != null && activity.chatPresenter != null) {
                            activity.chatPresenter!!.playVoice(task.file, holder.ivMessageVoiceState)
                        }
                    }
                })
            }
        }

        /**
         * 进入房间
         */
        private fun enterRoomFromCard(activity: GroupTalkActivity, data: GroupTalkHistoryBean, view: View) {
            // lastPageFrom is set before joinRoom so the room entry sees "chat" as its origin.
            RoomNavigator.lastPageFrom = "chat"
            RoomNavigator.joinRoom(activity, data.room.roomNo, data.room.roomType, "")
        }

    }
}

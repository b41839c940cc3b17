package com.jalvetor.mutter.ui.talk.grouptalk

import ai.zile.app.base.ui.BaseActivity
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.ActivityRouter
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.im.manager.ImManager
import com.jalvetor.mutter.im.callback.ResultCallback
import com.jalvetor.mutter.databinding.FragmentHomeGruopTalkBinding
import com.jalvetor.mutter.game.layout.GameCardLayout
import com.jalvetor.mutter.pretendcp.api.GroupTalkPresenterView
import com.jalvetor.mutter.presenter3.GroupMessagePresenter
import com.jalvetor.mutter.module.talk.helper.VoiceRecordController
import com.jalvetor.mutter.gift.callback.SendResultView
import com.jalvetor.mutter.ui.home.activity.BigImagePreviewActivity
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.GroupSquareViewModel
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanBean
import com.jalvetor.mutter.ui.personalcenter.activity.ReportPerActivity
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceItemAdapter
import com.jalvetor.mutter.ui.talk.bean.GroupTalkHistoryBean
import com.jalvetor.mutter.utils.AppDirs
import com.jalvetor.mutter.utils.DownloadManager
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.UCropEntity
import com.jalvetor.mutter.view.AvatarView
import com.jalvetor.mutter.view.ChatLinkCardView
import com.jalvetor.mutter.view.ChatLinkView
import com.jalvetor.mutter.view.ChatShareDynamicView
import com.jalvetor.mutter.view.RoundImageView
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener2

@Route(path = "/home/talk/group")
class GroupTalkActivity : BaseActivity<GroupSquareViewModel, FragmentHomeGruopTalkBinding>(),
    GroupTalkPresenterView, SendResultView, VoiceRecordController.VoiceRecordListener, ChatFaceItemAdapter.MoodListener,
    UCropEntity.SelectListener, ResultCallback {

    companion object

    private var isSending = false
    private var groupTalkPresenter: GroupMessagePresenter? = null
    private val messageAdapter = MessageListAdapter()
    private var chatInputHelper: VoiceRecordController? = null

    private val clanChatType = 0
    private val minPanelHeight = 0
    private var searchClanList: ObservableArrayList<SearchClanBean> = ObservableArrayList()

    @SuppressLint("NonConstantResourceId", "SetTextI18n")
    inner class OtherMessageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.level)
        lateinit var level: TextView
        @BindView(R.id.name)
        lateinit var name: TextView
        @BindView(R.id.tv_message_time)
        lateinit var tvMessageTime: TextView
        @BindView(R.id.iv_pic)
        lateinit var ivPic: AvatarView
        @BindView(R.id.tv_message_text)
        lateinit var tvMessageText: TextView
        @BindView(R.id.iv_message_img)
        lateinit var ivMessageImg: ImageView
        @BindView(R.id.iv_message_voice_state)
        lateinit var ivMessageVoiceState: ImageView
        @BindView(R.id.tv_message_voice_time)
        lateinit var tvMessageVoiceTime: TextView
        @BindView(R.id.ll_other_message_voice)
        lateinit var llOtherMessageVoice: LinearLayout
        @BindView(R.id.iv_other_message_voice_read)
        lateinit var ivOtherMessageVoiceRead: ImageView
        @BindView(R.id.iv_message_send_state)
        lateinit var ivMessageSendState: ImageView
        @BindView(R.id.tv_safe_tip)
        lateinit var tvSafeTip: TextView
        @BindView(R.id.fl_all_message)
        lateinit var flAllMessage: FrameLayout

        @BindView(R.id.rl_invite_room)
        lateinit var rlInviteRoom: View

        @BindView(R.id.iv_invite_room_pic)
        lateinit var ivInviteRoomPic: RoundImageView

        @BindView(R.id.tv_invite_room_name)
        lateinit var tvInviteRoomName: TextView

        @BindView(R.id.v_w_space_sends_blessings)
        lateinit var vWSpaceSendsBlessings: ChatLinkView

        @BindView(R.id.v_w_chat_share_dynamic)
        lateinit var vWChatShareDynamic: ChatShareDynamicView

        @BindView(R.id.v_w_chat_link_card_view)
        lateinit var vWChatLinkCardView: ChatLinkCardView

        @BindView(R.id.ll_new_user_gift)
        lateinit var llNewUserGift: LinearLayout

        @BindView(R.id.iv_new_user_gift_pic)
        lateinit var ivNewUserGiftPic: RoundImageView

        @BindView(R.id.tv_new_user_gift_title)
        lateinit var tvNewUserGiftTitle: TextView

        @BindView(R.id.tv_new_user_gift_name)
        lateinit var tvNewUserGiftName: TextView

        @BindView(R.id.tv_new_user_gift_count)
        lateinit var tvNewUserGiftCount: TextView

        @BindView(R.id.tv_new_user_gift_get)
        lateinit var tvNewUserGiftGet: TextView

        @BindView(R.id.tv_gift_return)
        lateinit var tvGiftReturn: TextView

        @BindView(R.id.tv_gift_bottom_line)
        lateinit var tvGiftBottomLine: View

        //游戏卡片布局
        @BindView(R.id.game_card_layout)
        lateinit var gameCardLayout: GameCardLayout

        //公会图标
        @BindView(R.id.groupIcon)
        lateinit var groupIcon: ImageView

        //贵族图标
        @BindView(R.id.noble_icon)
        lateinit var nobleIcon: ImageView

        //等级图标
        @BindView(R.id.id_level_img)
        lateinit var levelImg: ImageView

        init {
            // Must run before any bound field is read. Every view field is lateinit, and reading
            // one before binding throws UninitializedPropertyAccessException.
            ButterKnife.bind(this, itemView)
        }

        private fun reportMessage(data: GroupTalkHistoryBean, activity: GroupTalkActivity, it: View) {
            val bundle = Bundle()
            bundle.putString("DATA_ID", data.sendUserId)
            bundle.putInt("DATA_TYPE", 9)
            // The report screen gets the sender id and the fixed type 9. The cast throws
            // ClassCastException if getActivity2 returns something other than an
            // AppCompatActivity.
            ActivityRouter(getActivity2(activity) as AppCompatActivity).startActivityWithBundle(
                ReportPerActivity::class.java, bundle
            )
        }

        private fun openUserProfile(chatUserInfo: UserInfo?, activity: GroupTalkActivity, it: View) {
            // With no user info there is no uid to open, so the tap does nothing.
            if (chatUserInfo == null) return
            RoomNavigator.openPersonalCenterForResult(activity, chatUserInfo.uid, true)
        }

        // Used as a long-click result, so it returns true whether or not a user was given. Only
        // avatar, uid and userName are copied into a new UserInfo before it is shown.
        private fun mentionUser(chatUserInfo: UserInfo?, activity: GroupTalkActivity, it: View) =
            chatUserInfo.let {
                if (it != null) {
                    val userInfo = UserInfo()
                    userInfo.avatar = it.avatar
                    userInfo.uid = it.uid
                    userInfo.userName = it.userName

                    activity.showUserInfo(userInfo)
                }
                true
            }

        private fun previewImage(
            activity: GroupTalkActivity,
            holder: OtherMessageHolder,
            data: GroupTalkHistoryBean,
            it: View
        ) {
            // The image view is passed along with the URL held in the message text, so the preview
            // opens from that view.
            BigImagePreviewActivity.startWithUrl(activity, holder.ivMessageImg, data.message)
        }

        private fun resendVoice(
            holder: OtherMessageHolder,
            data: GroupTalkHistoryBean,
            activity: GroupTalkActivity,
            it: View
        ) {
            // The state icon shows the sending image and is disabled for the length of the
            // download, so taps on it are not handled again until taskEnd hides it.
            holder.ivMessageSendState.visibility = View.VISIBLE
            holder.ivMessageSendState.isEnabled = false
            holder.ivMessageSendState.setImageResource(R.mipmap.ic_keyboard_message_sending)
            // The voice file URL is taken from the message text and resolved like an image URL,
            // and the file is saved under the voice directory.
            DownloadManager.getInstance().enqueueToPath(
                UrlUtils.resolveImageUrl(data.message),
                AppDirs.voiceDir, false,
                object : DownloadListener2() {
                    override fun taskStart(task: DownloadTask) {
                    }

                    override fun taskEnd(task: DownloadTask, cause: EndCause, e: java.lang.Exception?) {
                        // Runs only while the activity still yields a chat presenter. The sending
                        // icon and the unread dot are then hidden, the downloaded file is played
                        // into the voice state icon, and receive state 333 is written both to the
                        // bean and through ImManager so the list and the stored message agree.
                        if (holder.ivMessageSendState != null && getChatPresenter(activity) != null) {
                            holder.ivMessageSendState.visibility = View.INVISIBLE
                            holder.ivOtherMessageVoiceRead.visibility = View.INVISIBLE
                            getChatPresenter(activity)?.playVoice(task.file, holder.ivMessageVoiceState)
                            data.receiveState = 333
                            ImManager.setUnreadCount(data.customMessageId, 333, null)
                        }
                    }
                }
            )
        }

        private fun enterRoom(activity: GroupTalkActivity, data: GroupTalkHistoryBean, it: View) {
            // Set before joinRoom so that the room entry is recorded as coming from chat.
            RoomNavigator.lastPageFrom = "chat"
            RoomNavigator.joinRoom(
                activity,
                data.room.roomNo,
                data.room.roomType, ""
            )
        }
    }

    @SuppressLint("NonConstantResourceId", "SetTextI18n")
    inner class SelfMessageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Long-click handler that does not consume the event
        private fun onMessageLongClick(view: View?): Boolean {
            return false
        }
    }
}

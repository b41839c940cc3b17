/*
 * Bottom sheet that shares the current room, either as an in-app invite to friends picked from a
 * list or through a link to the QQ or WeChat apps. The friend list is built from up to ten active
 * friends plus a trailing "more" tile. Picking a friend swaps the "more" area for the send button.
 * Sending first checks the network and joins the selected uids. Game invites then go through the
 * activity-scoped DynamicShareViewModel LiveData, and other invites go through the ChatApi
 * presenter, which reports back via the RoomMessageView callbacks at the bottom. The caller sets
 * inviteEvent before show(), and the send and result paths read it at that time.
 */
package com.jalvetor.mutter.ui.room.dialog.shareroom

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Rect
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.jalvetor.coolcp.R
import com.jalvetor.game_module.core.bean.ShareLinkImageBean
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.im.bean.MessageSendStatus
import com.jalvetor.mutter.contract.ChatApi
import com.jalvetor.mutter.contract.RoomMessageView
import com.jalvetor.mutter.databinding.DialogRoomShareBinding
import com.jalvetor.mutter.im.manager.ImManager
import com.jalvetor.mutter.manage.api.message.chat.BaseChatMessage
import com.jalvetor.mutter.manager.FriendManager
import com.jalvetor.mutter.manager.LinkOpener
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.manager.RoomUserManager
import com.jalvetor.mutter.room.presenter2.RoomEntryPresenter
import com.jalvetor.mutter.ui.dynamic.adapter.DynamicOutsideShareAdapter
import com.jalvetor.mutter.ui.dynamic.bean.ShareUserInfo
import com.jalvetor.mutter.ui.dynamic.dialog.share.DynamicShareViewModel
import com.jalvetor.mutter.ui.room.dialog.shareroom.adpter.RoomShareAdapter
import com.jalvetor.mutter.ui.room.event.GameResultBeanEvent
import com.jalvetor.mutter.ui.room.event.OpenInviteEvent
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean
import com.jalvetor.mutter.ui.talk.event.RefreshMessageListEvent
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.NetworkUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils

import org.greenrobot.eventbus.EventBus

/**
 * 分享房间弹窗
 */
class ShareRoomDialog(private val activity: AppCompatActivity) : Dialog(activity, R.style.Dialog), RoomMessageView {

    /**
     * Inflated with no parent the first time it is touched, which is the setContentView call in
     * initView, so every later binding access sees the same views.
     */
    private val binding: DialogRoomShareBinding by lazy {
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_room_share,
            null,
            false
        )
    }

    /**
     * Set in initView to a RoomEntryPresenter built with this dialog as its view, so the
     * presenter's results arrive in the showMessage* overrides below.
     */
    private var chatApi: ChatApi? = null

    /**
     * ViewModelProvider(activity) returns the activity-scoped instance, so this is the same
     * DynamicShareViewModel that other code in the activity gets for this class.
     */
    var shareViewModel: DynamicShareViewModel? = null
        private set

    /**
     * Holds the friend entries and, last, the "more" entry (type 2). The adapter, the item
     * spacing, the selection check and the send path all read this one list.
     */
    private val shareUsers = ArrayList<ShareUserInfo>()

    private val roomShareAdapter by lazy { RoomShareAdapter(shareUsers) }
    // 房间外分享使用
    val outsideShareLinks = ArrayList<ShareLinkImageBean>()
    private val outsideShareAdapter by lazy { DynamicOutsideShareAdapter(outsideShareLinks) }

    /**
     * Read by show(), by the "more" click and by sendSelectedUsers, so it has to be assigned
     * before show() for the game-invite behaviour to apply.
     */
    var inviteEvent: OpenInviteEvent? = null

    /**
     * Runs in the constructor, so inviteEvent is still null during setup. The click lambdas read
     * it only when they fire.
     */
    init {
        initView()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadOutsideShareLinks() {
        // Clearing first lets a second call rebuild the list without duplicate channels.
        outsideShareLinks.clear()
        outsideShareLinks.add(
            ShareLinkImageBean().apply {
                type = "link"
                channel = "we_chat"
            }
        )
        outsideShareLinks.add(
            ShareLinkImageBean().apply {
                type = "link"
                channel = "qq"
            }
        )
        outsideShareAdapter.notifyDataSetChanged()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initView() {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        window?.apply {
            // 设置显示动画
            setWindowAnimations(R.style.dialog_animation)
            val wl = attributes
            wl.gravity = Gravity.BOTTOM
            // 以下两句设置窗口的宽高
            wl.width = WindowManager.LayoutParams.MATCH_PARENT
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT
            // Gravity BOTTOM together with MATCH_PARENT width and WRAP_CONTENT height pins the
            // sheet to the bottom edge at full width.
            decorView.layoutParams = wl
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }

        // The area above the content dismisses the dialog on finger-up. Returning false leaves the
        // touch unconsumed.
        binding.vWTop.setOnTouchListener { _: View?, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_UP){
                dismiss()
            }
            false
        }

        chatApi = RoomEntryPresenter(this)
        shareViewModel = ViewModelProvider(activity)[DynamicShareViewModel::class.java]

        binding.recyclerView0.adapter = roomShareAdapter
        // Horizontal gaps: the first item gets 12.5dp on the left and 6dp on the right, the last
        // gets 6dp and 12.5dp, and the rest get 6dp on each side. With only the "more" tile
        // present, position 0 matches the first branch before the last-item branch.
        binding.recyclerView0.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val smallSpace = DisplayUtils.dp2px(6f)
            private val largeSpace = DisplayUtils.dp2px(12.5f)

            override fun getItemOffsets(outRect: Rect,
                                        view: View,
                                        parent: RecyclerView,
                                        state: RecyclerView.State) {
                val position = parent.getChildLayoutPosition(view)
                when (position) {
                    0                           -> {
                        outRect.left = largeSpace
                        outRect.right = smallSpace

                    }
                    // The size includes the trailing "more" tile, so that tile is the one that
                    // gets the large right gap.
                    shareUsers.size - 1 -> {
                        outRect.left = smallSpace
                        outRect.right = largeSpace
                    }
                    else                        -> {
                        outRect.right = smallSpace
                        outRect.left = smallSpace
                    }
                }
            }
        })
        roomShareAdapter.onSelectChanged = {
            // 更新界面：如果有选中更多变为发送，否则发送变为"更多"
            updateSelectionViews()
        }
        // Hands the same inviteEvent to the larger picker dialog, then closes this one, so only
        // one share dialog stays open.
        roomShareAdapter.onMoreClick = {
            // 分享更多，打开更多对话框
            val moreDialog = ShareRoomMoreDialog(activity)
            moreDialog.inviteEvent = inviteEvent
            moreDialog.show()
            //  关闭当前窗口
            dismiss()
        }
        // Runs after the adapter and its callbacks are attached, so its notifyDataSetChanged
        // refreshes a bound list.
        loadShareUsers()

        // 房间外分享
        binding.recyclerViewShare.adapter = outsideShareAdapter
        binding.recyclerViewShare.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val smallSpace = DisplayUtils.dp2px(6f)
            private val largeSpace = DisplayUtils.dp2px(12.5f)

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildLayoutPosition(view)
                when (position) {
                    0 -> {
                        outRect.left = largeSpace
                        outRect.right = smallSpace

                    }
                    // With the two channels loaded, position 0 (WeChat) takes the first branch and
                    // position 1 (QQ) takes this one.
                    outsideShareLinks.size - 1 -> {
                        outRect.left = smallSpace
                        outRect.right = largeSpace
                    }
                    else -> {
                        outRect.right = smallSpace
                        outRect.left = smallSpace
                    }
                }
            }
        })
        // Builds the share title, text and link from the room currently held by RoomController. A
        // null item does nothing.
        outsideShareAdapter.onShare = setOnShare@{
            it?.let {
                val room = RoomController.getInstance().room
                // With no current room the dialog shows a toast and stays open.
                if (room == null) {
                    ToastUtils.showShortRes(R.string.room_info_error_invite_failed_s)
                    return@setOnShare
                }

                val title =
                    "邀请你进入" + "${room.owner.userName}" + "的聊天室"
                val content =
                    "我在" + "${room.owner.nid}" + "房间等你，快点来玩呀"
                val url =
                    (UrlUtils.getHostUrl("app_share") + "?room_id=${room.roomNo}&surfing=${room.owner.nid}&room_online_num=${RoomUserManager.getInstance().users?.size}")
                // No thumbnail is sent when the room has no image.
                val thumb = if (!TextUtils.isEmpty(room.roomImg)) {
                    UrlUtils.resolveImageUrl(room.roomImg)
                } else {
                    null
                }
                // Only "qq" and "we_chat" open a share target. Any other channel shares nothing,
                // but the dialog is still dismissed below.
                if (it.channel == "qq") {
                    LinkOpener.shareLink(
                        activity,
                        title,
                        content,
                        url,
                        thumb
                    )
                } else if (it.channel == "we_chat") {
                    LinkOpener.shareToWeChatApp(activity, title, content, url, thumb)
                }
                dismiss()
            }
        }
        loadOutsideShareLinks()

        // The send button is throttled, so rapid taps do not start several sends.
        ViewClickUtils.throttleClick(binding.tvSend) { onInviteClick(it) }
    }

    override fun show() {
        super.show()
        // Runs after super.show(), when the views are attached. For a game invite with isHideBtn
        // == 1 the outside-share row is hidden, and INVISIBLE keeps its space in the layout.
        if (inviteEvent != null && inviteEvent!!.isFromGame && inviteEvent!!.isHideBtn == 1) {
            binding.recyclerViewShare.visibility = View.INVISIBLE
        }
    }

    /**
     * 要判断有没有被选中，决定更新界面
     */
    private fun updateSelectionViews() {
        // Stops at the first selected entry. One selection is enough to show the send button.
        var selected = false
        for (info in shareUsers) {
            if (info.isSelect) {
                selected = true
                break
            }
        }
        if (selected) {
            binding.clMore.visibility = View.INVISIBLE
            binding.tvSend.visibility = View.VISIBLE
        } else {
            binding.clMore.visibility = View.VISIBLE
            binding.tvSend.visibility = View.INVISIBLE
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadShareUsers() {
        shareUsers.clear()
        val friendInfos = FriendManager.getInstance().friendsByActiveTime
        friendInfos?.forEach {
            // At most ten friends are taken. Null entries, users without userInfo and users with
            // status 2 are skipped and do not count toward the ten.
            if (shareUsers.size < 10 && it != null) {
                val userInfo = it.userInfo
                if (userInfo == null || userInfo.status == 2) {
                    return@forEach
                }
                val info = ShareUserInfo().apply {
                    // Copies only uid, avatar and userName into a fresh register UserInfo for the
                    // adapter.
                    this.userInfo = com.jalvetor.mutter.ui.register.bean.UserInfo().apply {
                        uid = userInfo.uid
                        avatar = userInfo.avatar
                        userName = userInfo.userName
                    }
                }
                shareUsers.add(info)
            }

        }

        // 增加“更多”组数据
        shareUsers.add(ShareUserInfo().apply {
            // Type 2 marks the "more" tile. The send path skips it because it takes only type 0
            // entries.
            type = 2
        })
        roomShareAdapter.notifyDataSetChanged()
    }

    /**
     * When offline the user gets a toast and nothing is sent.
     */
    private fun onInviteClick(view: View) {
        // 判断网络情况
        if (NetworkUtils.isNetworkAvailable()) {
            sendSelectedUsers()
        } else {
            ToastUtils.showShortRes(R.string.no_network)
        }
    }

    private fun sendSelectedUsers() {
        // Collects the uid of each selected friend (type 0). Entries without userInfo are skipped.
        val selectedIds: MutableList<String> = ArrayList()
        for (info in shareUsers) {
            if (info.isSelect && info.type == 0) {
                val user = info.userInfo ?: continue
                selectedIds.add(user.uid.toString())
            }
        }

        // For example, selected uids 101 and 205 give "101,205", and no selection gives an empty
        // string.
        val ids: String = if (selectedIds.size > 0) {
            selectedIds.joinToString(",")
        } else ""
        // A game invite goes through the view model. Any other invite goes through the presenter,
        // which answers in showMessageC or showMessageD.
        if (inviteEvent != null && inviteEvent!!.isFromGame) {
            // 房间内游戏分享
            inviteGameUsers(ids)
        } else {
            // 房间内普通分享
            chatApi?.sendChatWithExtra(
                RoomController.getInstance().roomId,
                "" + RoomController.getInstance().roomType,
                ids
            )
        }
    }

    /**
     * Sends the game invite and listens once. The observer removes itself on the first value, so
     * later emissions of the same LiveData do not run onGameShareResult again.
     */
    private fun inviteGameUsers(ids: String?) {
        ids?.let {
            val liveData = shareViewModel?.shareGameUsers(
                RoomController.getInstance().roomId,
                ids,
                inviteEvent?.gameId,
                inviteEvent?.inviterType
            )
            liveData?.observe(activity, object : Observer<BaseBean<*>> {
                override fun onChanged(value: BaseBean<*>) {
                    liveData?.removeObserver(this)
                    onGameShareResult(value)
                }
            })
        }
    }

    /**
     * On success the GameResultBeanEvent is posted before the activity check, so it is sent even
     * when the activity is no longer valid. The toast appears only for inviterType 0, and
     * dismissal happens only while the activity is valid.
     */
    private fun onGameShareResult(bean: BaseBean<*>) {
        if (bean.requestSuccess()) {
            inviteEvent?.let {
                EventBus.getDefault()
                    .post(GameResultBeanEvent(1, it.inviterType, 1))
            }
            if (!ActivityUtils.isActivityValid(activity)) {
                return
            }
            if (inviteEvent != null && inviteEvent!!.inviterType == 0) {
                ToastUtils.showShortFormatted("分享成功")
            }
            dismiss()
        } else if (!TextUtils.isEmpty(bean.retMsg)) {
            ToastUtils.showShortFormatted(bean.retMsg)
        } else {
            ToastUtils.showShortFormatted("分享失败")
        }
    }

    /**
     * Required by RoomMessageView. Nothing happens here.
     */
    override fun showMessageA() {
    }

    /**
     * Required by RoomMessageView. Nothing happens here.
     */
    override fun showMessageB(code: Int, message: String?) {
    }

    /**
     * Presenter success callback. It sends one invite IM message for each comma-separated uid, so
     * "101,205" sends two messages. It then asks the message list to refresh. The success toast
     * shows even when uids is null.
     */
    override fun showMessageC(uids: String?, doorId: Int) {
        if (uids != null) {
            val split = uids.split(",")
            for (aim in split) {
                // The room is read again for each uid and doorId is stored on it before each
                // message is built. If there is no room, that uid gets no message.
                val room = RoomController.getInstance().room
                if (room != null) {

                    room.doorId = doorId
                    val message: BaseChatMessage =
                        CustomTalkHistoryBean.createSelfInviteRoomMessage(
                            room
                        ).toInviteRoomMessage()
                    ImManager.sendMessageNow(
                        aim, MessageSendStatus.SENT, message, null
                    )
                }
            }
            EventBus.getDefault().post(RefreshMessageListEvent())
        }
        ToastUtils.showShortFormatted("分享成功")

        // The dialog is dismissed only while the activity is still valid.
        if (!ActivityUtils.isActivityValid(activity)) {
            return
        }
        dismiss()
    }

    /**
     * Presenter failure callback. It shows the server alert text, or, when the alert is empty, the
     * request_failed_s string formatted with the type code.
     */
    override fun showMessageD(type: Int, noRead: String?, alert: String?) {
        // Toast - 分享失败
        if (TextUtils.isEmpty(alert)) {
            ToastUtils.showShortFormatted(
                String.format(AppUtils.getString2(R.string.request_failed_s), type)
            )
        } else {
            ToastUtils.showShortFormatted(alert)
        }
    }
}

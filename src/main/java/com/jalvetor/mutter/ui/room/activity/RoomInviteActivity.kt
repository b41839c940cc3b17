/*
 * Lists friends so they can be invited into the current room, and offers room sharing through
 * WeChat, QQ and a hall invite button. initData wires the presenters, adapter and throttled click
 * handlers, then fills friendList from FriendManager. The adapter and holders read that shared
 * list directly, so each change to it is followed by a notify call. Per-friend invites go out
 * through invitePresenter. showMessageC marks the friend as invited and sends an IM invite, while
 * showMessageD reports a failure and rebinds the row. Room membership from roomUserPresenter
 * decides, row by row, whether the invite button or an in-room label is shown.
 */
package com.jalvetor.mutter.ui.room.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.activity.BaseDbActivity
import com.jalvetor.mutter.base.im.bean.MessageSendStatus
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.contract.ChatApi
import com.jalvetor.mutter.contract.MicView
import com.jalvetor.mutter.contract.RoomMessageView
import com.jalvetor.mutter.contract.UserListProvider2
import com.jalvetor.mutter.databinding.ActivityRoomInviteLayoutBinding
import com.jalvetor.mutter.im.manager.ImManager
import com.jalvetor.mutter.manager.AnalyticsManager
import com.jalvetor.mutter.manager.FriendManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.qq.share.QqShareManager
import com.jalvetor.mutter.room.presenter2.RoomEntryPresenter
import com.jalvetor.mutter.room.presenter2.RoomMemberPresenter
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo
import com.jalvetor.mutter.ui.cp.event.FriendListChangeEvent
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean
import com.jalvetor.mutter.ui.talk.event.RefreshMessageListEvent
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ChannelUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.FileUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.AvatarView
import com.jalvetor.mutter.view.GenderView
import com.jalvetor.mutter.wxapi.api.WeChatManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomInviteActivity : BaseDbActivity<ActivityRoomInviteLayoutBinding>(), RoomMessageView, MicView,
    Consumer<View> {
    /**
     * Created in initData with this activity passed to RoomEntryPresenter. It is used both for
     * per-friend invites in bindData and for the hall invite in accept.
     */
    private var invitePresenter: ChatApi? = null
    /**
     * Supplies the current room's user list. bindData reads it for the in-room state, the room
     * type 2 limit checks its size, and accept puts its size into the share URL.
     */
    private var roomUserPresenter: UserListProvider2? = null
    private var friendAdapter: InviteFriendsAdapter? = null
    /**
     * Shared backing list for the adapter. refreshFriendList replaces its whole content, and rows
     * are located in it by uid.
     */
    private val friendList = ArrayList<FriendRelationshipInfo>()

    override fun getLayoutId(): Int =
        R.layout.activity_room_invite_layout

    override fun isShowAudioRoomView(): Boolean {
        return false
    }

    override fun initData(savedInstanceState: Bundle?) {
        registerEvent()
        invitePresenter = RoomEntryPresenter(this)
        roomUserPresenter = RoomMemberPresenter()

        // The adapter is created before it is attached to the RecyclerView and before
        // refreshFriendList fills the list. The share APIs are initialised before any click can
        // reach accept.
        friendAdapter = InviteFriendsAdapter()
        WeChatManager.initApi(this)
        QqShareManager.getInstance().init(this)
        mDatabind.titleBar.setBackIcon(R.mipmap.close_back)
        mDatabind.recyclerView.layoutManager = LinearLayoutManager(mActivity)
        mDatabind.recyclerView.adapter = friendAdapter
        // For special channels the WeChat and QQ groups are hidden, and accept also rejects
        // third-party sharing for them.
        if (ChannelUtils.isSpecialChannel) {
            mDatabind.wechatGroup.visibility = View.GONE
            mDatabind.qqGroup.visibility = View.GONE
        }

        // All three buttons share this activity as their Consumer, so accept tells them apart by
        // view ID.
        ViewClickUtils.throttleClick(mDatabind.wechatShare, this@RoomInviteActivity)
        ViewClickUtils.throttleClick(mDatabind.qqShare, this@RoomInviteActivity)
        ViewClickUtils.throttleClick(mDatabind.inviteButton, this@RoomInviteActivity)

        refreshFriendList()
    }

    override fun showMessageA() {
    }

    /**
     * Handles a failed hall invite. With an empty message, the numeric result is formatted into
     * request_failed_s. In every case the hall invite button gets its label back and is enabled
     * again.
     */
    override fun showMessageB(result: Int, message: String?) {
        if (TextUtils.isEmpty(message)) {
            ToastUtils.showShortFormatted(String.format(AppUtils.getString2(R.string.request_failed_s),result))
        } else {
            ToastUtils.showShortFormatted(message)
        }

        mDatabind.inviteButton.text = "邀请"
        mDatabind.inviteButton.isEnabled = true
    }

    /**
     * Finds the first friend whose uid equals targetUid parsed as an Int, marks them invited,
     * stamps roomId onto the room as doorId, and sends that friend an invite IM message with SENT
     * status. targetUid must be numeric or toInt throws. No row is notified here. Instead, the
     * RefreshMessageListEvent is posted whether or not a match was found, and this activity's own
     * subscriber reloads the whole list in response.
     */
    override fun showMessageC(targetUid: String?, roomId: Int) {
        for (i in 0 until friendList.size) {
            val uid = friendList[i].uid
            if (uid != targetUid!!.toInt()) {
                continue
            }
            friendList[i].isInvite = true
            val room = RoomController.getInstance().room
            room.doorId = roomId

            val message = CustomTalkHistoryBean.createSelfInviteRoomMessage(room).toInviteRoomMessage()
            ImManager.sendMessageNow(targetUid, MessageSendStatus.SENT, message, null)
            break
        }
        EventBus.getDefault().post(RefreshMessageListEvent())
    }

    /**
     * Only the toast uses result. The row is rebound from its isInvite flag, which this path
     * leaves unchanged.
     */
    override fun showMessageD(result: Int, targetUid: String?, message: String?) {
        ToastUtils.showShortFormatted(String.format(AppUtils.getString2(R.string.request_failed_s),result))
        for (i in 0 until friendList.size) {
            val uid = friendList[i].uid
            if (uid != targetUid!!.toInt()) {
                continue
            }

            friendAdapter!!.notifyItemChanged(i)
            break
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Both subscribers run on the main thread and reload the whole list, because they touch views
     * and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FriendListChangeEvent) {
        refreshFriendList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshMessageListEvent) {
        refreshFriendList()
    }

    /**
     * Replaces friendList with FriendManager's friends ordered by active time, switches the status
     * view between its empty and normal states, and redraws every row. The redraw is skipped while
     * friendAdapter is null.
     */
    private fun refreshFriendList() {
        friendList.clear()
        friendList.addAll(FriendManager.getInstance().friendsByActiveTime)
        if (friendList.size == 0) {
            mDatabind.statusView.showEmpty()
        } else {
            mDatabind.statusView.hideEmpty()
        }
        friendAdapter?.notifyDataSetChanged()
    }

    //刷新指定好友信息列表
    private fun refreshFriendItem(uid: Int) {
        if (!FriendManager.getInstance().hasFriend(uid)) {
            return
        } else {
            for (i in 0 until friendList.size) {
                val targetUid = friendList[i].uid
                if (targetUid == uid) {
                    friendAdapter!!.notifyItemChanged(i)
                    break
                }
            }
        }
    }

    override fun showMicIndex(micIndex: Int) {
        refreshFriendItem(micIndex)
    }

    override fun showMicUser(userInfo: UserInfo?) {
        if (userInfo != null) {
            refreshFriendItem(userInfo.uid)
        }
    }

    /**
     * A new room user list can change the in-room state of any row, so the whole list is redrawn.
     */
    override fun showMicUsers(users: List<UserInfo>?) {
        refreshFriendList()
    }

    inner class InviteFriendsAdapter : RecyclerView.Adapter<InviteFriendsHolder>() {
        override fun onBindViewHolder(holder: InviteFriendsHolder, position: Int) {
            // position indexes friendList directly, so the list must not change without a notify
            // call.
            holder.bindData(friendList[position])
        }

        override fun getItemCount(): Int {
            return friendList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InviteFriendsHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_invite_list, parent, false)
            return InviteFriendsHolder(itemView)
        }
    }

    /**
     * The view fields are filled by ButterKnife.bind in init and cleared only by the binding's
     * unbind. bindData dereferences them with !!, relying on the bind having succeeded.
     */
    inner class InviteFriendsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.iv_head_id)
        @JvmField
        var mIvPic: AvatarView? = null

        @BindView(R.id.tv_user_name_id)
        @JvmField
        var mTvName: TextView? = null

        @BindView(R.id.tv_user_address_id)
        @JvmField
        var mTvAddress: TextView? = null

        @BindView(R.id.tv_user_invition_id)
        @JvmField
        var mTvInvite: TextView? = null

        @BindView(R.id.tv_on_line_time_id)
        @JvmField
        var mTvActiveTime: TextView? = null

        @BindView(R.id.iv_user_sex_id)
        @JvmField
        var mIvSex: GenderView? = null

        @BindView(R.id.tv_in_me_room_state_id)
        @JvmField
        var mTvInRoomState: TextView? = null

        init {
            ButterKnife.bind(this, itemView)
        }

        /**
         * Sets both the label and the enabled state, so a recycled row never keeps another
         * friend's invited look.
         */
        private fun updateInviteButton(isInvited: Boolean) {
            if (isInvited) {
                mTvInvite!!.setText(R.string.invited)
                mTvInvite!!.setEnabled(false)
            } else {
                mTvInvite!!.setText(R.string.invite_s)
                mTvInvite!!.setEnabled(true)
            }
        }

        @SuppressLint("SetTextI18n")
        fun bindData(data: FriendRelationshipInfo) {
            mIvPic!!.loadAvatarWithBan(data.userInfo.avatar, data.getUserInfo().status, data.userInfo.headGearId)
            ViewClickUtils.throttleClick(mIvPic!!) { RoomNavigator.openPersonalCenter(itemView.context, data.uid) }
            // A non-empty tags value is shown in place of the user name.
            if (TextUtils.isEmpty(data.tags)) {
                mTvName!!.text = data.userInfo.userName
            } else {
                mTvName!!.text = data.tags
            }
            mIvSex!!.setSex(data.userInfo.sex)
            // Status 2 hides both the invite button and the in-room label.
            if (data.userInfo.status == 2) {
                mTvInvite!!.visibility = View.GONE
                mTvInRoomState!!.visibility = View.GONE
            } else {
                // A UserInfo carrying only the uid serves as the lookup key, so contains and
                // indexOf find a room user through UserInfo equality with just the uid set.
                val userInfo = UserInfo()
                userInfo.uid = data.uid

                val roomUsers = roomUserPresenter?.users
                if (roomUsers != null) {
                    if (roomUsers.contains(userInfo)) {
                        mTvInvite!!.visibility = View.GONE
                        mTvInRoomState!!.visibility = View.VISIBLE

                        val index = roomUsers.indexOf(userInfo)
                        if (index >= 0 && index < roomUsers.size) {
                            val roomUser = roomUsers[index]
                            //被房间邀请隐身
                            if (roomUser.roomInvisible > 0) {
                                mTvInvite!!.visibility = View.VISIBLE
                                mTvInRoomState!!.visibility = View.GONE
                                updateInviteButton(data.isInvite)
                            }
                        }
                    } else {
                        mTvInvite!!.visibility = View.VISIBLE
                        mTvInRoomState!!.visibility = View.GONE
                        updateInviteButton(data.isInvite)
                    }
                } else {
                    // Without a room user list, the friend is offered the invite button.
                    mTvInvite!!.visibility = View.VISIBLE
                    mTvInRoomState!!.visibility = View.GONE
                    updateInviteButton(data.isInvite)
                }
            }

            // Joins the formatted age and the constellation, both derived from birthday, with a
            // middle dot. The city is appended with another dot only when it is non-empty, giving
            // age·constellation·city.
            var address = String.format(
                AppUtils.getString2(R.string.age),
                DateUtils2.getAge(data.userInfo.birthday)
            ) + "·" + DateUtils2.getConstellationByMillis(data.userInfo.birthday)

            if (!TextUtils.isEmpty(data.userInfo.city)) {
                address += "·" + data.userInfo.city
            }
            mTvAddress!!.text = address

            //计算时间差
            if (data.userInfo.isOnlineHidden || data.userInfo.onlineInvisible > 0) {
                mTvActiveTime!!.text = ""
            } else {
                // Online-hidden or invisible users get an empty label. Otherwise the text appears
                // only when the relative-time result contains the literal checked below, and every
                // other case clears the label, so a recycled row shows nothing stale.
                val lastLoginTime = data.userInfo.lastLoginTime
                val activeTime = DateUtils2.getRelativeTime(lastLoginTime!!)
                if (!TextUtils.isEmpty(activeTime) && activeTime!!.contains("刚刚")) {
                    mTvActiveTime!!.text = String.format(
                        AppUtils.getString2(R.string.time_last_active_s),
                        activeTime
                    )
                } else {
                    mTvActiveTime!!.text = ""
                }
            }

            // The handler captures this row's data and is replaced on every bind.
            ViewClickUtils.throttleClick(mTvInvite!!) {
                AnalyticsManager.getInstance().reportEvent("room_invite_app_friend")
                // Room type 2 limits invitations by the current member count
                if (RoomController.getInstance().roomType == 2) {
                    // For example, a room of type 2 that already has 2 users blocks the invite
                    // with a toast and leaves the button unchanged, while 1 user lets it proceed.
                    val roomUsers = roomUserPresenter?.users
                    if (roomUsers != null && roomUsers.size >= 2) {
                        ToastUtils.showShortRes(R.string.room_people_max_desc_s)
                        return@throttleClick
                    }
                }
                // Sends the room ID, the room type as text and the friend's uid as text. If
                // invitePresenter is null, no request is sent but the button below is still
                // flipped.
                if (invitePresenter != null) {
                    invitePresenter!!.sendChatWithExtra(
                        RoomController.getInstance().getRoomId(),
                        RoomController.getInstance().getRoomType().toString() + "",
                        data.uid.toString() + ""
                    )
                }
                // The button flips to "invited" right away, before any reply. showMessageD
                // rebinds the row to revert it.
                updateInviteButton(true)
            }
        }
    }

    @SuppressLint("AutoDispose")
    override fun accept(view: View?) {

        if (ChannelUtils.isSpecialChannel) {
            ToastUtils.showShortFormatted("暂不支持第三方邀请")
            return
        }

        val room = RoomController.getInstance().room
        if (room == null) {
            ToastUtils.showShortRes(R.string.room_info_error_invite_failed_s)
            return
        }
        val title = "邀请你进入${room.owner.userName}的聊天室"
        val description = "我在${room.owner.nid}房间等你，快点来玩呀"
        // The URL carries the room number, the owner's nid and the current room user count; for
        // example, 5 users give room_online_num=5. roomUserPresenter!! requires initData to have
        // run.
        val url = UrlUtils.getHostUrl("app_share") + "?room_id=${room.roomNo}&surfing=${room.owner.nid}" +
                "&room_online_num=${roomUserPresenter!!.users.size}"

        when (view?.id) {
            R.id.tvRoomInviteHallRight -> {
                // Disabled until showMessageB re-enables it. Nothing re-enables it on
                // success.
                mDatabind.inviteButton.setText(R.string.invited)
                mDatabind.inviteButton.setEnabled(false)
                // A failure is reported through showMessageB, which restores the button.
                invitePresenter!!.sendChat(3, "")
            }

            R.id.vRoomInviteWechat -> {
                AnalyticsManager.getInstance().reportEvent("room_invite_wechat")
                // Returns before the loading dialog is shown, so no dismiss is needed on this
                // path.
                if (!WeChatManager.getApi().isWXAppInstalled()) {
                    ToastUtils.showShortFormatted(AppUtils.getString2(R.string.please_install_wechat_s))
                    return
                }
                FullScreenLoadingDialog.getInstance(mActivity).show()
                // Loads the room image and compresses it with ImageUtils at 32 into bytes for the
                // WeChat thumbnail. A load failure goes to onError. Both subscriber branches
                // dismiss the loading dialog before sharing or showing a failure toast, and the
                // share runs on the main thread.
                Observable.create<ByteArray> { emitter ->
                    ImageUtils.loadBitmap(mActivity, UrlUtils.resolveImageUrl(room.roomImg),object : ImageUtils.BitmapCallback{
                        override fun onLoaded(bitmap: Bitmap) {
                            val bytes = ImageUtils.compressBitmapToBytes(bitmap, 32)
                            emitter.onNext(bytes)
                        }

                        override fun onFailed() {
                            emitter.onError(RuntimeException("..."))
                        }

                    })
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        FullScreenLoadingDialog.getInstance(mActivity).dismiss()
                        WeChatManager.shareWebpageToSession(title, description, url, it)
                    }, {
                        FullScreenLoadingDialog.getInstance(mActivity).dismiss()
                        ToastUtils.showShortFormatted("微信邀请失败")
                    })
            }
            R.id.vRoomInviteQQ -> {
                AnalyticsManager.getInstance().reportEvent("room_invite_qq")
                FullScreenLoadingDialog.getInstance(mActivity).show()
                // Unlike the WeChat path, there is no install check here. The room image is saved
                // to a file named after the current time in milliseconds, and that file path is
                // passed to the QQ share.
                Observable.create<String> { emitter ->
                    ImageUtils.loadBitmap(mActivity, UrlUtils.resolveImageUrl(room.roomImg), object : ImageUtils.BitmapCallback {
                        override fun onLoaded(bitmap: Bitmap) {
                            val savePath = FileUtils.saveBillIcon(bitmap, System.currentTimeMillis().toString() + "")
                            emitter.onNext(savePath.path)
                        }

                        override fun onFailed() {
                            emitter.onError(RuntimeException("..."))
                        }

                    })
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        FullScreenLoadingDialog.getInstance(mActivity).dismiss()
                        QqShareManager.getInstance().shareWebPage(title, description, url, it)
                    }, {
                        FullScreenLoadingDialog.getInstance(mActivity).dismiss()
                        ToastUtils.showShortFormatted("QQ邀请失败")
                    })
            }
        }
    }
}

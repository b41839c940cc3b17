/*
 * Keeps a RecyclerView of the room's visible users in step with the room, and shows their count
 * beside it. A full rebuild from RoomUserManager runs at startup, on user-refresh events and on
 * mic changes other than param 10. Join events, leave events and type 1 operate messages about
 * other users change the list one row at a time, each followed by the matching adapter notify.
 * onlineUsers is the adapter's only data, so every change to it must be followed by a notify. In
 * room type 1 the owner is pinned at index 0, and ownerListed decides whether that row shows the
 * rlLeave badge; in other room types users on the mic are left out of the rebuilt list.
 */
package com.jalvetor.mutter.ui.room.block

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalvetor.mutter.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.base.BaseSlice
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.manage.api.message.room.OperateMessage
import com.jalvetor.mutter.manage.event.RoomUserJoinEvent
import com.jalvetor.mutter.manage.event.RoomUserLeaveEvent
import com.jalvetor.mutter.manage.event.RoomUserRefreshEvent
import com.jalvetor.mutter.manager.AnalyticsManager
import com.jalvetor.mutter.manager.RoomAdminManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.manager.RoomUserManager
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.event.AtUserEvent
import com.jalvetor.mutter.ui.room.event.OnMicInfoChangedEvent
import com.jalvetor.mutter.ui.room.event.OpenInviteEvent
import com.jalvetor.mutter.ui.room.event.OpenUserCardEvent
import com.jalvetor.mutter.ui.room.event.OpenUserRoomEvent
import com.jalvetor.mutter.ui.room.event.RCAdminFinishEvent
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implementing Consumer<View> lets the block itself be passed to throttleClick as the click
 * handler for its three clickable views, all routed to accept.
 */
class RoomOnlineBlock : BaseSlice<RoomActivity>(), Consumer<View> {
    /**
     * This list is public and mutable, and the adapter reads it directly, so any outside change
     * also needs an adapter notify.
     */
    val onlineUsers = mutableListOf<UserInfo>()
    /**
     * Stays null in room type 2, because initViews returns before creating it, so every notify
     * here uses a safe call.
     */
    var adapter: OnlineAdapter? = null
        private set
    /**
     * True when the owner is among the visible users: set at each rebuild, cleared by
     * removeOnlineUser when the owner leaves, and updated by addOnlineUser when the owner rejoins.
     * bindUser shows the rlLeave badge on the owner's row only while this is false.
     */
    var ownerListed = false

    /**
     * Single entry point for a full refresh, used by initViews and by the refresh and mic-change
     * events.
     */
    private fun refreshOnlineList() {
        rebuildOnlineList()
    }

    @SuppressLint("SetTextI18n")
    private fun rebuildOnlineList() {
        // Clearing first rebuilds the list from the manager's current state, replacing any earlier
        // row-by-row changes.
        onlineUsers.clear()
        // Only users with getRoomInvisible() == 0 are kept; a null users list leaves onlineUsers
        // empty.
        val users = RoomUserManager.getInstance().users?.filter { it.getRoomInvisible() == 0 }
        users?.let { onlineUsers.addAll(it) }
        // With no room, the adapter is notified and the function returns before the count label is
        // set.
        val room = RoomController.getInstance().room ?: run {
            adapter?.notifyDataSetChanged()
            return
        }
        if (room.getRoomType() == 1) {
            // Keep the room owner at the top of the list
            if (onlineUsers.contains(room.owner).not()) {
                onlineUsers.add(0, room.owner)
                ownerListed = false
            } else {
                onlineUsers.remove(room.owner)
                onlineUsers.add(0, room.owner)
                ownerListed = true
            }
        } else {
            val micUsers = RoomController.getInstance().micUsers
            // removeAll drops every entry equal to a current mic user, so users on the mic are not
            // listed or counted.
            onlineUsers.removeAll(micUsers)
        }
        // A full notify is used because the list may have been cleared and reordered.
        adapter?.notifyDataSetChanged()
        // The count is taken after the owner is pinned, so in room type 1 it includes the owner
        // even when the owner is absent from the manager's users.
        rootView.findViewById<TextView>(R.id.mTvOnlines).text = onlineUsers.size.toString() + "人"
    }

    /**
     * Room type 2 is skipped entirely, because initViews hides the block there. Types 8 and 9 are
     * checked last, so they hide the block even after show.
     */
    private fun updateInviteState() {
        if (RoomController.getInstance().getRoomType() == 2) {
            return
        }
        val room = RoomController.getInstance().room
        // Visibility changes here only when the watch type is 1; otherwise the block keeps its
        // current visibility, apart from types 8 and 9.
        if (room?.getWatchType() == 1) {
            if (getActivity().isSelfRoomOwner() || RoomAdminManager.isSelfAdmin()) {
                // ivInvite is made visible here but is never hidden by this method.
                rootView.findViewById<ImageView>(R.id.ivInvite).visibility = View.VISIBLE
                show()
            } else {
                hide()
            }
        }
        if (RoomController.getInstance().getRoomType() == 8) {
            hide()
        }
        if (RoomController.getInstance().getRoomType() == 9) {
            hide()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun removeOnlineUser(uid: Int) {
        try {
            // Finds the row by uid and stops at the first match, so at most one row changes per
            // call.
            for (i in 0 until onlineUsers.size) {
                if (onlineUsers.size > i) {
                    if (onlineUsers[i].uid == uid) {
                        val room = RoomController.getInstance().room
                        // In room type 1 the owner's row is never removed. Only ownerListed is
                        // cleared and the row is re-bound so bindUser shows rlLeave; the list and
                        // the count stay the same.
                        if (room?.getRoomType() == 1 && room.owner.uid == uid) {
                            ownerListed = false
                            adapter?.notifyItemChanged(i)
                            break
                        }
                        // i is the position found before removal, which is the position
                        // notifyItemRemoved needs.
                        onlineUsers.removeAt(i)
                        adapter?.notifyItemRemoved(i)
                        rootView.findViewById<TextView>(R.id.mTvOnlines).text = onlineUsers.size.toString() + "人"
                        break
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun initViews() {
        // Room type 2 returns before register(), so the block gets no events and has no adapter.
        if (RoomController.getInstance().getRoomType() == 2) {
            hide()
            return
        }
        register()

        adapter = OnlineAdapter()
        rootView.findViewById<RecyclerView>(R.id.mRvOnline).adapter = adapter
        // Removing the item animator makes the single-row notifies below apply without change
        // animations.
        rootView.findViewById<RecyclerView>(R.id.mRvOnline).itemAnimator = null
        ViewClickUtils.throttleClick(rootView.findViewById<LinearLayout>(R.id.mLlOnline), this)
        ViewClickUtils.throttleClick(rootView.findViewById<RecyclerView>(R.id.mRvOnline), this)
        ViewClickUtils.throttleClick(rootView.findViewById<ImageView>(R.id.ivInvite), this)

        // The list is built before updateInviteState runs, so a later hide() applies to a block
        // that already has its data.
        refreshOnlineList()
        updateInviteState()
    }

    @SuppressLint("SetTextI18n")
    fun addOnlineUser(userInfo: UserInfo) {
        val room = RoomController.getInstance().room
        // An owner who rejoins a type 1 room is already pinned, so the row is only re-bound.
        // ownerListed follows the owner's invisibility flag, and the count does not change.
        if (room?.getRoomType() == 1 && room.owner.uid == userInfo.uid) {
            val ownerIndex = onlineUsers.indexOfFirst { it.uid == userInfo.uid }
            if (ownerIndex >= 0) {
                ownerListed = userInfo.getRoomInvisible() == 0
                adapter?.notifyItemChanged(ownerIndex)
                return
            }
        }
        // A user who is already listed is taken out and added again at the end. Example: [owner,
        // A, B] and A joins again gives [owner, B, A].
        if (onlineUsers.contains(userInfo)) {
            val index = onlineUsers.indexOf(userInfo)
            onlineUsers.remove(userInfo)
            adapter?.notifyItemRemoved(index)
        }
        // A user whose join event marks them invisible is dropped. Unlike rebuildOnlineList, mic
        // users are not filtered out here.
        if (userInfo.getRoomInvisible() == 0) {
            onlineUsers.add(userInfo)
            adapter?.notifyItemInserted(onlineUsers.size - 1)
        }

        rootView.findViewById<TextView>(R.id.mTvOnlines).text = onlineUsers.size.toString() + "人"
    }

    /**
     * ivInvite posts OpenInviteEvent; the header layout and the list both post OpenUserRoomEvent.
     */
    override fun accept(view: View) {
        if (view.id == com.jalvetor.coolcp.R.id.ivInvite) {
            EventBus.getDefault().post(OpenInviteEvent())
        } else {
            EventBus.getDefault().post(OpenUserRoomEvent())
        }
    }

    override fun getLayoutRes(): Int {
        return com.jalvetor.coolcp.R.layout.block_room_online
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomUserJoinEvent) {
        addOnlineUser(event.userInfo)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomUserRefreshEvent?) {
        refreshOnlineList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomUserLeaveEvent) {
        removeOnlineUser(event.userId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RCAdminFinishEvent?) {
        updateInviteState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OnMicInfoChangedEvent) {
        // Mic changes with param 10 do not trigger a rebuild; every other param does.
        if (event.param != 10) {
            refreshOnlineList()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(userOperateMessage: OperateMessage) {
        // Only operateType 1 removes the target user. Nothing is removed when the target is the
        // current user or when no user is logged in.
        if (userOperateMessage.operateType == 1) {
            val uid = userOperateMessage.toUserInfo.uid
            if (UserSessionManager.getInstance().user != null) {
                if (uid != UserSessionManager.getInstance().user?.uid) {
                    removeOnlineUser(uid)
                }
            }
        }
    }

    inner class OnlineAdapter : RecyclerView.Adapter<OnlineViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnlineViewHolder {
            return OnlineViewHolder(LayoutInflater.from(parent.context).inflate(com.jalvetor.coolcp.R.layout.item_room_online_part, parent, false))
        }

        override fun onBindViewHolder(holder: OnlineViewHolder, position: Int) {
            // getOrNull skips binding when the position no longer exists, so the holder keeps its
            // previous content.
            onlineUsers.getOrNull(position)?.let { holder.bindUser(it) }
        }

        override fun getItemCount(): Int {
            return onlineUsers.size
        }
    }

    inner class OnlineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private fun onAvatarClick(userInfo: UserInfo, view: View) {
            val openUserCardEvent = OpenUserCardEvent(userInfo)
            // In room type 7, when the current user holds a mic, memberType is 1 for micIndexes[0]
            // and 2 for any other mic. In every other case the card event has no memberType.
            if (RoomController.getInstance().getRoomType() == 7
                    && RoomController.getInstance().micIndexes.contains(UserSessionManager.getInstance().uid)) {
                if (RoomController.getInstance().micIndexes[0] == UserSessionManager.getInstance().uid) {
                    openUserCardEvent.memberType = 1
                } else {
                    openUserCardEvent.memberType = 2
                }
                EventBus.getDefault().post(openUserCardEvent)
            } else {
                EventBus.getDefault().post(OpenUserCardEvent(userInfo))
            }
            // The analytics event is reported on every avatar click, whichever card event was
            // posted.
            AnalyticsManager.getInstance().reportEvent("room_user")
        }

        private fun onAvatarLongClick(userInfo: UserInfo, view: View): Boolean {
            // A long press on anyone but the current user posts AtUserEvent. It always returns
            // true, so the long press is consumed even on the user's own avatar.
            if (userInfo.uid != UserSessionManager.getInstance().user.uid) {
                EventBus.getDefault().post(AtUserEvent(userInfo))
            }
            return true
        }

        fun bindUser(userInfo: UserInfo) {
            ImageUtils.loadImageWithPlaceholder(getActivity(), itemView.findViewById<RoundImageView>(R.id.ivHead), UrlUtils.resolveImageUrl(userInfo.avatar), com.jalvetor.coolcp.R.mipmap.ic_pic_default_oval)
            // Listeners are set again on every bind so that a recycled holder uses the user it
            // currently shows.
            ViewClickUtils.throttleClick(itemView.findViewById<RoundImageView>(R.id.ivHead), Consumer {
                onAvatarClick(userInfo,it)
            })

            itemView.findViewById<RoundImageView>(R.id.ivHead).setOnLongClickListener {
                onAvatarLongClick(userInfo,it)
            }

            // With no room, the method returns before touching rlLeave, so the badge keeps
            // whatever state it had from the previous bind.
            val room = RoomController.getInstance().room ?: return
            if (room.getRoomType() != 1) {
                itemView.findViewById<RelativeLayout>(R.id.rlLeave).visibility = View.GONE
            } else {
                // The badge marks the owner's pinned row only while ownerListed is false, meaning
                // the owner is not actually present.
                if (userInfo.uid == room.owner.uid && !ownerListed) {
                    itemView.findViewById<RelativeLayout>(R.id.rlLeave).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<RelativeLayout>(R.id.rlLeave).visibility = View.GONE
                }
            }
        }
    }
}

/*
 * Slides up a dialog that lists online friends together with the room each one is in. Tapping a
 * friend closes the dialog and joins that room. updateFriends replaces the friends list and
 * notifies the adapter, and the ViewHolder binds the avatar, name and room name and wires the tap.
 * The recycler view gets its layout manager and adapter in init rather than in the empty
 * initViews.
 */
package com.jalvetor.mutter.ui.home.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R.id
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.home.bean.OnlineFriendsBean
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import java.util.concurrent.CopyOnWriteArrayList

class FriendsPlayingDialog(mContext: Context) : AnimatedBaseDialog(mContext) {
    private var context: Context
    private var adapter: Adapter = Adapter()
    /**
     * A copy-on-write list, so each clear or addAll copies the backing array. Reading by position
     * while the list changes cannot throw ConcurrentModificationException.
     */
    private val friends = CopyOnWriteArrayList<OnlineFriendsBean?>()

    /**
     * Runs after AnimatedBaseDialog's constructor has finished, so these lookups rely on the
     * content view already being set by then.
     */
    init {
        this.context = mContext
        (findViewById<View?>(id.friendsRecycler) as RecyclerView).setLayoutManager(LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false))
        (findViewById<View?>(id.friendsRecycler) as RecyclerView).setAdapter(adapter)
    }

    override fun initViews() {
    }

    fun getDialogContext(): Context {
        return context
    }

    override fun createContentView(group: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.dialog_friends_playing, group, false)
    }

    fun updateFriends(list: MutableList<OnlineFriendsBean?>?) {
        // Null or empty input is ignored, which keeps the friends already shown.
        if (list != null && !list.isEmpty()) {
            friends.clear()
            friends.addAll(list)
            adapter.notifyDataSetChanged()
        }
    }

    inner class Adapter : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(layoutInflater.inflate(R.layout.item_online_friend, parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val bean = friends[position]
            holder.bind(bean)
        }

        override fun getItemCount(): Int {
            return friends.size
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(bean: OnlineFriendsBean?) {
            // A null bean binds empty strings, and tapping it joins room id 0.
            ImageUtils.loadImageWithPlaceholder(this@FriendsPlayingDialog.getDialogContext(), itemView.findViewById<View?>(id.userAvatar) as RoundImageView, UrlUtils.resolveImageUrl(bean?.avatar ?: ""), R.mipmap.ic_pic_default_oval)
            (itemView.findViewById<View?>(id.title) as TextView).setText(bean?.userName ?: "")
            (itemView.findViewById<View?>(id.subTitle) as TextView).setText(bean?.roomName ?: "")
            // The dialog closes and the statistics are recorded before joinRoom. isInRoom is
            // checked before the join, so the exit type describes the state the user is leaving.
            ViewClickUtils.throttleClick(itemView) {
                this@FriendsPlayingDialog.dismiss()

                RoomStatistics.setEnterFrom("首页")

                RoomStatistics.buildParams("", bean?.userName ?: "", 0, 0, 0, "")

                if (RoomController.getInstance().isInRoom()) {
                    RoomStatistics.setExitType("切换房间")
                } else {
                    RoomStatistics.setExitType("用户退房")
                }

                RoomNavigator.joinRoom(itemView.getContext(), if (bean != null) bean.roomId else 0, 0, "")
            }
        }
    }

    /**
     * Paired with createDismissAnimation, so the dialog slides in from the bottom and out to the
     * bottom.
     */
    override fun createShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom)
    }

    override fun createDismissAnimation(): Animation {
        return AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom)
    }
}

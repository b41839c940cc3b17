/*
 * Shows share targets as avatars with names, where each bean's type picks a user entry or a "more"
 * entry. Tapping a user flips the isSelect flag on the bean itself, so the selection lives in the
 * list passed in and the host reads it from there. The tap then redraws the whole list and fires
 * onSelectChanged. Tapping "more" only fires onMoreClick. Both callbacks start as no-ops, so the
 * host may assign them after the adapter is built.
 */
package com.jalvetor.mutter.ui.room.dialog.shareroom.adpter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.databinding.ItemRoomShareBinding
import com.jalvetor.mutter.manager.RoomUserManager
import com.jalvetor.mutter.ui.dynamic.bean.ShareUserInfo
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.utils.loadHeadImage
import com.jalvetor.mutter.utils.setVisibleIf
import java.util.ArrayList

class RoomShareAdapter(private var dataList: ArrayList<ShareUserInfo>) :
    RecyclerView.Adapter<RoomShareAdapter.ShareListHolder>() {
    /**
     * Run after each accepted toggle. By then the bean's flag and the redraw have already changed.
     */
    var onSelectChanged: () -> Unit = EmptySelectCallback
    var onMoreClick: () -> Unit = EmptyMoreCallback

    private object EmptySelectCallback : () -> Unit {
        override fun invoke() {}
    }
    private object EmptyMoreCallback : () -> Unit {
        override fun invoke() {}
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: ShareListHolder, position: Int) {
        val bean = dataList[position]
        holder.bind(bean, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareListHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ItemRoomShareBinding>(
            inflater,
            R.layout.item_room_share,
            parent,
            false
        )
        return ShareListHolder(binding)
    }

    inner class ShareListHolder(private val binding: ItemRoomShareBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private fun onSelectClick(bean: ShareUserInfo, adapter: RoomShareAdapter, view: View) {
            // The logged-in user can't select themselves. The toast returns before the flag is
            // touched.
            if (bean.userInfo?.uid == UserSessionManager.getInstance().uid) {
                ToastUtils.showShortText(AppUtils.getString2(R.string.can_not_share_to_self))
                return
            }
            // A user already in the room can't be picked. If userInfo is null, the let gives null,
            // which is not true, so the check passes and the toggle goes ahead.
            if (bean.userInfo?.let { RoomUserManager.getInstance().users.contains(it) } == true) {
                ToastUtils.showShortText("该好友已在本房间")
                return
            }
            // Rebinding every row is what moves the tick and the dimming. The callback comes last,
            // so the host sees the new flag.
            bean.isSelect = !bean.isSelect
            adapter.notifyDataSetChanged()
            adapter.onSelectChanged.invoke()
        }

        private fun onMoreClick(adapter: RoomShareAdapter, view: View) {
            adapter.onMoreClick.invoke()
        }

        @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
        fun bind(bean: ShareUserInfo, position: Int) {
            val adapter = this@RoomShareAdapter
            binding.run {
                // A selected entry shows the tick and drops the avatar to 0.6 alpha. An unselected
                // one goes back to full opacity.
                ivSelect.setVisibleIf(bean.isSelect)
                if (bean.isSelect) {
                    avatarLayout.alpha = 0.6f
                } else {
                    avatarLayout.alpha = 1f
                }
                // Holders are recycled, so these visibilities are reset on every bind instead of
                // being trusted from the last one.
                nameText.visibility = View.VISIBLE
                groupNameText.visibility = View.GONE
                groupNoText.visibility = View.GONE

                // Type 0 is a user entry, type 2 the "more" entry; other types get no content.
                when (bean.type) {
                    2 -> {
                        userAvatar.setImageResource(R.mipmap.share_dynamic_more)
                        nameText.text = "更多"

                        // The "more" tap is throttled to 500 ms, which is longer than the 100 ms
                        // used for selecting a user.
                        ViewClickUtils.throttleClickWithInterval(userAvatar, { view ->
                            onMoreClick(adapter, view)
                        }, 500)
                    }

                    0 -> {
                        userAvatar.loadHeadImage(urlKey = bean.userInfo?.avatar)
                        nameText.text = bean.userInfo?.userName ?: ""

                        // The lambda captures the bean from this bind, so a recycled holder acts
                        // on the row it now shows.
                        ViewClickUtils.throttleClickWithInterval(userAvatar, { view ->
                            onSelectClick(bean, adapter, view)
                        }, 100)
                    }
                }
            }
        }
    }

}

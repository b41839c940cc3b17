/*
 * Lists friends in the expanded share page, each with an avatar, a name, an online marker and a
 * send button. There is no selection state here. Tapping send hands the bean to onItemClick,
 * unless that user is already in the room. The send button is hidden for the logged-in user's own
 * entry. onItemClick defaults to a no-op until the host sets it.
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
import com.jalvetor.mutter.databinding.ItemRoomShareMoreBinding
import com.jalvetor.mutter.manager.RoomUserManager
import com.jalvetor.mutter.ui.dynamic.bean.ShareUserInfo
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.utils.gone
import com.jalvetor.mutter.utils.loadHeadImage
import java.util.ArrayList

class RoomShareMoreAdapter(private var dataList: ArrayList<ShareUserInfo>) :
    RecyclerView.Adapter<RoomShareMoreAdapter.ShareListHolder>() {
    var onItemClick: (ShareUserInfo) -> Unit = EmptyItemClickCallback

    private object EmptyItemClickCallback : (ShareUserInfo) -> Unit {
        override fun invoke(user: ShareUserInfo) {}
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: ShareListHolder, position: Int) {
        val bean = dataList[position]
        holder.bind(bean, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareListHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ItemRoomShareMoreBinding>(
            inflater,
            R.layout.item_room_share_more,
            parent,
            false
        )
        return ShareListHolder(binding)
    }

    inner class ShareListHolder(private val binding: ItemRoomShareMoreBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private fun onSendClick(bean: ShareUserInfo, adapter: RoomShareMoreAdapter, view: View) {
            // A null userInfo skips this check and still reaches onItemClick.
            if (bean.userInfo?.let { RoomUserManager.getInstance().users.contains(it) } == true) {
                ToastUtils.showShortText("该好友已在本房间")
                return
            }
            adapter.onItemClick(bean)
        }

        @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
        fun bind(bean: ShareUserInfo, position: Int) {
            val adapter = this@RoomShareMoreAdapter
            binding.run {
                // The marker is hidden first, then set again below from the computed flag.
                ivActiveTime.gone()

                userAvatar.loadHeadImage(urlKey = bean.userInfo?.avatar)
                nameText.text = bean.userInfo?.userName ?: ""

                // Online marker only for users active just now who are not invisible.
                val isActive =
                    (bean.userInfo?.let { DateUtils2.getRelativeTime(it.lastLoginTime) } == "刚刚"
                            ) && (bean.userInfo != null && bean.userInfo!!.onlineInvisible == 0)
                ivActiveTime.setVisibility(if (isActive) View.VISIBLE else View.GONE)

                // The uids are compared as strings, so a null userInfo becomes "null" and the send
                // button stays visible.
                if (bean.userInfo?.uid.toString() == UserSessionManager.getInstance().uid.toString()
                ) {
                    sendText.visibility = View.GONE
                } else {
                    sendText.visibility = View.VISIBLE
                }

                // Listening on sendText, not the row, means only the button sends. It uses the
                // default throttle interval.
                ViewClickUtils.throttleClick(sendText, { view ->
                    onSendClick(bean, adapter, view)
                })
            }
        }
    }

}

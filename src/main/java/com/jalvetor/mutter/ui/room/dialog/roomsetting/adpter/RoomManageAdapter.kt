/*
 * Lists room managers, each row showing an avatar, the userName and a tag that reads room owner
 * when isOwnerLocal is true and administrator otherwise. The adapter only reads the list it is
 * given. Avatar URLs go through UrlUtils.resolveImageUrl before ImageUtils.loadImageSized loads
 * them, with ic_pic_default_oval passed alongside. Row taps reach itemClickListener through
 * ViewClickUtils.throttleClick, and the listener does nothing until assigned.
 */
package com.jalvetor.mutter.ui.room.dialog.roomsetting.adpter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemRoomManageBinding
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils

/**
 * 房间管理员列表
 */

class RoomManageAdapter(private val users: List<UserInfo>) : RecyclerView.Adapter<RoomManageAdapter.ListHolder>() {

    // 增加itemClickListener，用于给item加点击事件
    var itemClickListener: (UserInfo) -> Unit = {}

    inner class ListHolder(val binding: ItemRoomManageBinding) : RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
        fun bind(bean: UserInfo, position: Int) {
            // The image is requested on every bind, so a recycled row reloads the icon for its new
            // user.
            ImageUtils.loadImageSized(
                binding.icon.context,
                binding.icon,
                UrlUtils.resolveImageUrl(bean.avatar),
                R.mipmap.ic_pic_default_oval
            )
            binding.nameText.text = bean.userName

            // The handler captures this row's bean and reads itemClickListener only when the click
            // fires.
            ViewClickUtils.throttleClick(binding.root) {
                itemClickListener(bean)
            }

            // Both branches set the text and the background, so a recycled row never keeps the
            // previous user's tag.
            if(bean.isOwnerLocal){
                binding.tagText.text = "房主"
                binding.tagText.setBackgroundResource(R.drawable.rectangle_ff8500_r4)
            }else{
                binding.tagText.text = "管理员"
                binding.tagText.setBackgroundResource(R.drawable.rectangle_7f5cff_r4)
            }
        }
    }

    // 2、加载view
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListHolder {
        return ListHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), R.layout.item_room_manage, parent, false
            )
        )
    }

    // 4、获取list大小
    override fun getItemCount() = users.size

    // 3、绑定数据
    override fun onBindViewHolder(holder: ListHolder, position: Int) {
        holder.bind(users[position], position)
    }

}

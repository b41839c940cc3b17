/*
 * Shows theme tags as rows with a cover image, a name and a selection backdrop in a RecyclerView.
 * It reuses the item_room_create_room layout, inflated through data binding, and ListHolder.bind
 * fills each row from a RoomThemeInfo. A throttled click passes the info to onItemClick, which
 * starts as DefaultTagClick and does nothing until the caller replaces it.
 */
package com.jalvetor.mutter.ui.room.dialog.createroom.adpter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemRoomCreateRoomBinding
import com.jalvetor.mutter.manage.bean.RoomThemeBean
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import java.util.ArrayList

/**
 * The list is kept by reference, so the caller's edits appear after the adapter is notified.
 */
class RoomCreateTagAdapter(private val dataList: ArrayList<RoomThemeBean.RoomThemeInfo>) : RecyclerView.Adapter<RoomCreateTagAdapter.ListHolder>(){
    var onItemClick: (RoomThemeBean.RoomThemeInfo) -> Unit = DefaultTagClick

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ListHolder, position: Int) {
        val bean = dataList[position]
        holder.bind(bean, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListHolder {
        val binding = DataBindingUtil.inflate<ItemRoomCreateRoomBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_room_create_room, parent, false)
        return ListHolder(binding)
    }


    inner class ListHolder(val binding: ItemRoomCreateRoomBinding) : RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
        fun bind(bean: RoomThemeBean.RoomThemeInfo, position: Int){
            // The tag cover, not an icon field, supplies the image, resolved through UrlUtils
            // first.
            ImageUtils.loadDefaultImage(binding.ivIcon.context,binding.ivIcon, UrlUtils.resolveImageUrl(bean.tagCover))
            // Set in both cases, so a recycled row never keeps the previous tag's backdrop; the
            // adapter itself never changes isSelected.
            binding.ivBg.visibility = if (bean.isSelected) View.VISIBLE else View.GONE
            binding.tvName.text = bean.tagName

            ViewClickUtils.throttleClick(binding.root) {
                // Whatever reacts to the click must update isSelected and refresh the adapter for
                // the backdrop to move.
                onItemClick(bean)
            }
        }
    }

}

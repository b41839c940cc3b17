/*
 * Shows recently used room models as rows with an icon and a name in a RecyclerView, drawn from
 * the list given to the constructor. Rows are inflated from item_room_create_room_recently through
 * data binding and filled in ListHolder.bind. A throttled click passes the row's bean to
 * onItemClick, which starts as DefaultRecentlyClick and ignores clicks until replaced.
 */
package com.jalvetor.mutter.ui.room.dialog.createroom.adpter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemRoomCreateRoomRecentlyBinding
import com.jalvetor.mutter.manage.bean.RoomModelBean
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import java.util.ArrayList

/**
 * The list is kept by reference, so changes to it need a notify call before they appear.
 */
class RoomCreateRecentlyAdapter(private val dataList: ArrayList<RoomModelBean>)
    : RecyclerView.Adapter<RoomCreateRecentlyAdapter.ListHolder>(){
    /**
     * Called when a click fires, so a handler assigned after binding still receives clicks.
     */
    var onItemClick: (RoomModelBean) -> Unit = DefaultRecentlyClick

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ListHolder, position: Int) {
        val bean = dataList[position]
        holder.bind(bean, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListHolder {
        val binding = DataBindingUtil.inflate<ItemRoomCreateRoomRecentlyBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_room_create_room_recently, parent, false)
        return ListHolder(binding)
    }


    inner class ListHolder(val binding: ItemRoomCreateRoomRecentlyBinding) : RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
        fun bind(bean: RoomModelBean, position: Int){
            // The icon value is resolved through UrlUtils before ImageUtils loads it.
            ImageUtils.loadDefaultImage(binding.ivIcon.context,binding.ivIcon, UrlUtils.resolveImageUrl(bean.icon))
            binding.tvName.text = bean.name

            ViewClickUtils.throttleClick(binding.root) {
                onItemClick(bean)
            }
        }
    }

}

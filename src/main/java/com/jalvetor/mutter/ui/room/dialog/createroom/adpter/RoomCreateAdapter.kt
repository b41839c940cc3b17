/*
 * Shows room models as rows with an icon and a name in a RecyclerView. onCreateViewHolder inflates
 * the item_room_create_room layout through data binding, onBindViewHolder picks the bean at the
 * position, and ListHolder.bind fills the row and attaches a throttled click. A click passes that
 * row's bean to onItemClick, which by default does nothing.
 */
package com.jalvetor.mutter.ui.room.dialog.createroom.adpter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemRoomCreateRoomBinding
import com.jalvetor.mutter.manage.bean.RoomModelBean
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import java.util.ArrayList

class RoomCreateAdapter : RecyclerView.Adapter<RoomCreateAdapter.ListHolder>(){
    /**
     * Starts empty, so the RecyclerView sees no items until entries are present.
     */
    private var dataList: ArrayList<RoomModelBean> = ArrayList()
    /**
     * Read when the click fires, not when the row is bound, so a handler assigned later also
     * applies to rows already on screen.
     */
    var onItemClick: (RoomModelBean) -> Unit = {}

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
        fun bind(bean: RoomModelBean, position: Int){
            // The stored icon value goes through UrlUtils.resolveImageUrl before loading, so it is
            // not used as-is.
            ImageUtils.loadDefaultImage(binding.ivIcon.context,binding.ivIcon, UrlUtils.resolveImageUrl(bean.icon))
            binding.tvName.text = bean.name

            // The lambda captures this bind's bean, so after a row is recycled its click reports
            // the bean bound at that time.
            ViewClickUtils.throttleClick(binding.root) {
                onItemClick.invoke(bean)
            }
        }
    }

}

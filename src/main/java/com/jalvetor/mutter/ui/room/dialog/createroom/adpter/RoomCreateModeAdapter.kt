/*
 * Shows room themes as text chips in a RecyclerView and styles each chip by its bean's isSelected
 * flag. Rows are inflated from item_room_create_room_mode through data binding and filled in
 * ListHolder.bind. A throttled click passes the bean to onItemClick, which starts as
 * DefaultModeClick and does nothing until the caller replaces it. The adapter never changes
 * isSelected, so moving the highlight is left to the caller.
 */
package com.jalvetor.mutter.ui.room.dialog.createroom.adpter

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.ItemRoomCreateRoomModeBinding
import com.jalvetor.mutter.manage.bean.RoomThemeBean
import com.jalvetor.mutter.utils.ViewClickUtils
import java.util.ArrayList

/**
 * Keeps the caller's list reference, so edits the caller makes show up once the adapter is
 * notified.
 */
class RoomCreateModeAdapter(private val dataList: ArrayList<RoomThemeBean>) : RecyclerView.Adapter<RoomCreateModeAdapter.ListHolder>(){
    var onItemClick: ((RoomThemeBean) -> Unit) = DefaultModeClick

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ListHolder, position: Int) {
        val bean = dataList[position]
        holder.bind(bean, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListHolder {
        val binding = DataBindingUtil.inflate<ItemRoomCreateRoomModeBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_room_create_room_mode, parent, false)
        return ListHolder(binding)
    }


    inner class ListHolder(val binding: ItemRoomCreateRoomModeBinding) : RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
        fun bind(bean: RoomThemeBean, position: Int){
            binding.tvMode.text = bean.topicName
            // Both branches set background, weight and colour, so a recycled chip never keeps the
            // previous row's selected look.
            if(bean.isSelected){
                binding.tvMode.setBackgroundResource(R.drawable.rectangle_7f5cff_r30)
                binding.tvMode.setTypeface(null, Typeface.BOLD)
                binding.tvMode.setTextColor(ContextCompat.getColor(binding.tvMode.context, R.color.color_ffffff))
            }else{
                binding.tvMode.setBackgroundResource(R.drawable.rectangle_ffffff_5_r30)
                binding.tvMode.setTypeface(null, Typeface.NORMAL)
                binding.tvMode.setTextColor(ContextCompat.getColor(binding.tvMode.context, R.color.color_ffffff_60))
            }

            // A click leaves isSelected untouched; the highlight only moves if the callback
            // updates the beans and refreshes the adapter.
            ViewClickUtils.throttleClick(binding.root) {
                onItemClick(bean)
            }
        }
    }

}

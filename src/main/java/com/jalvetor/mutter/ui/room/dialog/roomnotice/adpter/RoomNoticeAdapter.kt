/*
 * Shows a list of RoomStartInfo entries as tappable text chips, each showing its playTitle and
 * styled by its isSelected flag. The adapter only reads the list it was given, so selection lives
 * on each item: callers change isSelected and notify the adapter to restyle. Taps pass through
 * ViewClickUtils.throttleClick to itemClickListener, which does nothing until assigned.
 */
package com.jalvetor.mutter.ui.room.dialog.roomnotice.adpter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.ItemRoomNoticeBinding
import com.jalvetor.mutter.ui.room.bean.resp.RoomStartInfo
import com.jalvetor.mutter.utils.ViewClickUtils

class RoomNoticeAdapter(private val items: ArrayList<RoomStartInfo>) : RecyclerView.Adapter<RoomNoticeAdapter.ListHolder>() {
    // 增加itemClickListener，用于给item加点击事件
    var itemClickListener: (RoomStartInfo) -> Unit = {}

    inner class ListHolder(val binding: ItemRoomNoticeBinding) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
        fun bind(bean: RoomStartInfo, position: Int) {
            binding.noticeText.text = bean.playTitle
            // Both branches set the background and the text color, so a recycled holder never
            // keeps the style of the item it showed before.
            if (bean.isSelected){
                binding.noticeText.setBackgroundResource(R.drawable.rectangle_f5f2ff_r100)
                binding.noticeText.setTextColor(ContextCompat.getColor(binding.noticeText.context, R.color.color_7F5CFF))
            }else{
                binding.noticeText.setBackgroundResource(R.drawable.rectangle_f5f7fa_r20)
                binding.noticeText.setTextColor(ContextCompat.getColor(binding.noticeText.context, R.color.color_000000_40))
            }

            // The click handler is set again on every bind so it captures the current bean;
            // itemClickListener is read when the click fires, so assigning it after binding still
            // takes effect.
            ViewClickUtils.throttleClick(binding.root) {
                itemClickListener(bean)
            }
        }
    }

    // 2、加载view
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListHolder {
        return ListHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), R.layout.item_room_notice, parent, false
            )
        )
    }

    // 4、获取list大小
    override fun getItemCount() = items.size

    // 3、绑定数据
    override fun onBindViewHolder(holder: ListHolder, position: Int) {
        holder.bind(items[position], position)
    }
}

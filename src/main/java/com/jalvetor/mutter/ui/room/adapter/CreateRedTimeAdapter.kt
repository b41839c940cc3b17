/*
 * Shows a single-choice list of Int time options, renders each as a duration label and highlights
 * the row at selectedPosition.
 */
package com.jalvetor.mutter.ui.room.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.ItemRoomRedTimeBinding

class CreateRedTimeAdapter : BaseQuickAdapter<Int, CreateRedTimeAdapter.ViewHolder>() {
    class ViewHolder(
        parent: ViewGroup,
        val binding: ItemRoomRedTimeBinding = ItemRoomRedTimeBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    protected override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    protected override fun onBindViewHolder(holder: ViewHolder, position: Int,item: Int?) {
        // 0 is shown as 1秒钟, and any other value as the number followed by 分钟; for example, 5
        // becomes 5分钟 and a null item becomes null分钟.
        holder.binding.timeText!!.text = if (item == 0) "1秒钟" else item.toString() + "分钟"
        if (selectedPosition == position) {
            holder.binding.timeText!!.background = ContextCompat.getDrawable(context, R.drawable.rectangle_7f5cff_r7)
        } else {
            holder.binding.timeText!!.background = ContextCompat.getDrawable(context, R.drawable.stroke_rectangle_ffffff_20_ffffff_10_r7_w_0_5)
        }
    }

    var selectedPosition: Int = 0
        set(position) {
            field = position
            // Redraws every row so only the newly chosen one keeps the filled background; the
            // default 0 highlights the first option.
            notifyDataSetChanged()
        }
}

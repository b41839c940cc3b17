/*
 * Offers a single-choice list of RoomRedPackConfig gift options on top of BaseQuickAdapter. Each
 * row shows the gift icon and its worth with a currency label. The row at selectedPosition gets
 * the filled background, and every other row gets the outlined one.
 */
package com.jalvetor.mutter.ui.room.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.ItemRoomRedPackGiftBinding
import com.jalvetor.mutter.ui.room.bean.RoomRedPackConfig
import com.jalvetor.mutter.utils.ImageUtils

class CreateRedGiftAdapter : BaseQuickAdapter<RoomRedPackConfig, CreateRedGiftAdapter.ViewHolder>() {

    /**
     * The binding defaults to a fresh inflation of the item layout; an explicit null would fail at
     * once on binding!!.
     */
    class ViewHolder(
        parent: ViewGroup,
        val binding: ItemRoomRedPackGiftBinding? = ItemRoomRedPackGiftBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
    ) : RecyclerView.ViewHolder(binding!!.root)

    protected override fun onCreateViewHolder(context: Context, parent: ViewGroup,viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    protected override fun onBindViewHolder(holder: ViewHolder, position: Int,redPackConfig: RoomRedPackConfig?) {
        if (selectedPosition == position) {
            holder.binding?.rootLayout?.background = ContextCompat.getDrawable(context, R.drawable.rectangle_7f5cff_r7)
        } else {
            holder.binding?.rootLayout?.background = ContextCompat.getDrawable(context, R.drawable.stroke_rectangle_ffffff_20_ffffff_10_r7_w_0_5)
        }
        ImageUtils.loadProcessedImage(context, holder.binding?.giftIcon, redPackConfig?.icon)
        // Type 108 is labeled 银币 and any other type 金币: worth 50 with type 108 gives "50银币", and a
        // null config gives "null金币".
        holder.binding?.giftWorthText?.text = "" + redPackConfig?.worth + if (redPackConfig?.type == 108) "银币" else "金币"
    }

    var selectedPosition: Int = 0
        set(position) {
            field = position
            // Rebinds all rows so the old highlight is cleared and the new one drawn; the initial
            // 0 selects the first item.
            notifyDataSetChanged()
        }
}

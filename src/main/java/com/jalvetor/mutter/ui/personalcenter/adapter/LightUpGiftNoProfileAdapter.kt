/*
 * Lists up to eight gifts that have not been lit up yet on a user's gift wall. Each row shows a
 * dimmed gift icon and its name. onCreateViewHolder inflates the item layout, and
 * GiftViewHolder.bind fills it from GiftWallPerInfo. A tap on any row calls the shared click
 * callback.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R as MutterR
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.ui.personalcenter.bean.GiftWallPerInfo
import com.jalvetor.mutter.utils.ImageUtils

class LightUpGiftNoProfileAdapter(private var items: List<GiftWallPerInfo>?) :
    RecyclerView.Adapter<LightUpGiftNoProfileAdapter.GiftViewHolder>() {

    /**
     * The listener reads this when the tap happens, so it can be replaced after the rows are
     * bound.
     */
    var click = {}

    override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
        holder.bind(items?.get(position), position)
    }

    /**
     * Caps the rows at eight. For example, 12 gifts show 8 rows, and a null list shows 0.
     */
    override fun getItemCount(): Int {
        val size = items?.size ?: 0
        return if (size > 8) 8 else size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_user_profile_no_light_up_gift_list,
            parent, false
        )
        return GiftViewHolder(view)
    }

    inner class GiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bind(info: GiftWallPerInfo?, position: Int) {
            info?.apply {
                val context = itemView.context
                // Half opacity marks the gift as not yet lit.
                itemView.findViewById<ImageView>(MutterR.id.ivGiftIcon).alpha = 0.5f
                // The resolved goodsPic URL is loaded with 0 passed as the default image argument.
                ImageUtils.loadImageWithDefault(
                    context, itemView.findViewById<ImageView>(MutterR.id.ivGiftIcon),
                    UrlUtils.resolveImageUrl(goodsPic), 0
                )

                itemView.findViewById<TextView>(MutterR.id.tvGiftName).text = goodsName
                itemView.setOnClickListener {
                    click()
                }
            }

        }
    }

}

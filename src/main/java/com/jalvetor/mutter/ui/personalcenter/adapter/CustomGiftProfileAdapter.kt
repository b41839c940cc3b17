/*
 * Feeds a RecyclerView with a short preview of gift-wall entries. Each row shows the gift's image
 * and name, plus the sender's avatar, name and "ID:" line. Tapping any row runs one shared click
 * callback. The list is fixed at construction and the row count is capped, so only the head of the
 * list is ever bound.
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
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.R.id
import com.jalvetor.mutter.ui.personalcenter.bean.GiftWallPerInfo
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.view.RoundImageView

class CustomGiftProfileAdapter (private var giftList: List<GiftWallPerInfo>?) : RecyclerView.Adapter<CustomGiftProfileAdapter.GiftViewHolder>() {

    /**
     * Read when a row is tapped, not when it is bound, so assigning a new lambda later also
     * affects rows already on screen. By default it does nothing.
     */
    var click: () -> Unit = {}

    override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
        holder.bind(giftList?.get(position), position)
    }

    override fun getItemCount(): Int {
        // Shows at most the first 8 gifts: a list of 12 gives 8, a list of 5 gives 5, and a null
        // list gives 0, so onBindViewHolder never runs against a null list.
        val count = giftList?.size?:0
        return if (count > 8) 8 else count
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_user_profile_custom_gift_list, parent, false)
        return GiftViewHolder(view)
    }


    // ViewHolder 类，用于绑定单个项的视图
    inner class GiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Image paths go through UrlUtils.resolveImageUrl before ImageUtils loads them, with the
         * gift and default-avatar mipmaps as placeholders. A null entry leaves the row as it was.
         */
        @SuppressLint("SetTextI18n")
        fun bind(giftWallPerInfo: GiftWallPerInfo?, position: Int) {
            giftWallPerInfo?.let {
                // 绑定数据到视图
                ImageUtils.loadImageWithPlaceholder(itemView.context, itemView.findViewById<ImageView>(id.ivGiftIcon), UrlUtils.resolveImageUrl(it.goodsPic),R.mipmap.ic_gift)
                itemView.findViewById<TextView>(id.tvGiftName).text = it.goodsName
                ImageUtils.loadImageWithPlaceholder(itemView.context, itemView.findViewById<RoundImageView>(id.ivUser), UrlUtils.resolveImageUrl(it.fromUserHeadPic),R.mipmap.ic_pic_default_oval)
                itemView.findViewById<TextView>(id.tvUserName).text = it.fromUserName
                itemView.findViewById<TextView>(id.tvUserId).text = "ID:${it.fromUserSurfing}"
                itemView.setOnClickListener { click.invoke() }
            }
        }
    }
}

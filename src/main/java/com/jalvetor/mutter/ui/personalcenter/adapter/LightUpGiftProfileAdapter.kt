/*
 * Shows up to eight lit-up gifts on a profile. Each row shows the gift name, the avatar of the
 * user who sent it, and a styling chosen by goodsNoticeType. onCreateViewHolder inflates the
 * lit-gift item layout, and GiftViewHolder.bind applies the styling. This adapter sets no click
 * handling.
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
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.view.RoundImageView

class LightUpGiftProfileAdapter(private var items: List<GiftWallPerInfo>?) :
    RecyclerView.Adapter<LightUpGiftProfileAdapter.GiftViewHolder>()
{

    override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
        holder.bind(items?.get(position), position)
    }

    /**
     * Same cap of eight as the unlit list. For example, 10 entries show 8 rows. A null list shows
     * none, so bind is never reached with a null list.
     */
    override fun getItemCount(): Int {
        val size = items?.size ?: 0
        return if (size > 8) 8 else size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_user_profile_light_up_gift_list,
            parent, false
        )
        return GiftViewHolder(view)
    }

    inner class GiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bind(info: GiftWallPerInfo?, position: Int) {
            // A null entry leaves the row as it is.
            info?.apply {
                val context = itemView.context
                itemView.findViewById<TextView>(MutterR.id.tvGiftName).text = goodsName
                // The sender's avatar comes from fromUserHeadPic through UrlUtils.resolveImageUrl,
                // with the oval default image as a placeholder.
                ImageUtils.loadImageWithPlaceholder(
                    context, itemView.findViewById<RoundImageView>(MutterR.id.ivUser),
                    UrlUtils.resolveImageUrl(fromUserHeadPic), R.mipmap.ic_pic_default_oval)

                // Types 1 and 2 get their own background images, white text and the round icon
                // view, ivGiftIcon1. Any other value, including 0, uses a rectangle background,
                // dark text and the plain ivGiftIcon. Every branch sets the background, the text
                // colour and the visibility of both icon views. This keeps a reused row from
                // keeping the look of its previous type.
                when (goodsNoticeType) {
                    1 -> {
                        itemView.findViewById<View>(MutterR.id.vWBg)
                            .setBackgroundResource(R.mipmap.up_gift_1)
                        itemView.findViewById<TextView>(MutterR.id.tvGiftName)
                            .setTextColor(AppUtils.getColor2(R.color.color_ffffff))
                        // INVISIBLE rather than GONE hides the plain icon but keeps its space in
                        // the layout, while the round icon shows the gift picture.
                        itemView.findViewById<ImageView>(MutterR.id.ivGiftIcon).visibility = View.INVISIBLE
                        itemView.findViewById<RoundImageView>(MutterR.id.ivGiftIcon1).visibility = View.VISIBLE
                        ImageUtils.loadImageWithPlaceholder(
                            context, itemView.findViewById<RoundImageView>(MutterR.id.ivGiftIcon1),
                            UrlUtils.resolveImageUrl(goodsPic), R.mipmap.ic_main_default)
                    }
                    2 -> {
                        itemView.findViewById<View>(MutterR.id.vWBg)
                            .setBackgroundResource(R.mipmap.up_gift_2)
                        itemView.findViewById<TextView>(MutterR.id.tvGiftName)
                            .setTextColor(AppUtils.getColor2(R.color.color_ffffff))
                        // Same swap as type 1: only the background image differs.
                        itemView.findViewById<ImageView>(MutterR.id.ivGiftIcon).visibility = View.INVISIBLE
                        itemView.findViewById<RoundImageView>(MutterR.id.ivGiftIcon1).visibility = View.VISIBLE
                        ImageUtils.loadImageWithPlaceholder(
                            context, itemView.findViewById<RoundImageView>(MutterR.id.ivGiftIcon1),
                            UrlUtils.resolveImageUrl(goodsPic), R.mipmap.ic_main_default)
                    }
                    else -> {
                        itemView.findViewById<View>(MutterR.id.vWBg)
                            .setBackgroundResource(R.drawable.rectangle_fee8ed_r8)
                        itemView.findViewById<TextView>(MutterR.id.tvGiftName)
                            .setTextColor(AppUtils.getColor2(R.color.color_212121))
                        // Shows the plain icon and hides the round one. This reverses what types 1
                        // and 2 set on a reused row.
                        itemView.findViewById<ImageView>(MutterR.id.ivGiftIcon).visibility = View.VISIBLE
                        itemView.findViewById<RoundImageView>(MutterR.id.ivGiftIcon1).visibility = View.INVISIBLE
                        // The goodsPic image goes into whichever icon view is visible for this
                        // type, here the plain one.
                        ImageUtils.loadImageWithPlaceholder(
                            context, itemView.findViewById<ImageView>(MutterR.id.ivGiftIcon),
                            UrlUtils.resolveImageUrl(goodsPic), R.mipmap.ic_main_default)
                    }
                }




            }

        }
    }

}

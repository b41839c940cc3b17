/*
 * Shows up to five guard entries on a profile page as a row of avatars. Each avatar gets a ring
 * whose look depends on its position in the list. onCreateViewHolder inflates a single item
 * layout, and GiftViewHolder.bind fills it from a UserGuardBean. Every row forwards taps to the
 * one shared onClick callback, so tapping any avatar triggers the same action.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R as MutterR
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.ui.personalcenter.bean.UserGuardBean
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.view.RoundImageView

class GuardProfileAdapter(private var items: List<UserGuardBean>?) : RecyclerView.Adapter<GuardProfileAdapter.GiftViewHolder>() {

    /**
     * Shared tap callback for every row. The click listener reads this property when the tap
     * happens, so a value assigned after binding still takes effect.
     */
    var onClick = {}

    /**
     * Caps the row count at five. For example, 7 guards show 5 rows, 3 guards show 3, and a null
     * list shows 0. Because of this cap, onBindViewHolder never asks for an index past five, and
     * it is never called when items is null.
     */
    override fun getItemCount(): Int {
        val size = items?.size ?: 0
        return if (size > 5) 5 else size
    }

    override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
        holder.bind(items?.get(position), position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_user_profile_guard,
            parent, false
        )
        return GiftViewHolder(view)
    }

    inner class GiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bind(bean: UserGuardBean?, position: Int) {
            bean?.apply {
                val context = itemView.context
                // The avatar URL goes through UrlUtils.resolveImageUrl, and the oval default image
                // stands in while it loads or if it is missing.
                ImageUtils.loadImageWithPlaceholder(context,
                    itemView.findViewById<RoundImageView>(MutterR.id.ivUser),
                    UrlUtils.resolveImageUrl(userInfo?.avatar),
                    R.mipmap.ic_pic_default_oval
                )
                // Visibility is set on every bind, so every row, including reused holders, shows
                // the ring.
                itemView.findViewById<ImageView>(MutterR.id.ivHeadgear).visibility = View.VISIBLE
                // Positions 0, 1 and 2 each get their own ring drawable. Position 3 and later
                // share one drawable. For example, the fifth row (position 4) falls to the else
                // branch.
                when (position) {
                    0 -> {
                        itemView.findViewById<ImageView>(MutterR.id.ivHeadgear)
                            .setBackgroundResource(R.drawable.stroke_oval_ffdf45_w2)
                    }
                    1 -> {
                        itemView.findViewById<ImageView>(MutterR.id.ivHeadgear)
                            .setBackgroundResource(R.drawable.stroke_oval_45b1ff_w2)
                    }
                    2 -> {
                        itemView.findViewById<ImageView>(MutterR.id.ivHeadgear)
                            .setBackgroundResource(R.drawable.stroke_oval_ff9245_w2)
                    }
                    else -> {
                        itemView.findViewById<ImageView>(MutterR.id.ivHeadgear)
                            .setBackgroundResource(R.drawable.stroke_oval_eeeeee_w2)
                    }
                }
                itemView.setOnClickListener {
                    onClick()
                }
            }
        }
    }

}

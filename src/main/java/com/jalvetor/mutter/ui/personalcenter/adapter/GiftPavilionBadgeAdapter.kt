/*
 * Drives the badge list of one gift pavilion from a List<Any>. A GiftPavilionBadgeInfo element
 * becomes the header row, and every other element becomes a badge row. getItemViewType picks 0 or
 * 1, onCreateViewHolder inflates the matching layout, and onBindViewHolder binds only when the
 * element's class matches the holder. Only badge rows receive the stored user level and user id,
 * copied onto the holder just before bind.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.ItemGiftPavilionBadgeBinding
import com.jalvetor.mutter.databinding.ItemGiftPavilionBadgeTopBinding
import com.jalvetor.mutter.ui.personalcenter.bean.GiftPavilionBadgeGoods
import com.jalvetor.mutter.ui.personalcenter.bean.GiftPavilionBadgeInfo
import com.jalvetor.mutter.ui.personalcenter.holder.GiftPavilionBadgeHolder
import com.jalvetor.mutter.ui.personalcenter.holder.GiftPavilionBadgeTopHolder

class GiftPavilionBadgeAdapter(list: List<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items = list
    private var userLevel: Int = 0
    private var userId: String? = null
    fun setUserLevel(userLevel: Int) {
        this.userLevel = userLevel
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only GiftPavilionBadgeInfo yields 0. GiftPavilionBadgeGoods and any other element, such
        // as a String, yield 1.
        return if (items[position] is GiftPavilionBadgeInfo) {
            0
        } else if (items[position] is GiftPavilionBadgeGoods) {
            1
        } else {
            1
        }
    }

    /**
     * Stored only; rows receive it as source on their next bind.
     */
    fun setUserId(userId: String?) {
        this.userId = userId
    }

    /**
     * The header row gets just its info object, with no level or id. A badge row whose element is
     * not GiftPavilionBadgeGoods is created but never bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GiftPavilionBadgeTopHolder) {
            if (items[position] is GiftPavilionBadgeInfo) {
                holder.bind(items[position] as GiftPavilionBadgeInfo)
            }
        } else if (holder is GiftPavilionBadgeHolder) {
            if (items[position] is GiftPavilionBadgeGoods) {
                holder.itemPosition = userLevel
                holder.source = userId
                holder.bind(items[position] as GiftPavilionBadgeGoods)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any viewType other than 0 builds a badge row.
        if (viewType == 0) {
            val binding: ItemGiftPavilionBadgeTopBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), R.layout.item_gift_pavilion_badge_top,
                parent, false
            )
            return GiftPavilionBadgeTopHolder(binding)
        } else {
            val binding: ItemGiftPavilionBadgeBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), R.layout.item_gift_pavilion_badge,
                parent, false
            )
            return GiftPavilionBadgeHolder(binding)
        }
    }
}

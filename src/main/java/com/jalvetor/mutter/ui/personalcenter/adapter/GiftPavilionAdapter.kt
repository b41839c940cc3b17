/*
 * Drives a mixed-type RecyclerView for the gift pavilion page from one List<Any>. A list element
 * becomes the top banner row, a String becomes a section title, and the three pavilion info beans
 * become collected, collecting and not-collected rows. getItemViewType maps each element's runtime
 * class to a number from 0 to 4, and onCreateViewHolder maps that number to a layout and holder.
 * onBindViewHolder checks both holder and element type again before casting and binding. The user
 * level and user id are stored by setters and copied onto every holder except title holders at
 * bind time.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.ItemGiftPavilionCollectedBinding
import com.jalvetor.mutter.databinding.ItemGiftPavilionCollectingBinding
import com.jalvetor.mutter.databinding.ItemGiftPavilionNotCollectedBinding
import com.jalvetor.mutter.databinding.ItemGiftPavilionTitleBinding
import com.jalvetor.mutter.databinding.ItemGiftPavilionTopBinding
import com.jalvetor.mutter.ui.personalcenter.bean.GiftPavilionCollectedInfo
import com.jalvetor.mutter.ui.personalcenter.bean.GiftPavilionCollectingInfo
import com.jalvetor.mutter.ui.personalcenter.bean.GiftPavilionLevelInfo
import com.jalvetor.mutter.ui.personalcenter.bean.GiftPavilionNotCollectedInfo
import com.jalvetor.mutter.ui.personalcenter.holder.GiftPavilionCollectedHolder
import com.jalvetor.mutter.ui.personalcenter.holder.GiftPavilionCollectingHolder
import com.jalvetor.mutter.ui.personalcenter.holder.GiftPavilionNotCollectedHolder
import com.jalvetor.mutter.ui.personalcenter.holder.GiftPavilionTitleHolder
import com.jalvetor.mutter.ui.personalcenter.holder.GiftPavilionTopHolder

class GiftPavilionAdapter(list: List<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the given list by reference. The adapter never changes it and sends no change
     * notifications for it.
     */
    private var items = list
    /**
     * Passed to holders as itemPosition. It stays 0 until setUserLevel is called.
     */
    private var userLevel: Int = 0
    private var userId: String? = null
    /**
     * Only stores the value, so rows already bound keep the old level until they are bound again.
     */
    fun setUserLevel(userLevel: Int) {
        this.userLevel = userLevel
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The first matching check wins, in the order list, String, collected, collecting, not
     * collected. Any other element type falls back to 1, the title type. For example, ["Title", a
     * GiftPavilionCollectedInfo] gives types 1 and 2.
     */
    override fun getItemViewType(position: Int): Int {
        var viewType = 1
        if (items[position] is MutableList<*>) {
            viewType = 0
        } else if (items[position] is String) {
            viewType = 1
        } else if (items[position] is GiftPavilionCollectedInfo) {
            viewType = 2
        } else if (items[position] is GiftPavilionCollectingInfo) {
            viewType = 3
        } else if (items[position] is GiftPavilionNotCollectedInfo) {
            viewType = 4
        }
        return viewType
    }

    /**
     * Like setUserLevel, this only stores the value; holders receive it as source on their next
     * bind.
     */
    fun setUserId(userId: String?) {
        this.userId = userId
    }

    /**
     * Each branch needs the holder class and the element class to agree. If they do not, the row
     * is not bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GiftPavilionTopHolder) {
            if (items[position] is MutableList<*>) {
                // Level and id are assigned before bind, so they are already in place when bind
                // runs.
                holder.itemPosition = userLevel
                holder.source = userId
                // Only the outer list type was checked, so its elements are assumed to be
                // GiftPavilionLevelInfo.
                holder.bind(items[position] as MutableList<GiftPavilionLevelInfo>)
            }
        } else if (holder is GiftPavilionTitleHolder) {
            if (items[position] is String) {
                // Title rows receive only the string, with neither level nor id.
                holder.onBindViewHolder(items[position] as String)
            }
        } else if (holder is GiftPavilionCollectedHolder) {
            if (items[position] is GiftPavilionCollectedInfo) {
                holder.itemPosition = userLevel
                holder.source = userId
                holder.bind(items[position] as GiftPavilionCollectedInfo)
            }
        } else if (holder is GiftPavilionCollectingHolder) {
            if (items[position] is GiftPavilionCollectingInfo) {
                holder.itemPosition = userLevel
                holder.source = userId
                holder.bind(items[position] as GiftPavilionCollectingInfo)
            }
        } else if (holder is GiftPavilionNotCollectedHolder) {
            if (items[position] is GiftPavilionNotCollectedInfo) {
                holder.itemPosition = userLevel
                holder.source = userId
                holder.bind(items[position] as GiftPavilionNotCollectedInfo)
            }
        }
    }

    /**
     * These numbers match getItemViewType: 0 is top, 1 is title, 2 is collected, 3 is collecting
     * and 4 is not collected. Each layout is inflated with attachToRoot false, because
     * RecyclerView attaches rows itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            0 -> {
                val binding: ItemGiftPavilionTopBinding = DataBindingUtil
                    .inflate(
                        LayoutInflater.from(parent.context), R.layout.item_gift_pavilion_top,
                        parent, false
                    )
                return GiftPavilionTopHolder(binding)
            }

            1 -> {
                val binding: ItemGiftPavilionTitleBinding =
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context), R.layout.item_gift_pavilion_title,
                        parent, false
                    )
                return GiftPavilionTitleHolder(binding)
            }

            2 -> {
                val binding: ItemGiftPavilionCollectedBinding =
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context), R.layout.item_gift_pavilion_collected,
                        parent, false
                    )
                return GiftPavilionCollectedHolder(binding)
            }

            3 -> {
                val binding: ItemGiftPavilionCollectingBinding =
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context), R.layout.item_gift_pavilion_collecting,
                        parent, false
                    )
                return GiftPavilionCollectingHolder(binding)
            }

            4 -> {
                val binding: ItemGiftPavilionNotCollectedBinding =
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context), R.layout.item_gift_pavilion_not_collected,
                        parent, false
                    )
                return GiftPavilionNotCollectedHolder(binding)
            }

            else -> {
                // Any other number also gets a title row, matching the fallback in
                // getItemViewType.
                val binding: ItemGiftPavilionTitleBinding =
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context), R.layout.item_gift_pavilion_title,
                        parent, false
                    )
                return GiftPavilionTitleHolder(binding)
            }
        }
    }
}

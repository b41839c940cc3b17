/*
 * Picks a section header icon from the section's title string. No text is set here.
 */
package com.jalvetor.mutter.ui.personalcenter.holder

import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.ItemGiftPavilionTitleBinding

class GiftPavilionTitleHolder(private val binding: ItemGiftPavilionTitleBinding) : RecyclerView.ViewHolder(binding.root) {
    fun onBindViewHolder(title: String?) {
        // The match is on exact strings. "已收集" and "收集中" get their own icons. Anything else, null
        // included, gets the not-collecting icon.
        when (title) {
            "已收集" -> {
                binding.icon.setImageResource(R.mipmap.gift_pavilion_item_collected)
            }
            "收集中" -> {
                binding.icon.setImageResource(R.mipmap.gift_pavilion_item_collecting)
            }
            else -> {
                binding.icon.setImageResource(R.mipmap.gift_pavilion_item_not_collecting)
            }
        }
    }
}

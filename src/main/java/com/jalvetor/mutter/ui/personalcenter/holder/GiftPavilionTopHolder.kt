/*
 * Shows the pavilion levels in a banner with a new GiftPavilionTopAdapter on each bind. It jumps
 * to the user's current level, and the left and right views step one page at a time. Both arrows
 * stop at the ends of the list.
 */
package com.jalvetor.mutter.ui.personalcenter.holder

import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.databinding.ItemGiftPavilionTopBinding
import com.jalvetor.mutter.ui.personalcenter.adapter.GiftPavilionTopAdapter
import com.jalvetor.mutter.ui.personalcenter.bean.GiftPavilionLevelInfo
import com.jalvetor.mutter.utils.throttleClickWithInterval

class GiftPavilionTopHolder(private val binding: ItemGiftPavilionTopBinding) : RecyclerView.ViewHolder(binding.root) {

    var source: String? = null

    var itemPosition = 0

    fun bind(list: List<GiftPavilionLevelInfo>?) {

        // A null list leaves the banner and arrow handlers from any earlier bind in place.
        list?.let {

            val mAdapter = GiftPavilionTopAdapter(it)

            binding.banner.setAdapter(mAdapter, false)
            mAdapter.setOnBannerListener { data, p ->
                onBannerClick(data, p)
            }

            // selectPos is the first index where pavilionLevel equals userPavilionLevel. For
            // levels 1 to 5 and a user level of 3 it becomes 2. If no entry matches, it stays -1
            // and no jump is made.
            var selectPos = -1
            for ((index, res) in it.withIndex()) {
                if (res.pavilionLevel == res.userPavilionLevel) {
                    selectPos = index
                    break
                }
            }
            if (selectPos != -1) {
                binding.banner.setCurrentItem(selectPos, false)
            }

            // The arrow handlers go through throttleClickWithInterval with 800.
            binding.right.throttleClickWithInterval({
                val curPos = binding.banner.currentItem
                // The right arrow moves on only while another page follows. With itemCount 5 and
                // currentItem 4, nothing happens.
                if (curPos < binding.banner.itemCount - 1) {
                    binding.banner.setCurrentItem(curPos + 1)
                }
            }, 800)

            binding.left.throttleClickWithInterval({
                val curPos = binding.banner.currentItem
                // The left arrow does nothing once currentItem is 0.
                if (curPos > 0) {
                    binding.banner.setCurrentItem(curPos - 1)
                }
            }, 800)
        }
    }

    /**
     * banner点击，不做处理
     */
    private fun onBannerClick(data: Any?, pos: Int) {
    }
}

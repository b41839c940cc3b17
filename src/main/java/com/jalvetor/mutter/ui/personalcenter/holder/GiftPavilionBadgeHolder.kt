/*
 * Fills one badge goods cell from a GiftPavilionBadgeGoods: collectState picks the image loader,
 * the name colour, the background and the status label. A click opens HelpBadgeDialog for that
 * goods. bind never sets source or itemPosition. The click handler reads both when it runs, so
 * they must be set on the holder before the user taps.
 */
package com.jalvetor.mutter.ui.personalcenter.holder

import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemGiftPavilionBadgeBinding
import com.jalvetor.mutter.ui.personalcenter.bean.GiftPavilionBadgeGoods
import com.jalvetor.mutter.ui.personalcenter.dialog.HelpBadgeDialog
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.throttleClick

class GiftPavilionBadgeHolder(val binding: ItemGiftPavilionBadgeBinding) :
    RecyclerView.ViewHolder(binding.root) {
    var source: String? = null

    var itemPosition = 0

    fun bind(data: GiftPavilionBadgeGoods?) {
        data?.let {

            // Only a collectState of exactly 1 counts as collected. Any other value, such as 0 or
            // an unknown code, takes the not-collected branch.
            if (it.collectState == 1) {//收集
                ImageUtils.loadProcessedImage(binding.ivImg.context, binding.ivImg, UrlUtils.resolveImageUrl(it.goodsIcon))
                binding.tvName.setTextColor(AppUtils.getColor2(R.color.color_ffffff))
                binding.ivBg.setImageResource(R.mipmap.badge_item_collected_bg)
                binding.tvDes.text = "已收集"

            } else {
                ImageUtils.loadImageWithDefault(binding.ivImg.context, binding.ivImg, UrlUtils.resolveImageUrl(it.goodsIcon), 0
                )
                binding.tvName.setTextColor(AppUtils.getColor2(R.color.color_C6C6C8))
                binding.ivBg.setImageResource(R.mipmap.badge_item_not_collected_bg)
                binding.tvDes.text = "未收集"
            }
            // The name is set after either branch, so both states show it.
            binding.tvName.text = it.goodsName

            // The lambda keeps this bind's goods object. itemPosition and source are read at click
            // time, not at bind time.
            binding.root.throttleClick { _ ->

                HelpBadgeDialog(binding.root.context).showFor(
                    it,
                    itemPosition,
                    source
                )
            }

        }
    }
}

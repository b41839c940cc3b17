/*
 * Fills the header of a badge's goods list. It loads the badge icon, builds a title sentence
 * around badgeScore, and shows a collected-out-of-total count.
 */
package com.jalvetor.mutter.ui.personalcenter.holder

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemGiftPavilionBadgeTopBinding
import com.jalvetor.mutter.ui.personalcenter.bean.GiftPavilionBadgeInfo
import com.jalvetor.mutter.utils.ImageUtils

class GiftPavilionBadgeTopHolder(val binding: ItemGiftPavilionBadgeTopBinding) :
    RecyclerView.ViewHolder(binding.root) {
    @SuppressLint("SetTextI18n")
    fun bind(data: GiftPavilionBadgeInfo?) {

        // A null info leaves every view as it was. A recycled header then keeps its previous
        // content.
        data?.let {
            // If at least one goods is collected, the icon goes through loadProcessedImage. A
            // count of zero or below uses loadImageWithDefault.
            if (it.collectNum > 0) {
                ImageUtils.loadProcessedImage(
                    binding.ivBadge.context,
                    binding.ivBadge,
                    UrlUtils.resolveImageUrl(it.badgeIcon)
                )
            } else {
                ImageUtils.loadImageWithDefault(
                    binding.ivBadge.context,
                    binding.ivBadge,
                    UrlUtils.resolveImageUrl(it.badgeIcon),
                    0
                )
            }
            binding.tvTitle.text = "点亮徽章可获得 ${it.badgeScore} 展馆经验"

            // With collectNum 3 and badgeGoodsNum 8 this shows "3/8". Neither number is clamped or
            // checked against the other.
            binding.tvSubtitle.text = "${it.collectNum}/${it.badgeGoodsNum}"
        }
    }
}

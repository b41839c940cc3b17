/*
 * Fills one row for a badge with nothing collected yet. It shows the icon through
 * loadImageWithDefault, the name and the goods count. A click opens GiftPavilionBadgeActivity for
 * that badge.
 */
package com.jalvetor.mutter.ui.personalcenter.holder

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemGiftPavilionNotCollectedBinding
import com.jalvetor.mutter.ui.personalcenter.activity.GiftPavilionBadgeActivity
import com.jalvetor.mutter.ui.personalcenter.bean.GiftPavilionNotCollectedInfo
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.throttleClick

class GiftPavilionNotCollectedHolder(val binding: ItemGiftPavilionNotCollectedBinding)
    : RecyclerView.ViewHolder(binding.root) {
    var source: String? = null

    var itemPosition = 0

    @SuppressLint("SetTextI18n")
    fun bind(data: GiftPavilionNotCollectedInfo?) {
        // A null info binds nothing, so the row keeps whatever an earlier bind showed.
        data?.let {
            ImageUtils.loadImageWithDefault(binding.image.context, binding.image, UrlUtils.resolveImageUrl(it.badgeIcon), 0)
            binding.name.text = it.badgeName
            // With collectGoodsNum 0 and badgeGoodsNum 6 this shows "0/6". The numbers are printed
            // as given.
            binding.num.text = "${it.collectGoodsNum}/${it.badgeGoodsNum}"
            // source and itemPosition are read at click time, and badgeId is taken from this
            // bind's data.
            binding.root.throttleClick { _ ->
                GiftPavilionBadgeActivity.start(binding.root.context, source, itemPosition, it.badgeId)
            }
        }

    }
}

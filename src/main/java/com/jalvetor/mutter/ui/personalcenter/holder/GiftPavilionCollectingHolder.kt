/*
 * Fills one row for a badge still being collected with its icon, name and goods progress. A click
 * opens GiftPavilionBadgeActivity with the holder's source and itemPosition and this badge's id.
 */
package com.jalvetor.mutter.ui.personalcenter.holder

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemGiftPavilionCollectingBinding
import com.jalvetor.mutter.ui.personalcenter.activity.GiftPavilionBadgeActivity
import com.jalvetor.mutter.ui.personalcenter.bean.GiftPavilionCollectingInfo
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.throttleClick

class GiftPavilionCollectingHolder(val binding: ItemGiftPavilionCollectingBinding) :
    RecyclerView.ViewHolder(binding.root) {

    var source: String? = null

    var itemPosition = 0

    @SuppressLint("SetTextI18n")
    fun bind(data: GiftPavilionCollectingInfo?) {
        data?.let {
            // Like collected rows, this uses loadProcessedImage. Not-collected rows use
            // loadImageWithDefault instead.
            ImageUtils.loadProcessedImage(binding.image.context, binding.image, UrlUtils.resolveImageUrl(it.badgeIcon))
            binding.name.text = it.badgeName
            // With collectGoodsNum 2 and badgeGoodsNum 5 the text reads "2/5".
            binding.num.text = "${it.collectGoodsNum}/${it.badgeGoodsNum}"
            // The badge id is captured at bind. The holder fields are read only when the row is
            // tapped.
            binding.root.throttleClick { _ ->
                GiftPavilionBadgeActivity.start(binding.root.context, source, itemPosition, it.badgeId)
            }
        }
    }

}

/*
 * Fills one row for a collected badge with its icon, name and lighting time. A click opens
 * GiftPavilionBadgeActivity for that badge, passing the holder's source and itemPosition.
 */
package com.jalvetor.mutter.ui.personalcenter.holder

import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemGiftPavilionCollectedBinding
import com.jalvetor.mutter.ui.personalcenter.activity.GiftPavilionBadgeActivity
import com.jalvetor.mutter.ui.personalcenter.bean.GiftPavilionCollectedInfo
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.throttleClick

class GiftPavilionCollectedHolder(val binding: ItemGiftPavilionCollectedBinding) :
    RecyclerView.ViewHolder(binding.root) {

    var source: String? = null

    var itemPosition = 0

    fun bind(data: GiftPavilionCollectedInfo?) {
        // A null info skips all binding and leaves the recycled row's old content.
        data?.let {
            // The collected rows always use loadProcessedImage.
            ImageUtils.loadProcessedImage(binding.image.context, binding.image, UrlUtils.resolveImageUrl(it.badgeIcon))
            binding.name.text = it.badgeName
            // lightTime is shown exactly as the bean holds it, with no formatting here.
            binding.time.text = it.lightTime
            // badgeId comes from this bind's data, while source and itemPosition are read when the
            // click fires.
            binding.root.throttleClick { _ ->
                GiftPavilionBadgeActivity.start(binding.root.context, source, itemPosition, it.badgeId)
            }
        }
    }

}

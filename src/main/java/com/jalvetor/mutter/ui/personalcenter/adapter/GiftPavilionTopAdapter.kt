/*
 * Binds gift pavilion levels as pages of a com.youth.banner banner. Each page shows the level
 * title, how many badges the user has lit and the level icon. Depending on how the page's level
 * compares with the user's, it also shows a progress bar with score and tip text. BannerAdapter
 * calls onCreateHolder to inflate each page binding and onBindView to fill a page with its
 * GiftPavilionLevelInfo. Each level branch sets all four progress views' visibility, since a
 * reused page would otherwise keep the previous level's state.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemGiftPavilionTopItemBinding
import com.jalvetor.mutter.ui.personalcenter.bean.GiftPavilionLevelInfo
import com.jalvetor.mutter.utils.ImageUtils
import com.youth.banner.adapter.BannerAdapter

class GiftPavilionTopAdapter(list: List<GiftPavilionLevelInfo>) :
    BannerAdapter<GiftPavilionLevelInfo, GiftPavilionTopAdapter.TopViewHolder>(list) {
    private val levels = list
    /**
     * Keeps the generated binding so onBindView can reach the page's views directly.
     */
    class TopViewHolder(binding: ItemGiftPavilionTopItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val binding: ItemGiftPavilionTopItemBinding = binding
    }

    @SuppressLint("SetTextI18n")
    override fun onBindView(
        holder: TopViewHolder?,
        data: GiftPavilionLevelInfo?,
        position: Int,
        size: Int
    ) {
        // BannerAdapter passes holder and data as nullable, and a null holder skips the page.
        if (holder == null) return
        val viewDataBinding = holder.binding ?: return
        viewDataBinding.title.text = data?.pavilionLevelTitle
        viewDataBinding.lightCount.text = "已点亮" + data?.userLightSize + "个徽章"
        // Title and lit count are written even when data is null. Only the level-dependent part
        // below needs data.
        if (data == null) return
        // This page is the user's current level, so it shows progress, both scores and a tip.
        if (data.userPavilionLevel == data.pavilionLevel) {
            viewDataBinding.progress.visibility = View.VISIBLE
            viewDataBinding.tip.visibility = View.VISIBLE
            viewDataBinding.userScore.visibility = View.VISIBLE
            viewDataBinding.nextScore.visibility = View.VISIBLE
            // Progress is the score as a whole percent of the next-level threshold, in Long
            // arithmetic. A score of 300 of 1000 gives 30, and 999 of 1000 gives 99 because
            // division truncates. A threshold of 0, or a score at or above it, shows 100 and never
            // divides by zero.
            if (data.pavilionLevelNextScore != 0L
                && data.userPavilionScore < data.pavilionLevelNextScore
            ) {
                val progress = data.userPavilionScore * 100 / data.pavilionLevelNextScore
                viewDataBinding.progress.progress = progress.toInt()
            } else {
                viewDataBinding.progress.progress = 100
            }
            viewDataBinding.userScore.text = data.userPavilionScore.toString()
            viewDataBinding.nextScore.text = data.pavilionLevelNextScore.toString()
            // At level 1 with grayFlag set, the icon goes through loadImageWithDefault with 0, and
            // the tip shows grayBadgeText instead of the score gap.
            if (data.userPavilionLevel == 1 && data.grayFlag) {
                ImageUtils.loadImageWithDefault(
                    viewDataBinding.icon.context, viewDataBinding.icon,
                    UrlUtils.resolveImageUrl(data.pavilionIcon), 0
                )
                viewDataBinding.tip.text = data.grayBadgeText
            } else {
                // This is the score still needed: a threshold of 1000 with a score of 300 gives
                // 700 in the tip. A gap of 0 or less shows the top-level message instead.
                val tip = (data.pavilionLevelNextScore - data.userPavilionScore)
                if (tip <= 0) {
                    viewDataBinding.tip.text = "已达到最高等级"
                } else {
                    viewDataBinding.tip.text = "距离下一等级还差 " + tip + " 收藏值"
                }
                ImageUtils.loadDefaultImage(
                    viewDataBinding.icon.context, viewDataBinding.icon,
                    UrlUtils.resolveImageUrl(data.pavilionIcon)
                )
            }
        } else if (data.userPavilionLevel < data.pavilionLevel) {
            // For a level above the user's, progress, tip and scores become INVISIBLE, which keeps
            // their layout space. The icon loads through loadImageWithDefault with 0, as in the
            // gray case.
            viewDataBinding.progress.visibility = View.INVISIBLE
            viewDataBinding.tip.visibility = View.INVISIBLE
            viewDataBinding.userScore.visibility = View.INVISIBLE
            viewDataBinding.nextScore.visibility = View.INVISIBLE
            ImageUtils.loadImageWithDefault(
                viewDataBinding.icon.context, viewDataBinding.icon,
                UrlUtils.resolveImageUrl(data.pavilionIcon), 0
            )
        } else {
            // For a level below the user's, already passed, only the progress bar stays visible,
            // filled to 100.
            viewDataBinding.progress.visibility = View.VISIBLE
            viewDataBinding.tip.visibility = View.INVISIBLE
            viewDataBinding.userScore.visibility = View.INVISIBLE
            viewDataBinding.nextScore.visibility = View.INVISIBLE
            viewDataBinding.progress.progress = 100
            ImageUtils.loadDefaultImage(
                viewDataBinding.icon.context, viewDataBinding.icon,
                UrlUtils.resolveImageUrl(data.pavilionIcon)
            )
        }
    }

    /**
     * Inflates each new page without attaching it, because the banner attaches pages itself.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): TopViewHolder {
        val binding: ItemGiftPavilionTopItemBinding = ItemGiftPavilionTopItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return TopViewHolder(binding)
    }
}

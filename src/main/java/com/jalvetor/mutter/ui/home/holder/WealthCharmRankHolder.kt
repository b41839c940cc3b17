/*
 * Shows a ranking banner on the home list whose first page is styled as the wealth ranking and
 * whose later pages are styled as the charm ranking, each page with up to three top avatars.
 * bindRankBanner hands the item's rankList to RankAdapter. The adapter inflates one page for each
 * entry and picks the page's background and visible avatars from its position and the entry's
 * urls. Tapping page 0 or 1 opens the matching ranking list screen.
 */
package com.jalvetor.mutter.ui.home.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R.id
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.ui.home.activity.RankListActivity
import com.jalvetor.mutter.ui.home.bean.RoomsInfo
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.view.RoundImageView
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter

class WealthCharmRankHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
{
    class RankViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    class RankAdapter(list: List<RoomsInfo.RankInfo>) : BannerAdapter<RoomsInfo.RankInfo, RankViewHolder>(
        list
    )
    {
        /**
         * Each page is sized to fill the banner, replacing whatever size the inflated layout
         * declares.
         */
        override fun onCreateHolder(parent: ViewGroup, viewType: Int): RankViewHolder
        {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_home_rank, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            return RankViewHolder(view)
        }

        override fun onBindView(holder: RankViewHolder, data: RoomsInfo.RankInfo, position: Int, size: Int)
        {
            with(holder.itemView) {
                // Only position 0 gets the wealth background and every other position gets the
                // charm background, so the order of rankList decides the styling.
                when (position) {
                    0 -> {
                        findViewById<AppCompatImageView>(R.id.rankBg).setImageResource(R.mipmap.home_wealth_rank_bg_icon)
                    }
                    else -> {
                        findViewById<AppCompatImageView>(R.id.rankBg).setImageResource(R.mipmap.home_charm_rank_bg_icon)
                    }
                }
                // All three avatar slots are hidden first because pages are recycled; a page whose
                // urls is null keeps them all hidden.
                findViewById<RoundImageView>(R.id.topOne).isVisible = false
                findViewById<ImageView>(R.id.crown_icon).isVisible = false
                findViewById<TextView>(R.id.topOneCircle).isVisible = false
                findViewById<RoundImageView>(R.id.topTwo).isVisible = false
                findViewById<TextView>(R.id.topTwoCircle).isVisible = false
                findViewById<RoundImageView>(R.id.topThree).isVisible = false
                findViewById<TextView>(R.id.topThreeCircle).isVisible = false
                data.urls?.let {
                    // Each of the first three URLs shows one slot with its ring, and the first
                    // also shows the crown. URLs past the third are ignored, so two URLs show only
                    // first and second place.
                    for (i in it.indices) {
                        when (i) {
                            0 -> {
                                findViewById<RoundImageView>(R.id.topOne).isVisible = true
                                findViewById<ImageView>(R.id.crown_icon).isVisible = true
                                findViewById<TextView>(R.id.topOneCircle).isVisible = true
                                ImageUtils.loadImageWithPlaceholder(context, findViewById<RoundImageView>(R.id.topOne), UrlUtils.resolveImageUrl(data.urls[i]), R.mipmap.ic_pic_default_oval)

                            }
                            1 -> {
                                findViewById<RoundImageView>(R.id.topTwo).isVisible = true
                                findViewById<TextView>(R.id.topTwoCircle).isVisible = true
                                ImageUtils.loadImageWithPlaceholder(context, findViewById<RoundImageView>(R.id.topTwo), UrlUtils.resolveImageUrl(data.urls[i]), R.mipmap.ic_pic_default_oval)
                            }
                            2 -> {
                                findViewById<RoundImageView>(R.id.topThree).isVisible = true
                                findViewById<TextView>(R.id.topThreeCircle).isVisible = true
                                ImageUtils.loadImageWithPlaceholder(context, findViewById<RoundImageView>(R.id.topThree), UrlUtils.resolveImageUrl(data.urls[i]), R.mipmap.ic_pic_default_oval)
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Each call builds a new adapter and calls start() again. Taps on positions other than 0 and 1
     * do nothing, and the tap mapping, like the backgrounds, treats the first entry of rankList as
     * wealth.
     */
    fun bindRankBanner(data: RoomsInfo.AudioRoomInfo)
    {
        itemView.findViewById<Banner<RoomsInfo.RankInfo, RankAdapter>>(R.id.banner).apply {
            setAdapter(RankAdapter(data.rankList))
            setOnBannerListener { _, position ->
                when (position) {
                    0 -> {
                        RankListActivity.start(context, "rank_wealth")
                    }
                    1 -> {
                        RankListActivity.start(context, "rank_charm")
                    }
                }

            }
            start()
        }

    }
}

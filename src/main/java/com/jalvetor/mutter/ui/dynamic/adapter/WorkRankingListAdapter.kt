/*
 * Shows a gift ranking list where each row's rank comes from its index in the list. Each row shows
 * a medal image for the first three places and a number for the rest. It also shows the sender's
 * avatar, name and sex, the gift icon and a compact gift count. Tapping the avatar or the name
 * opens that sender's personal center.
 */
package com.jalvetor.mutter.ui.dynamic.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemWorkRankingListLayoutBinding
import com.jalvetor.mutter.ui.dynamic.bean.WorkRankingInfo
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.NumberFormatter2
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ViewClickUtils

class WorkRankingListAdapter(private val rankings: ArrayList<WorkRankingInfo>) : RecyclerView.Adapter<WorkRankingListAdapter.RecordSongListHolder>() {
    inner class RecordSongListHolder(private val binding: ItemWorkRankingListLayoutBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
        /**
         * Opens the personal center for sendUserId, using the avatar view's context.
         */
        private fun openSenderProfile(binding: ItemWorkRankingListLayoutBinding, songInfo: WorkRankingInfo, v: View) {
            RoomNavigator.openPersonalCenter(binding.ivAvatar.getContext(), songInfo.sendUserId)
        }

        @SuppressLint("SetTextI18n")
        fun bindRanking(songInfo: WorkRankingInfo, position: Int) {
            // The number is written for every row, even where a medal hides it, so the text is
            // already correct when a recycled holder moves to a lower place.
            binding.tvRank.setText((position + 1).toString() + "")
            // The first three places show a medal image instead of the number
            when (position) {
                0 -> {
                    // INVISIBLE rather than GONE keeps the number's space in the layout, so rows
                    // with medals and rows with numbers line up the same.
                    binding.tvRank.setVisibility(View.INVISIBLE)
                    binding.ivRank.setVisibility(View.VISIBLE)
                    binding.ivRank.setImageResource(R.mipmap.work_ranking_1)
                }

                1 -> {
                    binding.tvRank.setVisibility(View.INVISIBLE)
                    binding.ivRank.setVisibility(View.VISIBLE)
                    binding.ivRank.setImageResource(R.mipmap.work_ranking_2)
                }

                2 -> {
                    binding.tvRank.setVisibility(View.INVISIBLE)
                    binding.ivRank.setVisibility(View.VISIBLE)
                    binding.ivRank.setImageResource(R.mipmap.work_ranking_3)
                }

                else -> {
                    // Both views must be reset here because holders are recycled: a holder that
                    // showed the gold medal at position 0 may be rebound at position 7 and must
                    // switch back to the number.
                    binding.tvRank.setVisibility(View.VISIBLE)
                    binding.ivRank.setVisibility(View.INVISIBLE)
                }
            }
            ImageUtils.loadImageWithPlaceholder(itemView.getContext(), binding.ivAvatar, UrlUtils.resolveImageUrl(songInfo.sendUserPic), R.mipmap.ic_pic_default_oval)
            // The raw sendGiftNum goes through formatCompactLongCount so large totals fit in the
            // narrow count field.
            binding.tvGiftNum.setText(NumberFormatter2.formatCompactLongCount(songInfo.sendGiftNum))
            binding.tvUserName.setText(songInfo.sendUserName)
            binding.sexView.setSex(songInfo.sendUserSex)
            ImageUtils.loadProcessedImage(itemView.getContext(), binding.ivGoodsIcon, UrlUtils.resolveImageUrl(songInfo.goodsIcon))

            // The listener is registered again on each bind and captures the current songInfo, so
            // a recycled row opens the right user; avatar and name share one throttled handler.
            ViewClickUtils.throttleTwoClicks(
                    binding.ivAvatar,
                    binding.tvUserName,
            ) { v: View -> openSenderProfile(binding, songInfo, v) }
        }
    }

    override fun onBindViewHolder(holder: RecordSongListHolder, position: Int) {
        // Rank is index + 1, so the list order passed in is the ranking order; the caller must
        // sort it before handing it over.
        holder.bindRanking(rankings[position], position)
    }

    override fun getItemCount(): Int {
        return rankings.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordSongListHolder {
        val binding: ItemWorkRankingListLayoutBinding = DataBindingUtil.inflate<ViewDataBinding?>(LayoutInflater.from(parent.getContext()), R.layout.item_work_ranking_list_layout, parent, false) as ItemWorkRankingListLayoutBinding
        return RecordSongListHolder(binding)
    }
}

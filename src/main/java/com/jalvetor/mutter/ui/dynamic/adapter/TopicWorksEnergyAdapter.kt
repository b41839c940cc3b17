/*
 * Shows a ranked list of works by energy, where an item's rank is its position plus one. Ranks 1
 * to 3 get medal images and the rest show a number. The follow button is hidden for the signed-in
 * user's own entry and for authors already followed. Throttled taps on the row and on the follow
 * button go out through onContentClick and onFollowClick. The adapter never changes followStatus
 * itself, so the caller must update the item and rebind to hide the button after a follow.
 */
package com.jalvetor.mutter.ui.dynamic.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemTopicWorksEnergyBinding
import com.jalvetor.mutter.ui.dynamic.bean.DynamicEnergyRankInfo
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.NumberFormatter2
import com.jalvetor.mutter.utils.ViewClickUtils

class TopicWorksEnergyAdapter(dataList: MutableList<DynamicEnergyRankInfo>) :
    RecyclerView.Adapter<TopicWorksEnergyAdapter.SongRatingListHolder>() {
    /**
     * Holds the caller's list itself, and getItemCount and onBindViewHolder read it directly.
     */
    private var dataList: MutableList<DynamicEnergyRankInfo>
    /**
     * Both callbacks default to doing nothing until a caller assigns them.
     */
    var onContentClick: (contentId: Int) -> Unit = {}
    var onFollowClick: (userId: Int, pos: Int) -> Unit = { _, _ -> }


    init {
        this.dataList = dataList
    }

    inner class SongRatingListHolder(
        val context: Context,
        private val binding: ItemTopicWorksEnergyBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {
        private fun openContent(
            adapter: TopicWorksEnergyAdapter,
            info: DynamicEnergyRankInfo,
            view: View
        ) {
            // Forwards only the contentId and leaves opening the content to the caller.
            adapter.onContentClick(info.contentId)
        }

        private fun followAuthor(
            info: DynamicEnergyRankInfo,
            adapter: TopicWorksEnergyAdapter,
            pos: Int,
            view: View
        ) {
            // The button is shown for any followStatus other than 1, but a tap is forwarded only
            // when followStatus is 0.
            if (info.followStatus == 0) {
                adapter.onFollowClick(info.userId, pos)
            }
        }

        @SuppressLint("SetTextI18n")
        fun bind(info: DynamicEnergyRankInfo, pos: Int) = with(binding) {
            // Position 0 gives rank 1, and position 9 gives rank 10.
            val rank = pos + 1
            ImageUtils.loadImageWithPlaceholder(context, ivAvatar, UrlUtils.resolveImageUrl(info.avatar), R.mipmap.ic_pic_default_oval)
            // For the top three, tvRank becomes INVISIBLE rather than GONE, so it keeps its layout
            // space. Rank 4 and above hide the image and show the number text.
            if (rank <= 3) {
                ivRank.visibility = View.VISIBLE
                tvRank.visibility = View.INVISIBLE
                when (rank) {
                    1 -> {
                        ivRank.setImageResource(R.mipmap.ic_record_rank_one)
                    }

                    2 -> {
                        ivRank.setImageResource(R.mipmap.ic_record_rank_two)
                    }

                    3 -> {
                        ivRank.setImageResource(R.mipmap.ic_record_rank_three)
                    }
                }
            } else {
                ivRank.visibility = View.INVISIBLE
                tvRank.visibility = View.VISIBLE
                tvRank.text = rank.toString()
            }
            tvNickname.text = info.nickname

            // The own-user check comes first, so the user's own entry never shows the follow
            // button, whatever its followStatus.
            if (info.userId == UserSessionManager.instance.uid) {
                binding.btnFollow.visibility = View.GONE
            } else {
                if (info.followStatus == 1) {
                    binding.btnFollow.visibility = View.GONE
                } else {
                    binding.btnFollow.visibility = View.VISIBLE
                }
            }

            // Each count goes through NumberFormatter2's compact long formatting.
            binding.tvLikeCount.text = NumberFormatter2.formatCompactLongCount(info.contentLikeCount)
            binding.tvCommentCount.text = NumberFormatter2.formatCompactLongCount(info.contentCommentCount)
            binding.tvGiftCount.text = NumberFormatter2.formatCompactLongCount(info.contentGiftNum)
            // Listeners are attached again on every bind, capturing this row's info and its
            // bind-time position.
            ViewClickUtils.throttleClick(binding.root) { v ->
                openContent(this@TopicWorksEnergyAdapter, info, v)
            }
            ViewClickUtils.throttleClick(binding.btnFollow) { v ->
                followAuthor(info, this@TopicWorksEnergyAdapter, pos, v)
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: SongRatingListHolder, position: Int) {
        holder.bind(dataList[position],position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SongRatingListHolder {
        // The parent's context goes to the holder, which uses it for avatar loading.
        val context = parent.context
        val binding = DataBindingUtil.inflate<ItemTopicWorksEnergyBinding>(
            LayoutInflater.from(
                parent.context
            ),
            R.layout.item_topic_works_energy, parent, false
        )
        return SongRatingListHolder(context, binding)
    }

}

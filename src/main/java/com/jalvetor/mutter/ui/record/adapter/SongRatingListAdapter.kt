/*
 * Shows a list of RankInfo entries as ranked rows in a RecyclerView, each with avatar, rank, name,
 * score, a follow button and two badges. Row positions map straight to the rank shown, so the list
 * should already be in rank order. Avatar and follow taps go to the onAvatarClick and
 * onFollowClick callbacks, which the host assigns after construction. The follow callback fires
 * only for rows whose followed value is false.
 */
package com.jalvetor.mutter.ui.record.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemSongRatingListBinding
import com.jalvetor.mutter.ui.record.bean.RankInfo
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils

class SongRatingListAdapter(dataList: List<RankInfo>) :
    RecyclerView.Adapter<SongRatingListAdapter.SongRatingListHolder>() {
    /**
     * Kept as passed in and indexed directly by adapter position, so each bound position must lie
     * within its size.
     */
    private val rankInfos: List<RankInfo> = dataList

    /**
     * Receives the tapped row's userId; until the host assigns it, taps do nothing.
     */
    var onAvatarClick: (Int) -> Unit = {}

    /**
     * Receives the userId and the zero-based adapter position of a row that is not yet followed.
     */
    var onFollowClick: (Int, Int) -> Unit = { _, _ -> }

    override fun onBindViewHolder(holder: SongRatingListHolder, position: Int) {
        holder.bind(rankInfos[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SongRatingListHolder {
        // The third argument is false because the RecyclerView attaches the inflated row itself.
        return SongRatingListHolder(
            parent.context, DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_song_rating_list,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return rankInfos.size
    }

    inner class SongRatingListHolder(
        val context: Context,
        private val binding: ItemSongRatingListBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Reads the font from the app's assets on every call; bind catches any failure.
         */
        private fun createTypeface(context: Context, assetPath: String): Typeface =
            Typeface.createFromAsset(context.assets, assetPath)

        private fun handleAvatarClick(adapter: SongRatingListAdapter, info: RankInfo, view: View) {
            adapter.onAvatarClick(info.userId)
        }

        private fun handleFollowClick(
            info: RankInfo,
            adapter: SongRatingListAdapter,
            position: Int,
            view: View
        ) {
            // A null followed value skips the callback, as does true, so only a false value
            // reaches onFollowClick.
            info.followed?.let {
                if (!it) adapter.onFollowClick(info.userId, position)
            }
        }

        @SuppressLint("SetTextI18n")
        fun bind(info: RankInfo, position: Int) {
            val adapter = this@SongRatingListAdapter
            // Converts the zero-based position to a one-based rank, so position 0 shows rank 1.
            val pos = position + 1
            ImageUtils.loadImageWithPlaceholder(
                context,
                binding.ivAvatar,
                UrlUtils.resolveImageUrl(info.userPic),
                R.mipmap.ic_pic_default_oval
            )
            // If the font cannot be loaded, the row still binds and uses the default typeface.
            try {
                binding.tvRank.typeface = createTypeface(context, "font/score_type.ttf")
            } catch (ignored: Exception) {
            }
            // Ranks 1 to 3 show a medal image, and INVISIBLE keeps the number's space. Position 4
            // gives rank 5, which is shown as the text "5".
            if (pos <= 3) {
                binding.ivRank.visibility = View.VISIBLE
                binding.tvRank.visibility = View.INVISIBLE
                when (pos) {
                    1 -> binding.ivRank.setImageResource(R.mipmap.ic_record_rank_one)
                    2 -> binding.ivRank.setImageResource(R.mipmap.ic_record_rank_two)
                    3 -> binding.ivRank.setImageResource(R.mipmap.ic_record_rank_three)
                    else -> {}
                }
            } else {
                binding.ivRank.visibility = View.INVISIBLE
                binding.tvRank.visibility = View.VISIBLE
                binding.tvRank.text = pos.toString()
            }
            binding.tvUserName.text = info.userName
            // Score is a Float, so a score of 95 shows as "95.0分".
            binding.tvScore.text = info.score.toString() + "分"
            // The signed-in user's own entry never shows the follow button.
            if (info.userId == UserSessionManager.getInstance().getUid()) {
                binding.viewFollow.visibility = View.GONE
            } else {
                // Shown only when followed is false; true or null hides it.
                info.followed?.let {
                    if (it) {
                        binding.viewFollow.visibility = View.GONE
                    } else {
                        binding.viewFollow.visibility = View.VISIBLE
                    }
                } ?: run { binding.viewFollow.visibility = View.GONE }
            }
            if (info.stip) {
                binding.viewStip.visibility = View.VISIBLE
            } else {
                binding.viewStip.visibility = View.GONE
            }
            if (info.mvpTip) {
                binding.viewMvpTip.visibility = View.VISIBLE
            } else {
                binding.viewMvpTip.visibility = View.GONE
            }
            // Listeners are set again on every bind, so they use this row's current info and
            // position.
            ViewClickUtils.throttleClick(binding.ivAvatar) { handleAvatarClick(adapter, info, it) }
            ViewClickUtils.throttleClick(binding.viewFollow) {
                handleFollowClick(
                    info,
                    adapter,
                    position,
                    it
                )
            }
        }
    }
}

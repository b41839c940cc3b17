/*
 * Lists voice replies in a RecyclerView, each row with an avatar, an online dot, a duration and a
 * play button. Playback goes through the shared VoicePlayer singleton under a flag built from the
 * reply id, so a tap on the playing row stops it and a tap on another row plays that one. The
 * style argument changes only colors. Value 1, which the record adapter passes, gives a light play
 * background, a purple progress bar and dark duration text, and other values keep the layout's
 * defaults.
 */
package com.jalvetor.mutter.ui.drifting.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemDriftingBottlesVoiceLayoutBinding
import com.jalvetor.mutter.ui.drift.player.VoicePlayer
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesReplyInfo
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ViewClickUtils
import java.util.ArrayList

/**
 * 评论列表 RecyclerView 适配器
 * */
class DriftingBottlesReplyAdapter(
    dataList: ArrayList<DriftingBottlesReplyInfo>,
    val style: Int
) :
    RecyclerView.Adapter<DriftingBottlesReplyAdapter.DriftingBottlesReplyHolder>() {

    companion object

    private var items = dataList

    override fun getItemCount(): Int = items.size

    /**
     * RecyclerView reads this only when stable ids are switched on, which this class does not do.
     */
    override fun getItemId(position: Int): Long = items[position].id.toLong()

    override fun onBindViewHolder(holder: DriftingBottlesReplyHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DriftingBottlesReplyHolder {
        val binding = DataBindingUtil.inflate<ItemDriftingBottlesVoiceLayoutBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_drifting_bottles_voice_layout,
            parent,
            false
        )
        return DriftingBottlesReplyHolder(binding)
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView never hands a
     * recycled holder to a different position. onCreateViewHolder ignores the value and inflates
     * the same layout anyway.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class DriftingBottlesReplyHolder(private val binding: ItemDriftingBottlesVoiceLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun getBinding() = binding

        fun bind(info: DriftingBottlesReplyInfo) {
            // Runs first on every bind. style is fixed for the adapter, so repeated calls only set
            // the same look again.
            applyStyle()
            ImageUtils.loadImageSized(
                binding.root.context,
                binding.ivIcon,
                UrlUtils.resolveImageUrl(info.headPic),
                R.mipmap.ic_pic_default_oval
            )
            if (info.userOnline){
                binding.ivOnline.visibility = View.VISIBLE
            }else{
                binding.ivOnline.visibility = View.GONE
            }
            // With an integer duration the division truncates, so 4999 shows as 4s.
            binding.tvDuration.text = "${info.duration / 1000}s"

            // 点击播放/暂停
            ViewClickUtils.throttleClick(binding.llPlay) {
                val player = VoicePlayer.instance

                // The flag comes from replyDriftIdFor, not driftIdFor as in the record rows. A
                // match means this reply is playing, so the tap stops it.
                if (player.isCurrentFlag(player.replyDriftIdFor(info.id))) {
                    player.stopPlayback()
                } else {
                    player.bindViews(0, binding.ivIoVoice, null, binding.pb, null, null, null)
                    player.play(
                        binding.root.context,
                        UrlUtils.resolveImageUrl(info.url),
                        player.replyDriftIdFor(info.id)
                    )

                }

            }
            // 点击头像进入个人中心
            ViewClickUtils.throttleClick(binding.ivIcon){
                onAvatarClick(binding,info,it)
            }
        }

        private fun onAvatarClick(
            binding: ItemDriftingBottlesVoiceLayoutBinding,
            info: DriftingBottlesReplyInfo,
            it: View
        ) {
            RoomNavigator.openPersonalCenter(binding.root.context, info.userId)
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        private fun applyStyle() {
            binding.apply {
                // Only style 1 changes anything, and with other values the row keeps what the
                // layout defines. Every row in one adapter shares the same style, so a recycled
                // row is never left with the other look.
                if (style == 1) {
                    llPlay.setBackgroundResource(R.drawable.rectangle_f5f2ff_r20)
                    pb.progressDrawable = root.context.getDrawable(R.drawable.layer_item_c7b7ff_7f5cff_seekbar_bg)
                    tvDuration.setTextColor(AppUtils.getColor2(R.color.color_242424))
                }
            }
        }
    }

}

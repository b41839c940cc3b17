/*
 * Shows a user's drifting bottle records in a RecyclerView with two row kinds. Items whose
 * driftType is 6 get a text row, and all others get a voice row with a play control, a type flag
 * and a reply summary. Both holders are inner classes so they can call startTimer, which keeps one
 * CountDownTimer per TextView in a SparseArray keyed by the view's hashCode, and cancels the old
 * one whenever a recycled row is bound again. Voice taps go to the shared VoicePlayer singleton,
 * marked with a flag made from the drift id. Nothing here calls cancelAllTimers, so the owner of
 * the list must call it when the list goes away, or the timers keep ticking.
 */
package com.jalvetor.mutter.ui.drifting.adapter

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemDriftingBottlesLayoutBinding
import com.jalvetor.mutter.databinding.ItemDriftingBottlesTextLayoutBinding
import com.jalvetor.mutter.ui.drift.player.VoicePlayer
import com.jalvetor.mutter.ui.drifting.activity.DriftingBottlesReplyActivity
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesInfo
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesReplyGroupInfo
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ViewClickUtils
import java.util.ArrayList

/**
 * The list passed in is kept as the same reference, not copied, so edits the caller makes appear
 * once it notifies the adapter.
 */
class DriftingBottlesRecordAdapter(dataList: ArrayList<DriftingBottlesInfo>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object

    private var items = dataList
    /** 每个 TextView 对应的倒计时 */
    private var timers = SparseArray<CountDownTimer>()

    override fun getItemCount(): Int = items.size

    /**
     * RecyclerView reads this only when stable ids are switched on with setHasStableIds, which
     * this class does not do.
     */
    override fun getItemId(position: Int): Long = items[position].driftId.toLong()

    /**
     * Only driftType 6 maps to view type 1, the text row. Every other value, unknown ones
     * included, maps to 2 and reaches the else branch of onCreateViewHolder, which builds the
     * voice row.
     */
    override fun getItemViewType(position: Int): Int  = if (items[position].driftType == 6) 1 else 2

    /**
     * Cancelled timers stay in the map. A later startTimer on the same view cancels that entry
     * again and replaces it, which does no harm.
     */
    fun cancelAllTimers() {
        for (i in 0 until timers.size()) {
            timers.valueAt(i)?.cancel()
        }
    }

    /**
     * The checks go by holder class rather than view type. Both classes come from
     * onCreateViewHolder, so every holder matches one branch.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when{
            holder is DriftingBottlesRecordTextHolder ->{
                holder.bind(items[position])
            }
            holder is DriftingBottlesRecordHolder ->{
                holder.bind(items[position])
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    )= when(viewType){

        1 ->{
            val binding = DataBindingUtil.inflate<ItemDriftingBottlesTextLayoutBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_drifting_bottles_text_layout,
                parent,
                false
            )
            DriftingBottlesRecordTextHolder(binding)
        }
        else ->{
            val binding = DataBindingUtil.inflate<ItemDriftingBottlesLayoutBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_drifting_bottles_layout,
                parent,
                false
            )
            DriftingBottlesRecordHolder(binding)
        }
    }

    /**
     * 启动/重启倒计时
     * @param view 展示倒计时的 TextView
     * @param millisInFuture 倒计时总时长毫秒数
     */
    private fun startTimer(view: TextView, millisInFuture: Long) {
        // 先取消旧的
        val old = timers.get(view.hashCode())
        // Recycled rows reuse their TextView. Without this cancel, the timer of the item shown
        // earlier would keep writing its own time into the row that now shows another item.
        old?.cancel()
        // With no time left, no countdown starts, and the TextView shows the finished value.
        if(millisInFuture <= 0){
            view.text = "00:00:00 后回收"
            return
        }
        // recycleTime is used as the milliseconds left, not as a point in time. The timer calls
        // onTick about once a second with the remaining milliseconds.
        val timer = object : CountDownTimer(millisInFuture, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                view.text = "${DateUtils2.formatHms(millisUntilFinished)} 后回收"
            }
            override fun onFinish() {
                view.text = "00:00:00 后回收"
                // Drops the finished entry so the map holds only live timers. The key is the same
                // view hash used in put.
                timers.remove(view.hashCode())
            }
        }.start()
        // put replaces any earlier entry under this key, which is the one cancelled above.
        timers.put(view.hashCode(), timer)
    }

    inner class DriftingBottlesRecordHolder(private val binding: ItemDriftingBottlesLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun getBinding() = binding

        fun bind(info: DriftingBottlesInfo) {
            binding.apply {
                ImageUtils.loadImageSized(
                    binding.root.context,
                    ivIcon,
                    UrlUtils.resolveImageUrl(info.toUserHeadPic),
                    R.mipmap.ic_pic_default_oval
                )
                if (info.toUserOnline){
                    ivOnline.visibility = View.VISIBLE
                }else{
                    ivOnline.visibility = View.GONE
                }
                // With an integer duration the division truncates, so 4999 shows as 4s.
                tvDuration.text = "${(info.duration / 1000)}s"
                startTimer(binding.tvItemDriftingBottlesRecycleTime, info.recycleTime)
                setFlagIcon(info.driftType)
                // Runs on every bind, so the reply area is redrawn for this item rather than kept
                // from the row's previous one.
                bindReplies(info.comment)
                // 点击播放/暂停
                ViewClickUtils.throttleClick(llPlay) { onPlayClick(info, binding, it) }
                // 回复数大于 3 时点击查看回复列表
                ViewClickUtils.throttleClick(root.rootView) { onCommentClick(info, binding, it) }
                // 点击头像进入个人中心
                ViewClickUtils.throttleClick(ivIcon){
                    onAvatarClick(binding,info,it)
                }
            }
        }

        private fun onPlayClick(
            info: DriftingBottlesInfo,
            binding: ItemDriftingBottlesLayoutBinding,
            view: View
        ) {
            val player = VoicePlayer.instance
            // A match means this bottle is the one playing, so the tap stops it. Otherwise this
            // row's voice icon and progress bar are handed to the player, and play starts under
            // the drift id flag that the next tap compares against.
            if (player.isCurrentFlag(player.driftIdFor(info.driftId))) {
                player.stopPlayback()
            } else {
                player.bindViews(0, binding.ivIoVoice, null, binding.pb, null, null, null)
                // The audio URL goes through the same resolveImageUrl that is used for avatars.
                player.play(binding.root.context, UrlUtils.resolveImageUrl(info.url), player.driftIdFor(info.driftId))
            }
        }

        private fun onCommentClick(
            info: DriftingBottlesInfo,
            binding: ItemDriftingBottlesLayoutBinding,
            view: View
        ) {
            val comment = info.comment
            // A null comment group, or three or fewer replies, makes the tap do nothing. This
            // matches bindReplies, which adds the ">" hint only above three.
            if (comment != null && comment.commentNum > 3) {
                binding.root.context.startActivity(
                    DriftingBottlesReplyActivity.createIntent(
                        binding.root.context,
                        info.driftId
                    )
                )
            }
        }

        private fun onAvatarClick(
            binding: ItemDriftingBottlesLayoutBinding,
            info: DriftingBottlesInfo,
            it: View
        ) {
            RoomNavigator.openPersonalCenter(binding.root.context, info.toUserId)
        }

        /**
         * Types 1 to 4 each have a flag. Any other value falls back to the talk flag, the same one
         * type 1 uses.
         */
        private fun setFlagIcon(type: Int) {
            binding.ivFlag.setImageResource(
                when (type) {
                    1 -> R.mipmap.ic_drifting_bottles_flag_talk
                    2 -> R.mipmap.ic_drifting_bottles_flag_sing
                    3 -> R.mipmap.ic_drifting_bottles_flag_dub
                    4 -> R.mipmap.ic_drifting_bottles_flag_truth
                    else -> R.mipmap.ic_drifting_bottles_flag_talk
                }
            )
        }

        @SuppressLint("SetTextI18n")
        private fun bindReplies(info: DriftingBottlesReplyGroupInfo?) {
            val binding = binding
            info?.let {
                // For example, 4 replies show "4人回复 >" and 3 show "3人回复". Zero or a negative count
                // falls to the else branch with the no-reply text. A null group, handled by run
                // below, looks the same as zero replies.
                if (it.commentNum > 0) {
                    binding.tvMessage.text = "他人回复"
                    if (it.commentNum > 3) {
                        binding.tvReplyCount.text = "${it.commentNum}人回复 >"
                    } else {
                        binding.tvReplyCount.text = "${it.commentNum}人回复"
                    }
                    // 没有回复人列表时按无回复显示
                    it.userInfos?.let { userInfos ->
                        binding.rcyList.adapter = DriftingBottlesReplyAdapter(userInfos, 1)
                    }
                } else {
                    // A fresh empty adapter replaces the reply list that a recycled row may still
                    // show from an earlier item.
                    binding.rcyList.adapter = DriftingBottlesReplyAdapter(ArrayList(), 1)
                    binding.tvMessage.text = "暂无他人回复"
                    binding.tvReplyCount.text = "0人回复"
                }
            } ?: run {
                binding.rcyList.adapter = DriftingBottlesReplyAdapter(ArrayList(), 1)
                binding.tvMessage.text = "暂无他人回复"
                binding.tvReplyCount.text = "0人回复"
            }
        }
    }

    /**
     * Text rows have no play button or reply area. They share startTimer and the timer map with
     * the voice rows.
     */
    inner class DriftingBottlesRecordTextHolder(private val binding: ItemDriftingBottlesTextLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun getBinding() = binding

        fun bind(info: DriftingBottlesInfo) {

            binding.apply {
                ImageUtils.loadImageSized(
                    binding.root.context,
                    ivIcon,
                    UrlUtils.resolveImageUrl(info.toUserHeadPic),
                    R.mipmap.ic_pic_default_oval
                )
                if (info.toUserOnline){
                    ivOnline.visibility = View.VISIBLE
                }else{
                    ivOnline.visibility = View.GONE
                }
                tvText.text = info.message
                startTimer(binding.tvItemDriftingBottlesRecycleTime, info.recycleTime)

                // 点击头像进入个人中心
                ViewClickUtils.throttleClick(ivIcon){
                    onAvatarClick(binding,info,it)
                }
            }

        }

        private fun onAvatarClick(
            binding: ItemDriftingBottlesTextLayoutBinding,
            info: DriftingBottlesInfo,
            it: View
        ) {
            RoomNavigator.openPersonalCenter(binding.root.context, info.toUserId)
        }

    }

}

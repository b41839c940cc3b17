/*
 * Lists the current user's own auction applications, using the same row layout as the apply list,
 * but the row button becomes a cancel action. onCreateViewHolder creates each row, and
 * AuctionApplyHolder.bind fills it from the record at that position. A press on the button sends
 * that record's applyId to the listener set through setOnCancelClickListener.
 */
package com.jalvetor.mutter.ui.room.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemAuctionApplyLayoutBinding
import com.jalvetor.mutter.ui.room.bean.AuctionApplyRecordInfo
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils

class AuctionMyApplyAdapter(private val dataList: ArrayList<AuctionApplyRecordInfo>): RecyclerView.Adapter<AuctionMyApplyAdapter.AuctionApplyHolder>(){
    var clickListener: ((String) -> Unit)? = {}
        private set

    inner class AuctionApplyHolder(private val binding: ItemAuctionApplyLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(info: AuctionApplyRecordInfo) {

            ImageUtils.loadImageSized(binding.root.context,binding.userAvatar, UrlUtils.resolveImageUrl(info.applyUserIcon), R.mipmap.ic_pic_default_oval)
            // The shared layout's button label is replaced on every bind, so recycled rows always
            // show the cancel text instead of the layout's own label.
            binding.applyButton.text = AppUtils.getString2(R.string.cancel_s)
            binding.userName.text = info.applyUserName
            binding.auctionContent.text = info.auctionContent
            ImageUtils.loadDefaultImage(binding.root.context, binding.giftIcon, UrlUtils.resolveImageUrl(info.auctionGiftIcon))
            ImageUtils.loadImageSized(binding.root.context, binding.blindBoxIcon, UrlUtils.resolveImageUrl(info.auctionBlindBoxGiftIcon), R.mipmap.ic_blind_box_without_gift)

            ViewClickUtils.throttleClick(binding.applyButton) {
                // The listener is looked up at press time; a null listener ignores the press, and
                // a missing applyId is sent as an empty string.
                clickListener?.invoke(info.applyId.orEmpty())
            }
        }
    }

    fun setOnCancelClickListener(clickListener: ((String) -> Unit)?) {
        this.clickListener = clickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AuctionApplyHolder {
        val view = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_auction_apply_layout, parent, false
        )
        return AuctionApplyHolder(view as ItemAuctionApplyLayoutBinding)
    }

    override fun onBindViewHolder(holder: AuctionApplyHolder, position: Int) {
        // dataList is the caller's own list, not a copy, so getItemCount and this lookup see any
        // change made to it elsewhere, but the screen only follows after a notify call.
        val info = dataList[position]
        holder.bind(info)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }
}

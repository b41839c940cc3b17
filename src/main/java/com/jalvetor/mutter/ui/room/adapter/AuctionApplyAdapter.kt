/*
 * Shows auction applications in a RecyclerView, one row per AuctionApplyRecordInfo. Each row has
 * the applicant's avatar and name, the auction text, a gift icon and a blind-box icon.
 * onCreateViewHolder inflates the item layout, onBindViewHolder picks the record at each position,
 * and AuctionApplyHolder.bind fills the row and wires the apply button. That button sends the
 * record's applyId to the listener set with setOnApplyClickListener.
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
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils

class AuctionApplyAdapter(private val dataList: ArrayList<AuctionApplyRecordInfo>): RecyclerView.Adapter<AuctionApplyAdapter.AuctionApplyHolder>(){
    /**
     * Starts as a no-op and can only be replaced through setOnApplyClickListener; setting it to
     * null makes button presses do nothing.
     */
    var clickListener: ((String) -> Unit)? = {}
        private set

    inner class AuctionApplyHolder(private val binding: ItemAuctionApplyLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(info: AuctionApplyRecordInfo) {

            ImageUtils.loadImageSized(binding.root.context,binding.userAvatar, UrlUtils.resolveImageUrl(info.applyUserIcon), R.mipmap.ic_pic_default_oval)
            binding.userName.text = info.applyUserName
            binding.auctionContent.text = info.auctionContent
            ImageUtils.loadDefaultImage(binding.root.context, binding.giftIcon, UrlUtils.resolveImageUrl(info.auctionGiftIcon))
            ImageUtils.loadImageSized(binding.root.context, binding.blindBoxIcon, UrlUtils.resolveImageUrl(info.auctionBlindBoxGiftIcon), R.mipmap.ic_blind_box_without_gift)

            ViewClickUtils.throttleClick(binding.applyButton) {
                // The listener is read when the button is pressed, not at bind time, so a listener
                // set after rows were bound still receives the press; a null applyId is sent as an
                // empty string.
                clickListener?.invoke(info.applyId.orEmpty())
            }
        }
    }

    fun setOnApplyClickListener(clickListener: ((String) -> Unit)?) {
        this.clickListener = clickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AuctionApplyHolder {
        // The row is inflated without attaching it to parent, because RecyclerView attaches rows
        // itself.
        val view = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_auction_apply_layout, parent, false
        )
        return AuctionApplyHolder(view as ItemAuctionApplyLayoutBinding)
    }

    override fun onBindViewHolder(holder: AuctionApplyHolder, position: Int) {
        val info = dataList[position]
        holder.bind(info)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }
}

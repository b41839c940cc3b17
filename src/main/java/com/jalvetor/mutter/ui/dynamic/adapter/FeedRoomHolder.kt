/*
 * Drives a feed row that previews a live room and can host one shared player view. bindItem fills
 * the title and tag from the item's feedRoomInfo, stores the position on the left panel and stores
 * the item itself as the right panel's tag. swapPlayerView later reads that tag and compares it
 * with FeedRoomManager.feedInfo, which holds the currently open item, to decide whether to open or
 * dismiss. The player view comes from the FeedRoomHelper listener and moves between rows, so
 * bindItem must run before swapPlayerView.
 */
package com.jalvetor.mutter.ui.dynamic.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.glide.GlideUtils
import com.jalvetor.mutter.databinding.ItemFeedRoomLayoutBinding
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.helper.feedroom.FeedRoomHelper
import com.jalvetor.mutter.ui.dynamic.helper.feedroom.FeedRoomManager
import com.jalvetor.mutter.utils.ImageUtils

class FeedRoomHolder(private var binding: ItemFeedRoomLayoutBinding, private var listener: FeedRoomHelper?) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The icon is loaded from the resolved URL, and the text color is applied only when a color
     * string is given; Color.parseColor takes forms such as "#FF8800" and throws
     * IllegalArgumentException on a string it cannot parse.
     */
    private fun applyTagStyle(tagIcon: String?, tagContentColor: String?, iconView: ImageView, textView: TextView) {
        ImageUtils.loadDefaultImage(iconView.context, iconView, UrlUtils.resolveImageUrl(tagIcon))
        if (!TextUtils.isEmpty(tagContentColor)) textView.setTextColor(Color.parseColor(tagContentColor))
    }

    fun bindItem(item: DynamicInfoBean, position: Int) {
        binding.apply {
            leftPanel.setTag(R.id.video_position, position)
            rightPanel.tag = item
            // The background image is loaded with disk caching turned off, and a solid placeholder
            // color shows while it loads.
            val options: RequestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
            GlideUtils.getRequestManager(firstImage.context).load(R.mipmap.ktv_bg).apply(options).placeholder(R.color.color_2a2246).into(firstImage)
            item.feedRoomInfo?.let {
                titleText.text = it.roomTitle
                tvType.text = it.tagName
                applyTagStyle(it.tagIcon, it.tagContentColor, ivTagIcon, tvType)
            }
        }
    }

    fun swapPlayerView() {
        val tag = binding.rightPanel.tag
        // A row that has never been bound has no item tag, so there is nothing to open or dismiss.
        if (tag == null) {
            return
        }
        if(FeedRoomManager.feedInfo != tag) {
            // Remove from existing parent first
            val playerView = listener?.getRootView()
            val oldParent = playerView?.parent as? ViewGroup
            oldParent?.removeView(playerView)
            listener?.clearBlocks()
            binding.rightPanel.addView(playerView)
            FeedRoomManager.open(tag as DynamicInfoBean, listener)
        } else {
            // Calling this again on the row whose item is already open closes that room instead.
            FeedRoomManager.dismiss(tag as DynamicInfoBean, listener)
        }
    }
}

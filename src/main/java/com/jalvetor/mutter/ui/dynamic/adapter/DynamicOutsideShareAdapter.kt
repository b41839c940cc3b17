/*
 * Binds a list of share-channel entries into a RecyclerView, one row each, with the row's icon and
 * label picked from the entry's channel key. The holder is an inner class, so its click handler
 * can reach the adapter's onShare callback. The owner replaces onShare after construction, and a
 * click hands it the tapped entry. The list passed in is kept by reference, so later changes to it
 * show only after the owner notifies the adapter.
 */
package com.jalvetor.mutter.ui.dynamic.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.game_module.core.bean.ShareLinkImageBean
import com.jalvetor.mutter.databinding.ItemDynamicOutsideShareBinding
import com.jalvetor.mutter.utils.ViewClickUtils

class DynamicOutsideShareAdapter(dataList: ArrayList<ShareLinkImageBean>) :
    RecyclerView.Adapter<DynamicOutsideShareAdapter.ShareListHolder>() {
    /**
     * Defaults to a no-op, so clicks that come before the owner assigns a handler do nothing.
     */
    var onShare: (ShareLinkImageBean) -> Unit = {}

    /**
     * Same ArrayList instance the caller passed in; nothing here adds, removes or copies entries.
     */
    private val shareLinks = dataList

    override fun getItemCount() = shareLinks.size

    override fun onBindViewHolder(holder: ShareListHolder, position: Int) {
        shareLinks[position].let {
            holder.onBindViewHolder(it, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareListHolder {
        return ShareListHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_dynamic_outside_share,
                parent,
                false
            )
        )
    }

    inner class ShareListHolder(private val binding: ItemDynamicOutsideShareBinding) :
        RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
        fun onBindViewHolder(shareLinkBean: ShareLinkImageBean, position: Int) {
            // A null channel skips the whole switch, and an unknown key matches no branch. In both
            // cases the icon and label keep whatever an earlier bind left in this recycled view.
            shareLinkBean.channel?.let {
                when (it) {
                    "download_photos" -> {
                        binding.icon.setImageResource(R.mipmap.share_game_down_pic)
                        binding.name.text = "保存图片"

                    }

                    "we_chat_timeline" -> {
                        binding.icon.setImageResource(R.mipmap.share_game_timline_icon)
                        binding.name.text = "朋友圈"

                    }

                    "we_chat" -> {
                        binding.icon.setImageResource(R.mipmap.share_game_we_chat_icon)
                        binding.name.text = "微信"
                    }

                    "qq" -> {
                        binding.icon.setImageResource(R.mipmap.share_game_qq_icon)
                        binding.name.text = "QQ"
                    }

                    "qzone" -> {
                        binding.icon.setImageResource(R.mipmap.share_game_qzone_icon)
                        binding.name.text = "QQ空间"
                    }

                    "friend" -> {
                        binding.icon.setImageResource(R.mipmap.share_dynamic_more)
                        binding.name.text = "伴唱好友"
                    }
                    "copy_link" ->{
                        binding.icon.setImageResource(R.mipmap.share_dynamic_share_out)
                        binding.name.text = "复制链接"
                    }
                }
            }
            // A non-empty channelName overrides the fixed label set above. For example, channel
            // "qq" with channelName "X" shows the QQ icon with the label "X".
            if (!TextUtils.isEmpty(shareLinkBean.channelName)) {
                binding.name.text = shareLinkBean.channelName
            }
            // The listener is attached again on every bind, so a recycled holder reports the entry
            // it now shows and not the first one it was bound to.
            ViewClickUtils.throttleClickWithInterval(binding.root, {
                onShare.invoke(shareLinkBean)
            }, 2000)
        }
    }
}

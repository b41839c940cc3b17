/*
 * Lists share channels from a caller-owned ArrayList and turns each entry into an icon and label.
 * Taps are forwarded through onShare. getItemCount reads dataList directly, so after mutating or
 * replacing the list the caller must notify the adapter. The holder is inner so it can reach
 * onShare, which is looked up when a tap happens.
 */
package com.jalvetor.mutter.game.adpater

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.game_module.core.bean.ShareLinkImageBean
import com.jalvetor.mutter.databinding.ItemGameShareBinding
import com.jalvetor.mutter.utils.setDebouncedClick

/**
 * A public var; swapping or editing it needs a notify call for the list to update.
 */
class InviteGameShareAdapter(
    var dataList: ArrayList<ShareLinkImageBean>
) :
    RecyclerView.Adapter<InviteGameShareAdapter.ShareListHolder>() {
    /**
     * A no-op by default; it is read at tap time, so reassigning it later still affects rows that
     * are already bound.
     */
    var onShare: (ShareLinkImageBean) -> Unit = {}


    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: ShareListHolder, position: Int) {
        holder.onBindViewHolder(dataList[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareListHolder {
        // Inflates through the generic binding type and then casts, so item_game_share must be a
        // data-binding layout that generates ItemGameShareBinding, or this throws
        // ClassCastException.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_game_share,
            parent,
            false
        ) as ItemGameShareBinding
        return ShareListHolder(binding)
    }

    inner class ShareListHolder(var binding: ItemGameShareBinding) :
        RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
        fun onBindViewHolder(shareLinkBean: ShareLinkImageBean, position: Int) {
            binding.apply {
                // Known channel keys pick a preset icon and label. A null or unmatched key leaves
                // both cleared.
                ivIcon.setImageDrawable(null)
                // Clearing first is what keeps a recycled holder from showing the previous channel
                // when this key is null or unmatched.
                tvName.text = ""
                shareLinkBean.channel?.let {
                    when (it) {
                        "qq" -> {
                            ivIcon.setImageResource(R.mipmap.share_game_qq_icon)
                            tvName.text = "QQ"
                        }

                        "copy_link" -> {
                            ivIcon.setImageResource(R.mipmap.share_dynamic_share_out)
                            tvName.text = "复制链接"
                        }

                        "qzone" -> {
                            ivIcon.setImageResource(R.mipmap.share_game_qzone_icon)
                            tvName.text = "QQ空间"
                        }

                        "we_chat_timeline" -> {
                            ivIcon.setImageResource(R.mipmap.share_game_timline_icon)
                            tvName.text = "朋友圈"
                        }

                        "we_chat" -> {
                            ivIcon.setImageResource(R.mipmap.share_game_we_chat_icon)
                            tvName.text = "微信"
                        }
                        "download_photos" -> {
                            ivIcon.setImageResource(R.mipmap.share_game_down_pic)
                            tvName.text = "保存图片"
                        }
                    }
                }
                // A non-empty channelName overrides only the label, not the icon; for example,
                // channel "qq" with channelName "X" shows the QQ icon and the label "X".
                if (!TextUtils.isEmpty(shareLinkBean.channelName))
                    tvName.text = shareLinkBean.channelName


                //绑定控件点击事件
                root.setDebouncedClick(2000) {
                    // The lambda captures this bind's shareLinkBean and goes through
                    // setDebouncedClick with 2000 as its interval instead of a plain click
                    // listener.
                    onShare.invoke(shareLinkBean)
                }
            }


        }


    }


}

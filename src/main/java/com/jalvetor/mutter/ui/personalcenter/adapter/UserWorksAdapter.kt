/*
 * Shows a user's posts as a grid of cards with a cover, like and comment counts, and at most one
 * status tag. Each bind first hides every tag and the cover, because recycled views keep their old
 * state. It then turns back on only what this post calls for. A tap goes to clickListener, but
 * only for posts that have content.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemUserWorksBinding
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.NumberFormatter2
import com.jalvetor.mutter.utils.ViewClickUtils

class UserWorksAdapter(private val items: List<DynamicInfoBean>) : RecyclerView.Adapter<UserWorksAdapter.ViewHolder>() {

    /**
     * Only this class can change this flag. While it is true, the hidden, reviewing, rejected and
     * expired tags are cleared after they are chosen.
     */
    var hideActions = false
        private set
    /**
     * The default does nothing, so taps are ignored until a handler is set.
     */
    var clickListener:(DynamicInfoBean)->Unit = {}

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<ItemUserWorksBinding>(LayoutInflater.from(parent.context), R.layout.item_user_works, parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: ItemUserWorksBinding) : RecyclerView.ViewHolder(binding.root) {
        
        fun bind(bean: DynamicInfoBean) {
            binding.rejectedTag.visibility = View.GONE
            binding.expiredTag.visibility = View.GONE
            binding.topTag.visibility = View.GONE
            binding.reviewingTag.visibility = View.GONE
            binding.hiddenTag.visibility = View.GONE

            binding.ivCover.visibility = View.GONE
            // Categories 4 and 6 show the first resource as the cover. A null or empty resource
            // list falls back to the built-in audio image.
            if (bean.content?.category == 4 || bean.content?.category == 6){
                binding.ivCover.visibility = View.VISIBLE
                bean.resourceList?.apply {
                    if (isNotEmpty()) {
                        ImageUtils.loadDefaultImage(
                            binding.ivCover.context,
                            binding.ivCover,
                            UrlUtils.resolveImageUrl(UrlUtils.resolveImageUrl(first<DynamicInfoBean.DynamicResourceBean>().url))
                        )
                    } else {
                        binding.ivCover.setImageResource(R.mipmap.icon_audio_play_default_new)
                    }
                } ?: run {
                    binding.ivCover.setImageResource(R.mipmap.icon_audio_play_default_new)
                }
            }else if (bean.content?.category == 5){
                binding.ivCover.visibility = View.VISIBLE
                ImageUtils.loadDefaultImage(
                    binding.ivCover.context,
                    binding.ivCover,
                    UrlUtils.resolveImageUrl(
                        bean.resourceList?.takeIf { it.isNotEmpty() }.let { resources -> if (resources != null) resources.first().url else bean.videoCollInfo?.url }))
            }

            bean.content?.apply {
                binding.tvLikeCount.text = NumberFormatter2.formatCompactCount(likeCount)
                // For example, 3 comments and 2 danmu give 5, which the formatter then shortens.
                binding.tvCommentCount.text = NumberFormatter2.formatCompactCount(commentCount + danMuCount) // 评论数加弹幕数
            }

            bean.content?.apply {
                // Only one tag is shown, in this order: hidden, then pinned, then review status. A
                // post with hidden = 1 and verifyStatus = 20 shows only the hidden tag. Any status
                // other than 10, 20 or 70 shows no tag.
                if (hidden == 1){
                    binding.hiddenTag.visibility = View.VISIBLE
                }else if (topPersonal == 1){
                    binding.topTag.visibility = View.VISIBLE
                }else {
                    when (verifyStatus) {
                        10 -> {
                            binding.reviewingTag.visibility = View.VISIBLE
                        }

                        20 -> {
                            binding.rejectedTag.visibility = View.VISIBLE
                        }

                        70 -> {
                            binding.expiredTag.visibility = View.VISIBLE
                        }

                        else -> {}
                    }
                }
            }
            // The pinned tag is not cleared here, so it still shows when the other four are
            // suppressed.
            if (hideActions){
                binding.rejectedTag.visibility = View.GONE
                binding.reviewingTag.visibility = View.GONE
                binding.expiredTag.visibility = View.GONE
                binding.hiddenTag.visibility = View.GONE
            }

            // 设置点击事件
            ViewClickUtils.throttleClick(itemView) {
                // Posts without content are not passed to the handler.
                if(bean.content != null){
                    clickListener(bean)
                }
            }
        }
    }
}

/*
 * Shows DynamicInfoBean entries as item_share_user_works rows. Like and comment counts are capped
 * at "999+". Up to three status labels are chosen by verifyStatus. bind follows the same category
 * rules for the ivBg image as the other works lists. When readOnly is true, the status labels are
 * hidden again after they are set. Taps on beans with content are throttled and passed to
 * itemClickListener.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemShareUserWorksBinding
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils

class ShareUserWorksAdapter : RecyclerView.Adapter<ShareUserWorksAdapter.ViewHolder> {

    var itemClickListener: (DynamicInfoBean) -> Unit = {}

    private var items: List<DynamicInfoBean>
    /**
     * Starts false and is only read through isReadOnly during bind. When it is true, bind removes
     * all three status labels.
     */
    private var readOnly: Boolean = false


    constructor(list: List<DynamicInfoBean>) : super() {
        this.items = list
    }

    override fun getItemCount(): Int = items.size

    fun isReadOnly() = readOnly

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate: ItemShareUserWorksBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_share_user_works,
            parent,
            false
        )
        return ViewHolder(inflate)
    }

    inner class ViewHolder(val binding: ItemShareUserWorksBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The three status labels and ivBg are reset on every bind, so a recycled row cannot keep
         * the previous bean's labels or image.
         */
        fun bind(bean: DynamicInfoBean) {
            binding.tvRecommend.visibility = View.GONE
            binding.tvRecommendTop.visibility = View.GONE
            binding.tvProcess.visibility = View.GONE
            binding.ivBg.visibility = View.GONE
            // If content is null, neither category branch runs and ivBg stays GONE.
            if (bean.content?.category == 4
                || bean.content?.category == 6
            ) {
                binding.ivBg.visibility = View.VISIBLE
                if (bean.resourceList != null) {
                    if (bean.resourceList.isNotEmpty()) {
                        // Takes the url of the first resource, which must be a DynamicResourceBean
                        // or the cast throws.
                        val icon =
                            UrlUtils.getRealHeadPath(((bean.resourceList[0]) as DynamicInfoBean.DynamicResourceBean).url)
                        ImageUtils.loadDefaultImage(
                            binding.ivBg.context,
                            binding.ivBg,
                            UrlUtils.getRealHeadPath(icon)
                        )
                    } else {
                        binding.ivBg.setImageResource(R.mipmap.icon_audio_play_default_new)
                    }
                } else {
                    binding.ivBg.setImageResource(R.mipmap.icon_audio_play_default_new)
                }
            } else if (bean.content?.category == 5) {
                binding.ivBg.visibility = View.VISIBLE
                // Category 5 falls back to videoCollInfo's url when resourceList is null or empty.
                // That url may itself be null.
                val firstImgUrl = if (bean.resourceList.isNullOrEmpty()) {
                    bean.videoCollInfo?.url
                } else {
                    (bean.resourceList[0] as DynamicInfoBean.DynamicResourceBean).url
                }
                ImageUtils.loadDefaultImage(
                    binding.ivBg.context,
                    binding.ivBg,
                    UrlUtils.getRealHeadPath(firstImgUrl)
                )
            }

            bean.content?.let {
                // Counts above 999 become "999+". For example, 999 shows "999" and 1000 shows
                // "999+".
                binding.tvLikeNum.text =
                    if (it.likeCount > 999) "999+" else it.likeCount.toString()
                // The cap applies to the sum of comments and danMu. For example, 600 + 400 = 1000
                // shows "999+".
                binding.tvCommentNum.text =
                    if (it.commentCount + it.danMuCount > 999) "999+" else (it.commentCount + it.danMuCount).toString()
                // Status 70 shows tvRecommendTop, 10 shows tvProcess and 20 shows tvRecommend. Any
                // other status leaves all three GONE.
                when (it.verifyStatus) {
                    70 -> binding.tvRecommendTop.visibility = View.VISIBLE
                    10 -> binding.tvProcess.visibility = View.VISIBLE
                    20 -> binding.tvRecommend.visibility = View.VISIBLE
                }
            }

            // This runs after the when block, so in read-only mode it overrides whatever label the
            // status turned on.
            if (isReadOnly()) {
                binding.tvRecommend.visibility = View.GONE
                binding.tvProcess.visibility = View.GONE
                binding.tvRecommendTop.visibility = View.GONE
            }

            // Throttled taps are dropped for beans with null content. The listener is read at tap
            // time, not at bind time.
            ViewClickUtils.throttleClick(itemView) {
                if (bean.content == null) return@throttleClick
                itemClickListener?.invoke(bean)
            }
        }
    }
}

/*
 * Shows a list of DynamicInfoBean entries as rows inflated from item_user_works. The list is fixed
 * at construction and read by getItemCount and onBindViewHolder. ViewHolder.bind fills each row:
 * it resets several binding views to GONE, picks an image source by content category, writes
 * compact like and comment counts, and shows at most one badge by verifyStatus. Taps are throttled
 * and passed to itemClickListener only for beans that have content.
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

class LikeWorksAdapter : RecyclerView.Adapter<LikeWorksAdapter.ViewHolder> {

    /**
     * Defaults to a no-op, so taps do nothing until a caller assigns a listener. The holder reads
     * this property when the tap happens, so a listener assigned after binding still takes effect.
     */
    var itemClickListener: (DynamicInfoBean) -> Unit = {}

    /**
     * Holds the caller's list by reference. getItemCount and onBindViewHolder both index into this
     * same list.
     */
    private var items: List<DynamicInfoBean>

    constructor(list: List<DynamicInfoBean>) : super() {
        this.items = list
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate: ItemUserWorksBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_user_works,
            parent,
            false
        )
        return ViewHolder(inflate)
    }

    inner class ViewHolder(val binding: ItemUserWorksBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Holders are recycled, so every view bind may show is first set back to GONE; otherwise a
         * row could keep the image or badge of an earlier bean.
         */
        fun bind(bean: DynamicInfoBean) {
            binding.i.visibility = View.GONE
            binding.j.visibility = View.GONE
            binding.h.visibility = View.GONE
            binding.a.visibility = View.GONE
            binding.c.visibility = View.GONE
            // If content is null, both category checks are false, no branch runs, and binding.a
            // stays GONE.
            if (bean.content?.category == 4
                || bean.content?.category == 6
            ) {
                binding.a.visibility = View.VISIBLE
                if (bean.resourceList != null) {
                    if (bean.resourceList.isNotEmpty()) {
                        // The first resource must be a DynamicResourceBean, or the cast throws
                        // ClassCastException. Its url is passed through getRealHeadPath before
                        // loading.
                        val icon =
                            UrlUtils.getRealHeadPath(((bean.resourceList[0]) as DynamicInfoBean.DynamicResourceBean).url)
                        ImageUtils.loadDefaultImage(
                            binding.a.context,
                            binding.a,
                            UrlUtils.getRealHeadPath(icon)
                        )
                    } else {
                        // An empty resourceList and a null resourceList both fall back to the same
                        // bundled mipmap.
                        binding.a.setImageResource(R.mipmap.icon_audio_play_default_new)
                    }
                } else {
                    binding.a.setImageResource(R.mipmap.icon_audio_play_default_new)
                }
            } else if (bean.content?.category == 5) {
                binding.a.visibility = View.VISIBLE
                // Uses videoCollInfo's url when there are no resources. The url is null if
                // videoCollInfo is also null, and the null url is still passed on to
                // loadDefaultImage.
                val firstImgUrl = if (bean.resourceList.isNullOrEmpty()) {
                    bean.videoCollInfo?.url
                } else {
                    (bean.resourceList[0] as DynamicInfoBean.DynamicResourceBean).url
                }
                ImageUtils.loadDefaultImage(
                    binding.a.context,
                    binding.a,
                    UrlUtils.getRealHeadPath(firstImgUrl)
                )
            }

            bean.content?.let {
                // Both figures go through formatCompactCount. The comment figure is the sum of
                // comments and danMu, so 3 comments plus 4 danMu shows the formatted value of 7.
                binding.g.text =
                    NumberFormatter2.formatCompactCount(it.likeCount)
                binding.e.text =
                    NumberFormatter2.formatCompactCount(it.commentCount + it.danMuCount)
                binding.i.visibility = View.GONE
                binding.j.visibility = View.GONE
                // With verifyStatus 70, only binding.j is shown. With 20, only binding.i is shown.
                // Any other value leaves both hidden from the reset just above.
                when (it.verifyStatus) {
                    70 -> {
                        binding.j.visibility = View.VISIBLE
                    }

                    20 -> {
                        binding.i.visibility = View.VISIBLE
                    }
                }
            }


            // Clicks are throttled by ViewClickUtils. A bean with null content is ignored and
            // never reaches itemClickListener.
            ViewClickUtils.throttleClick(itemView) {
                if (bean.content == null) return@throttleClick
                itemClickListener?.invoke(bean)
            }
        }
    }
}

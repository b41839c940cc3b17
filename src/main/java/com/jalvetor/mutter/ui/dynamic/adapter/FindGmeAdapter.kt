/*
 * Lays out game icons at one fixed width so that four fit across the screen. The width is worked
 * out once, when the adapter is built, and each bind sets it on the cover view before loading the
 * item's icon through ImageUtils.
 */
package com.jalvetor.mutter.ui.dynamic.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.jalvetor.mutter.databinding.ItemFindGameBinding
import com.jalvetor.mutter.ui.dynamic.bean.FindGameBean
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils

class FindGmeAdapter : BaseQuickAdapter<FindGameBean, FindGmeAdapter.BaseViewHolder>() {
    /**
     * Screen width minus 54 dp, split four ways: on a 1080 px screen where 54 dp is 162 px, each
     * cover is (1080 − 162) / 4, about 229 px wide.
     */
    private val itemWidth = (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(54F)) / 4

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, bean: FindGameBean?) {
        holder.binding.ivCover.layoutParams.width = itemWidth
        ImageUtils.loadProcessedImage(context, holder.binding.ivCover, bean?.icon)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        return BaseViewHolder(parent)
    }

    /**
     * The binding is inflated in a default argument from the parent's context without attaching to
     * the parent, since RecyclerView adds the row itself.
     */
    class BaseViewHolder(
        parent: ViewGroup,
        val binding: ItemFindGameBinding = ItemFindGameBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
    ) : RecyclerView.ViewHolder(
        binding.root
    )
}

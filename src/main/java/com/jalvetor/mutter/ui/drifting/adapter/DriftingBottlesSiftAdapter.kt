/*
 * Shows PaperAircraftContentBean entries as selectable category chips through BaseQuickAdapter.
 * Each bind paints the chip from isChecked. Checked chips get a primary-color fill with white
 * text, unchecked ones a light fill with primary-colored text, and the stroke width is zero in
 * both cases. The adapter never changes isChecked itself, so whoever handles clicks must update
 * the bean and notify the adapter before the colors change.
 */
package com.jalvetor.mutter.ui.drifting.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.ItemPaperAircraftTypeLayoutBinding
import com.jalvetor.mutter.ui.talk.bean.PaperAircraftContentBean
import com.jalvetor.mutter.utils.AppUtils

class DriftingBottlesSiftAdapter :
    BaseQuickAdapter<PaperAircraftContentBean, DriftingBottlesSiftAdapter.BaseViewHolder>() {

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, bean: PaperAircraftContentBean?) {
        // A null bean leaves the holder as it was, including a recycled chip's earlier colors and
        // text.
        bean?.let {
            val binding = holder.getBinding()
            // Comparing with true treats a null isChecked as unchecked.
            if (it.isChecked == true) {
                binding.tv.delegate.setBackgroundColor(AppUtils.getColor2(R.color.colorPrimary))
                binding.tv.delegate.setStrokeColor(AppUtils.getColor2(R.color.colorPrimary))
                binding.tv.delegate.setStrokeWidth (0)
                binding.tv.setTextColor(AppUtils.getColor2(R.color.color_ffffff))
            } else {
                binding.tv.delegate.setBackgroundColor(AppUtils.getColor2(R.color.color_F5F2FF))
                binding.tv.delegate.setStrokeColor(AppUtils.getColor2(R.color.color_F5F2FF))
                binding.tv.delegate.setStrokeWidth (0)
                binding.tv.setTextColor(AppUtils.getColor2(R.color.colorPrimary))
            }
            binding.tv.text = it.classify
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        // The holder inflates its own binding through the default constructor argument, and the
        // context parameter is not used.
        return BaseViewHolder(parent)
    }

    class BaseViewHolder(
        parent: ViewGroup,
        private val binding: ItemPaperAircraftTypeLayoutBinding = ItemPaperAircraftTypeLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun getBinding() = binding

    }

}

/*
 * Binds PaperAircraftContentBean items to chips inflated from ItemPaperAircraftTypeLayoutBinding,
 * using the same layout and the same two-state styling as PaperAircraftStateTypeAdapter. The chip
 * text comes from classify, and a null item binds nothing.
 */
package com.jalvetor.mutter.ui.talk.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.ItemPaperAircraftTypeLayoutBinding
import com.jalvetor.mutter.ui.talk.bean.PaperAircraftContentBean
import com.jalvetor.mutter.utils.AppUtils

class PaperAircraftTypeAdapter : BaseQuickAdapter<PaperAircraftContentBean, PaperAircraftTypeAdapter.BaseViewHolder>() {

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, item: PaperAircraftContentBean?) {
        item?.let { bean->
            val binding = holder.binding
            // isChecked == true gives a white background and stroke, stroke width 0 and
            // color_FF151517 text. False or null gives a color_FF151517 background, a
            // color_ffffff_20 stroke at width 1 and white text. Each property is set in both
            // branches, so a reused holder never keeps the previous item's look.
            if (bean.isChecked == true) {
                binding.tv.delegate.setBackgroundColor(AppUtils.getColor2(R.color.colorWhite))
                binding.tv.delegate.setStrokeColor(AppUtils.getColor2(R.color.colorWhite))
                binding.tv.delegate.setStrokeWidth(0)
                binding.tv.setTextColor(AppUtils.getColor2(R.color.color_FF151517))
            } else {
                binding.tv.delegate.setBackgroundColor(AppUtils.getColor2(R.color.color_FF151517))
                binding.tv.delegate.setStrokeColor(AppUtils.getColor2(R.color.color_ffffff_20))
                binding.tv.delegate.setStrokeWidth(1)
                binding.tv.setTextColor(AppUtils.getColor2(R.color.colorWhite))
            }
            binding.tv.text = bean.classify
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        return BaseViewHolder(parent)
    }

    /**
     * Inflates the chip into parent without attaching it, and the binding's root becomes itemView.
     */
    class BaseViewHolder(
        parent: ViewGroup,
        val binding: ItemPaperAircraftTypeLayoutBinding = ItemPaperAircraftTypeLayoutBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)
}

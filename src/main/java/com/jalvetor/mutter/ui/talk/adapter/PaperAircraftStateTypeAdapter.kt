/*
 * Renders category chips from PaperAircraftContentBean items, labeling each with classify and
 * styling it by isChecked. Background and stroke are set through tv.delegate, and text color
 * through setTextColor. Both branches write every one of these properties, so a recycled chip
 * always takes the look of the item now bound to it. A null item binds nothing.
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

class PaperAircraftStateTypeAdapter : BaseQuickAdapter<PaperAircraftContentBean, PaperAircraftStateTypeAdapter.BaseViewHolder>() {

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, item: PaperAircraftContentBean?) {
        item?.let { bean->
            val binding = holder.binding
            // Compares with true, so both false and null fall to the unchecked style: a
            // color_FF151517 fill, a color_ffffff_20 stroke of width 1, and white text. Checked
            // chips get a white fill and stroke, stroke width 0, and color_FF151517 text.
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

    class BaseViewHolder(
        parent: ViewGroup,
        val binding: ItemPaperAircraftTypeLayoutBinding = ItemPaperAircraftTypeLayoutBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)
}

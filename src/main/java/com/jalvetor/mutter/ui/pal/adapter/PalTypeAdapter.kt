/*
 * Renders PalTypeBean choices as rows showing each item's icon and classify label, with a
 * background that marks the checked state; BaseViewHolder inflates the row binding and keeps it.
 */
package com.jalvetor.mutter.ui.pal.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.ItemPalSendTypeLayoutBinding
import com.jalvetor.mutter.ui.pal.bean.PalTypeBean

class PalTypeAdapter : BaseQuickAdapter<PalTypeBean, PalTypeAdapter.BaseViewHolder>() {

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, item: PalTypeBean?) {
        val binding = holder.binding
        // A null item leaves the row as it was last bound.
        item?.let {
            // Only isChecked == true counts as checked, so null falls back to the plain
            // background; the checked drawable comes from the item itself.
            if (item.isChecked == true) {
                binding.rootLayout.setBackgroundResource(it.classifyClickDrawable)
            } else {
                binding.rootLayout.setBackgroundResource(R.drawable.rectangle_f1f4fb_r8)
            }
            binding.typeIcon.setImageResource(it.classifyIconResource)
            binding.typeText.setText(it.classify)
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
     * The default binding is inflated from parent without attaching to it, as RecyclerView
     * requires.
     */
    class BaseViewHolder(
        parent: ViewGroup, val binding: ItemPalSendTypeLayoutBinding =
            ItemPalSendTypeLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) : RecyclerView.ViewHolder(binding.root)
}

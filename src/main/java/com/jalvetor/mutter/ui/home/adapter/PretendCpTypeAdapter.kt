/*
 * Shows a list of PretendCpTypeInfo as type labels, coloured by each item's isChecked flag.
 * Nothing here changes isChecked, so a label changes colour only when its item's data changes and
 * the row is bound again. onCreateViewHolder creates one binding per holder, and onBindViewHolder
 * sets the label text and colours.
 */
package com.jalvetor.mutter.ui.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.ItemPretendCpMatchTypeLayoutBinding
import com.jalvetor.mutter.ui.home.bean.PretendCpTypeInfo
import com.jalvetor.mutter.utils.AppUtils

/**
 * There is no constructor list, so items reach this adapter later through the base adapter.
 */
class PretendCpTypeAdapter : BaseQuickAdapter<PretendCpTypeInfo, PretendCpTypeAdapter.BaseViewHolder>() {

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, info: PretendCpTypeInfo?) {
        info?.run {
            holder.binding.tvType.text = typeName
            // Both branches set the background and the text colour, so a reused holder never keeps
            // the previous item's colours.
            if (isChecked) {
                // The background is set through tvType's delegate rather than on the view itself.
                // A checked item gets the primary background with white text.
                holder.binding.tvType.delegate.setBackgroundColor(AppUtils.getColor2(R.color.colorPrimary))
                holder.binding.tvType.setTextColor(AppUtils.getColor2(R.color.color_ffffff))
            }else{
                // An unchecked item gets a light background with dark text.
                holder.binding.tvType.delegate.setBackgroundColor(AppUtils.getColor2(R.color.color_F1F4FB))
                holder.binding.tvType.setTextColor(AppUtils.getColor2(R.color.color_151515))
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): BaseViewHolder =
        BaseViewHolder(parent)


    class BaseViewHolder(
        parent: ViewGroup,
        val binding: ItemPretendCpMatchTypeLayoutBinding = ItemPretendCpMatchTypeLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root)
}

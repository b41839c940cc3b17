/*
 * Shows a list of plain strings in a RecyclerView, one row per string. onCreateViewHolder inflates
 * the item layout through data binding and wraps the binding in a holder. onBindViewHolder passes
 * the string at the given position to that holder, which writes it into the row's text view. The
 * row count is always the current size of dataList.
 */
package com.jalvetor.mutter.ui.drifting.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.ItemDriftingBottlesContentLayoutBinding

import java.util.ArrayList

class DriftingBottlesContentAdapter(private val dataList:ArrayList<String>) : RecyclerView.Adapter<DriftingBottlesContentAdapter.DriftingBottlesContentHolder>() {

    /**
     * Keeps the binding so each bind can set the text without looking the view up again.
     */
    inner class DriftingBottlesContentHolder(private val itemBinding:ItemDriftingBottlesContentLayoutBinding):RecyclerView.ViewHolder(itemBinding.root){

        fun onBindViewHolder(content:String){
            itemBinding.tvDriftingBottlesContent.text = content
        }
    }

    override fun onBindViewHolder(holder: DriftingBottlesContentHolder, position: Int) {
        holder.onBindViewHolder(dataList[position])
    }

    override fun getItemCount() = dataList.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DriftingBottlesContentHolder {
        // attachToRoot is false because the RecyclerView adds the row view to the parent itself.
        val binding = DataBindingUtil.inflate<ItemDriftingBottlesContentLayoutBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_drifting_bottles_content_layout,
            parent,
            false
        )
        return DriftingBottlesContentHolder(binding)
    }
}

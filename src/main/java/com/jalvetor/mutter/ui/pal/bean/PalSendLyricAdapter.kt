/*
 * Shows each string in dataList as one row, writing it into lyricText of the inflated item layout,
 * using a single view type. dataList is a public var, so after replacing it or changing its
 * contents the adapter must be notified before RecyclerView reflects the new rows.
 */
package com.jalvetor.mutter.ui.pal.bean

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.ItemPalSendLyricLayoutBinding

class PalSendLyricAdapter(var dataList: ArrayList<String>) :
    RecyclerView.Adapter<PalSendLyricAdapter.PalSendLyricHolder>() {

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: PalSendLyricHolder, position: Int) {
        val item = dataList[position]
        holder.onBindViewHolder(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PalSendLyricHolder {
        // Inflates as a generic ViewDataBinding and then casts it; the cast holds only while this
        // layout's generated binding is ItemPalSendLyricLayoutBinding.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_pal_send_lyric_layout,
            parent,
            false
        )
        return PalSendLyricHolder(binding as ItemPalSendLyricLayoutBinding)
    }

    inner class PalSendLyricHolder(var binding: ItemPalSendLyricLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * This is the holder's own method, which the adapter's onBindViewHolder calls with the
         * row's string.
         */
        fun onBindViewHolder(content: String) {
            binding.lyricText.text = content
        }
    }
}

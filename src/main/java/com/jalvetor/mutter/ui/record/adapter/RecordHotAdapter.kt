/*
 * Shows lyric lines in a RecyclerView, one row per line with only its text. onCreateViewHolder
 * inflates a data-bound row, and onBindViewHolder hands the line at that position to the holder's
 * bind.
 */
package com.jalvetor.mutter.ui.record.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.audioroom.rtc.entity.KTVLyric
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.ItemRecordHotLayoutBinding

class RecordHotAdapter(dataList: ArrayList<KTVLyric.LyricSingleLineModel>) : RecyclerView.Adapter<RecordHotAdapter.RecordHotHolder>() {
    /**
     * Holds the caller's list by reference, so edits to it appear once the caller notifies the
     * adapter.
     */
    private val lyricLines = dataList

    override fun onBindViewHolder(holder: RecordHotHolder, position: Int) {
        holder.bind(lyricLines[position])
    }

    override fun getItemCount(): Int = lyricLines.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordHotHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Passes parent for layout params but false for attachToRoot, since RecyclerView attaches
        // rows itself.
        val holderVD = DataBindingUtil.inflate<ItemRecordHotLayoutBinding>(inflater, R.layout.item_record_hot_layout, parent, false)
        return RecordHotHolder(holderVD)
    }

    inner class RecordHotHolder(private val binding: ItemRecordHotLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(info: KTVLyric.LyricSingleLineModel) {
            with(binding) {
                tvLyricContent.text = info.content
            }
        }
    }
}

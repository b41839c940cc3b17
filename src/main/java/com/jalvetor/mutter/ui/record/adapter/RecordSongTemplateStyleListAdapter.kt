/*
 * Shows template styles in a RecyclerView with one selected at a time, marked by a visible choice
 * overlay. selectedPosition starts at 0, so the first template shows as chosen before any tap.
 * Tapping another row updates selectedPosition, reports that template through onTemplateSelected
 * and rebinds every row so the overlay moves.
 */
package com.jalvetor.mutter.ui.record.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemRecordSongTemplateStyleListLayoutBinding
import com.jalvetor.mutter.ui.record.bean.TemplateStyleInfo
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils

class RecordSongTemplateStyleListAdapter(dataList: ArrayList<TemplateStyleInfo>) : RecyclerView.Adapter<RecordSongTemplateStyleListAdapter.RecordSongTemplateStyleListHolder>() {
    private val templates = dataList

    /**
     * Index into templates of the highlighted row. Setting it from outside changes no row until
     * the adapter is refreshed, since only taps call notifyDataSetChanged.
     */
    var selectedPosition = 0

    var onTemplateSelected: (TemplateStyleInfo) -> Unit = {}

    override fun getItemCount(): Int = templates.size

    override fun onBindViewHolder(holder: RecordSongTemplateStyleListHolder, position: Int) {
        holder.bindTemplate(templates[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordSongTemplateStyleListHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holderVD = DataBindingUtil.inflate<ItemRecordSongTemplateStyleListLayoutBinding>(inflater, R.layout.item_record_song_template_style_list_layout, parent, false)
        return RecordSongTemplateStyleListHolder(holderVD)
    }

    inner class RecordSongTemplateStyleListHolder(private val binding: ItemRecordSongTemplateStyleListLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindTemplate(info: TemplateStyleInfo?, position: Int) {
            with(binding) {
                info?.apply {
                    ImageUtils.loadProcessedImage(root.context, rivTemplateStyleCover, UrlUtils.resolveImageUrl(this.previewIcon))
                    tvTemplateStyleName.text = templateName

                    // Compared with the position passed at bind time, so each row must be rebound
                    // when the selection changes. For example, tapping row 2 while row 0 is
                    // selected hides row 0's overlay and shows row 2's only after
                    // notifyDataSetChanged.
                    if (position == selectedPosition) flTemplateStyleChoice.visibility = View.VISIBLE
                    else flTemplateStyleChoice.visibility = View.GONE

                    ViewClickUtils.throttleClick(root) { view ->
                        if (selectedPosition != position) {
                            selectedPosition = position
                            this@RecordSongTemplateStyleListAdapter.onTemplateSelected.invoke(this)
                            notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }
}

/*
 * Feeds a RecyclerView from a mixed list in which Int entries become add tiles and PalImgInfo
 * entries become pictures. getItemViewType maps each entry to type 0 or 1, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder casts the entry for that holder. Taps on
 * either tile are throttled and then passed on to itemClickListener or addClickListener.
 */
package com.jalvetor.mutter.ui.pal.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemPalImgAddLayoutBinding
import com.jalvetor.mutter.databinding.ItemPalImgLayoutBinding
import com.jalvetor.mutter.ui.pal.bean.PalImgInfo
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils

/**
 * Entries must be Int or PalImgInfo; any other type gets view type 1 and then fails the PalImgInfo
 * cast when bound.
 */
class PalImgAdapter(private val dataList: ArrayList<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = dataList.size


    // Int entries are the "add" slot, anything else is an image
    override fun getItemViewType(position: Int): Int {
        val item = dataList[position]
        return if (item !is Int) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PalImgAddHolder) {
            val item = dataList[position]
            holder.bind(item as Int, position)
        } else if (holder is PalImgHolder) {
            val item = dataList[position]
            holder.bind(item as PalImgInfo, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            return PalImgAddHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_pal_img_add_layout,
                    parent,
                    false
                )
            )
        } else {
            return PalImgHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_pal_img_layout,
                    parent,
                    false
                )
            )
        }
    }

    inner class PalImgAddHolder(private var binding: ItemPalImgAddLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Binding only wires a throttled tap on addLayout, which calls whatever addClickListener
         * holds at the moment of the tap.
         */
        fun bind(item: Int, position: Int) {
            ViewClickUtils.throttleClick(binding.addLayout,
                { view -> onAddClick(view) })
        }

        private fun onAddClick(view: View) {
            addClickListener()
        }
    }

    inner class PalImgHolder(private var binding: ItemPalImgLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: PalImgInfo, position: Int) {

            // Local entries load url as given, while remote ones go through
            // UrlUtils.resolveImageUrl first; ic_main_default is passed as the placeholder.
            val url = if (item.isLocal) item.url else UrlUtils.resolveImageUrl(item.url)
            ImageUtils.loadImageWithPlaceholder(
                binding.root.context,
                binding.image,
                url,
                R.mipmap.ic_main_default
            )

            // The tap reports the position captured at bind time, so after inserts or removals the
            // list must be re-notified for the index to match dataList.
            ViewClickUtils.throttleClick(binding.container,
                { view -> onItemClick(position, view) })
        }

        private fun onItemClick(position: Int, view: View) {
            itemClickListener(position)
        }

    }

    /**
     * Both listeners are read when a tap fires, not when a row binds, so they can be reassigned at
     * any time; the defaults do nothing.
     */
    var itemClickListener: (Int) -> Unit = {}
    var addClickListener: () -> Unit = {}

    companion object {
    }

}

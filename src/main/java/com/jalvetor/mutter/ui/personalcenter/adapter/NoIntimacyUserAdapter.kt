/*
 * Lists NoIntimacyUserBean entries, one row type per user. Each row loads the user's head picture,
 * with a default oval placeholder, and shows the nickname. ViewClickUtils throttles taps on the
 * row, and each tap hands the row's bean to itemClickListener.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemNoIntimacyUserBinding
import com.jalvetor.mutter.ui.personalcenter.bean.NoIntimacyUserBean
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.utils.loadHeadImage

class NoIntimacyUserAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as a no-op. The listener is read at tap time through the outer adapter, so replacing
     * it later affects rows that are already bound.
     */
    var itemClickListener: (NoIntimacyUserBean) -> Unit = {}

    private var items: List<NoIntimacyUserBean>

    constructor(list: List<NoIntimacyUserBean>) : super() {
        this.items = list
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever returns ItemUserViewHolder, so this type check passes for
        // every holder the adapter creates.
        if (holder is ItemUserViewHolder) {
            holder.bind(items[position], position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Inflated with attachToParent false because RecyclerView attaches the row itself.
        val binding = ItemNoIntimacyUserBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ItemUserViewHolder(binding)
    }

    inner class ItemUserViewHolder(val binding: ItemNoIntimacyUserBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {

        @SuppressLint("SetTextI18n")
        fun bind(item: NoIntimacyUserBean, position: Int) = with(binding) {
            // headPic is resolved through getRealHeadPath before loading. ic_pic_default_oval is
            // the fallback image.
            binding.a.loadHeadImage(UrlUtils.getRealHeadPath(item.headPic), R.mipmap.ic_pic_default_oval)
            binding.b.text = item.nickName

            ViewClickUtils.throttleClick(binding.root) {
                this@NoIntimacyUserAdapter.itemClickListener.invoke(item)
            }
        }
    }

}

/*
 * Shows one avatar per praise entry. Each image comes from the entry's headPic, resolved through
 * UrlUtils, with an oval default image. Tapping an avatar opens the personal center for that
 * entry's userId. There is a single view type, and the caller's list is read by reference.
 */
package com.jalvetor.mutter.ui.dynamic.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemDynamicPraiseHeaderLayoutBinding
import com.jalvetor.mutter.ui.dynamic.bean.DynamicPraiseInfo
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ViewClickUtils

class DynamicPraiseHeaderAdapter(dataList: ArrayList<DynamicPraiseInfo>) :
    RecyclerView.Adapter<DynamicPraiseHeaderAdapter.ViewHolder>() {
    /**
     * Shares the caller's list, so the caller must notify the adapter after changing it.
     */
    private val items: ArrayList<DynamicPraiseInfo> = dataList

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_dynamic_praise_header_layout,
                parent,
                false
            )
        )
    }

    /**
     * Nested rather than inner, because the holder needs only the bound entry and no adapter
     * state.
     */
    class ViewHolder(private val binding: ItemDynamicPraiseHeaderLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(info: DynamicPraiseInfo) {
            ImageUtils.loadImageSized(
                itemView.context,
                binding.praiseHeader,
                UrlUtils.resolveImageUrl(info.headPic),
                R.mipmap.ic_pic_default_oval
            )
            // Rebinding replaces the click target, so a recycled row opens the user of the entry
            // it now shows.
            ViewClickUtils.throttleClick(binding.praiseHeader) {
                RoomNavigator.openPersonalCenter(itemView.context, info.userId)
            }
        }
    }
}

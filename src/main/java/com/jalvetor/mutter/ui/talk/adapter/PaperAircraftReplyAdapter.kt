/*
 * Shows a row of avatar images in rivHeader, one per string item. Each string is either an image
 * URL passed to loadUrlImage or the literal marker NO_HEADER_DEFAULT, which shows the bundled
 * ic_pic_default_oval picture. When the bound holder is at the last position, setItemMargins sets
 * all of its margins to zero.
 */
package com.jalvetor.mutter.ui.talk.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.ItemPaperAircraftNewReplyAdapterBinding
import com.jalvetor.mutter.utils.loadUrlImage

class PaperAircraftReplyAdapter : BaseQuickAdapter<String, PaperAircraftReplyAdapter.BaseViewHolder>() {

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, item: String?) {
        val layoutPosition = holder.layoutPosition // 获取当前 ViewHolder 的位置
        val dataSize: Int = items.size // 主数据源的大小
        // Compares the holder's layout position with items.size - 1. With 3 items, only position 2
        // gets all four margins set to 0.
        if (layoutPosition == dataSize - 1) { // 如果是主数据源中的最后一个元素
            setItemMargins(holder.itemView, 0, 0, 0, 0)
        }
        if (item == "NO_HEADER_DEFAULT") {
            holder.binding.rivHeader.setImageResource(R.mipmap.ic_pic_default_oval)
        } else {
            holder.binding.rivHeader.loadUrlImage(item)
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
     * Changes margins only when the view's layoutParams are MarginLayoutParams and otherwise does
     * nothing. requestLayout makes the new margins apply on the next layout pass.
     */
    fun setItemMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        if (view.layoutParams is ViewGroup.MarginLayoutParams) {
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(left, top, right, bottom)
            view.requestLayout()
        }
    }

    class BaseViewHolder(
        parent: ViewGroup,
        val binding: ItemPaperAircraftNewReplyAdapterBinding = ItemPaperAircraftNewReplyAdapterBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)
}

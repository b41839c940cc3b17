/*
 * Lists PretendCPDescBean entries as a line of text plus an icon. It uses the library's
 * QuickViewHolder over item_pretend_cp_desc rather than a view binding, and the list is passed in
 * through the constructor.
 */
package com.jalvetor.mutter.ui.talk.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.ui.talk.bean.PretendCPDescBean
import com.jalvetor.mutter.utils.ImageUtils

class PretendCPDescAdapter(list: List<PretendCPDescBean>) : BaseQuickAdapter<PretendCPDescBean, QuickViewHolder>(list) {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_pretend_cp_desc, parent)
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: PretendCPDescBean?,
    ) {
        // A null item or a null text shows an empty string.
        holder.setText(
            R.id.tvPretendCPDesc,
            item?.text ?: ""
        )
        // A null item or icon becomes an empty string before it goes through
        // UrlUtils.resolveImageUrl and ImageUtils.loadDefaultImage.
        ImageUtils.loadDefaultImage(
            context,
            holder.getView(R.id.iVPretendCPDesc),
            UrlUtils.resolveImageUrl(item?.icon ?: "")
        )
    }
}

/*
 * Supplies the trailing "add" cell that GuildComplainImageAdapter registers as view type 1.
 * onCreate inflates the same item layout used for picked media, and onBind turns that layout into
 * a plain add button.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.ItemGuildComplainImageBinding
import com.luck.picture.lib.entity.LocalMedia

class AddItemDelegate : BaseMultiItemAdapter.OnMultiItemAdapterListener<LocalMedia, GuildComplainImageAdapter.AddVH> {
    override fun onBind(
        holder: GuildComplainImageAdapter.AddVH,
        position: Int,
        media: LocalMedia?
    ) {
        // The delete icon and duration label belong to media cells, so they are hidden here. The
        // media argument is never read.
        holder.binding?.ivDelete?.visibility = View.GONE
        holder.binding?.tvDuration?.visibility = View.GONE
        holder.binding?.ivImage?.setImageResource(R.mipmap.publish_add)
    }

    override fun onCreate(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): GuildComplainImageAdapter.AddVH {
        // The inflater comes from parent.context, not the context parameter. The view is not
        // attached to the parent, which leaves attachment to the RecyclerView.
        return GuildComplainImageAdapter.AddVH(
            ItemGuildComplainImageBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }
}

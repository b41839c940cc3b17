/*
 * Shows the images or videos picked for a complaint, followed by an "add" cell while fewer than
 * maxCount items are picked. The init block registers two view types on the multi-item adapter.
 * Type 0 is a media cell bound from LocalMedia, and type 1 is AddItemDelegate. The onItemViewType
 * lambda picks between them by comparing the position with the list size. getItemCount adds the
 * extra add row, so the count and the type lambda must agree on where the media list ends.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.jalvetor.mutter.databinding.ItemGuildComplainImageBinding
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DateUtils
import java.io.File

class GuildComplainImageAdapter(list: List<LocalMedia>) :
    BaseMultiItemAdapter<LocalMedia>(list) {

    /**
     * Limit on picked items. When the list reaches this size, the add cell is dropped. The default
     * is 3.
     */
    private var maxCount = 3


    /**
     * The binding may not be null: the constructor dereferences it with !! to get the root view.
     */
    class ItemVH(val binding: ItemGuildComplainImageBinding?) : RecyclerView.ViewHolder(binding!!.root)

    class AddVH(val binding: ItemGuildComplainImageBinding?) : RecyclerView.ViewHolder(binding!!.root)

    init {
        addItemType(0, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<LocalMedia, ItemVH> {
            override fun onBind(
                holder: ItemVH,
                position: Int,
                media: LocalMedia?
            ) {
                // The delete icon is shown before the null check, so even a cell with no media
                // keeps it visible. This undoes the GONE that AddItemDelegate sets when a view is
                // reused.
                holder.binding?.ivDelete?.visibility = View.VISIBLE
                if (media == null) {
                    return
                }
                // Only video media show the duration label, formatted from media.duration. Other
                // media hide the label, since a reused view may still show it.
                if (PictureMimeType.isHasVideo(media.mimeType)) {
                    holder.binding?.tvDuration?.visibility = View.VISIBLE
                    holder.binding?.tvDuration?.text = DateUtils.formatDurationTime(media.duration)
                } else {
                    holder.binding?.tvDuration?.visibility = View.GONE
                }
                // The thumbnail is loaded from the local realPath with 7dp rounded corners. A null
                // path becomes File("").
                ImageUtils.loadFileRounded(
                    context,
                    holder.binding?.ivImage,
                    File(media.realPath ?: ""),
                    DisplayUtils.dp2px(7f)
                )
            }

            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): ItemVH {
                return ItemVH(
                    ItemGuildComplainImageBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }
        }).addItemType(1, AddItemDelegate()).onItemViewType { position, list ->

            // Positions past the picked media show the "add" cell
            if (position < list.size) {
                return@onItemViewType 0
            } else {
                return@onItemViewType 1
            }
        }
    }


    /**
     * Adds one row for the add cell while below maxCount. For example, with maxCount 3, two picked
     * items give 3 rows, and position 2 is type 1. Three picked items give 3 rows with no add
     * cell.
     */
    override fun getItemCount(items: List<LocalMedia>): Int {
        return items.size + if (items.size < maxCount) 1 else 0
    }

    fun setMaxCount(maxCount: Int) {
        // This only changes the field. Rows already shown follow the new limit once the adapter
        // counts its items again.
        this.maxCount = maxCount
    }

    companion object

}

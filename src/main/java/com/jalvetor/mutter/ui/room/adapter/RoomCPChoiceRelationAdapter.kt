/*
 * Shows selectable relation frames and marks one as chosen. Each frame appears lit or greyed,
 * depending on whether its unlock threshold fits within the emotionalValue given to the
 * constructor. The selection mark comes only from selectedPosition, which the adapter reads but
 * never changes itself.
 */
package com.jalvetor.mutter.ui.room.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemRoomCpChoiceRelationBinding
import com.jalvetor.mutter.ui.room.bean.HeartbeatRelationBean
import com.jalvetor.mutter.utils.ImageUtils

/**
 * CP关系列表适配器
 */
class RoomCPChoiceRelationAdapter(private val emotionalValue: Int): BaseQuickAdapter<HeartbeatRelationBean, RoomCPChoiceRelationAdapter.ViewHolder>() {

    /**
     * Starts at 0, so the first item is marked. Setting it does not redraw anything: the caller
     * must notify the adapter for both the old and the new position.
     */
    var selectedPosition = 0

    /**
     * The binding is inflated from the parent by default. The non-null assertion means the holder
     * cannot be built with a null binding.
     */
    class ViewHolder(parent: ViewGroup, val binding: ItemRoomCpChoiceRelationBinding? = ItemRoomCpChoiceRelationBinding.inflate(
        LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding!!.root)

    override fun onBindViewHolder(holder: ViewHolder, position: Int, item: HeartbeatRelationBean?) {
        /**
         * A null item or a null threshold counts as 0, so such an item shows lit whenever
         * emotionalValue is 0 or more. For example, with a threshold of 50 and an emotionalValue
         * of 30, the grey frame is used.
         */
        if ((item?.unlockEmotionalValue ?: 0) <= emotionalValue) {
            ImageUtils.loadProcessedImage(this.context, holder.binding?.ivCover, UrlUtils.resolveImageUrl(item?.lightFrameImage))
        } else {
            ImageUtils.loadProcessedImage(this.context, holder.binding?.ivCover, UrlUtils.resolveImageUrl(item?.grayFrameImage))
        }
        if (selectedPosition == position) {
            holder.binding?.ivSelect?.visibility = View.VISIBLE
        } else {
            holder.binding?.ivSelect?.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(parent)
}

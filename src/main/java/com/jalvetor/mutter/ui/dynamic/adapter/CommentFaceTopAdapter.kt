/*
 * Draws a strip of comment face-category tiles. Each tile's icon comes from the bean's system
 * flag, and its background marks whether the tile is selected. Rows use view binding through the
 * nested holder.
 */
package com.jalvetor.mutter.ui.dynamic.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.LayoutCommentGifViewBinding
import com.jalvetor.mutter.ui.dynamic.bean.CommentChatFaceTopBean
import com.jalvetor.mutter.utils.AppUtils

class CommentFaceTopAdapter: BaseQuickAdapter<CommentChatFaceTopBean, CommentFaceTopAdapter.BaseViewHolder>() {

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, item: CommentChatFaceTopBean?) {

        // A null item falls into the else branch and shows the gif icon; only system == 1 shows
        // the system icon.
        if (item?.system==1){
            holder.binding.gifImage.setImageResource(R.mipmap.comment_type_bottom_system)
        }else{
            holder.binding.gifImage.setImageResource(R.mipmap.comment_type_bottom_gif)
        }
        // Selection is read on every bind, so the highlight moves only after isSelected changes
        // and the adapter is notified; a null item counts as unselected.
        holder.binding.gifLayout.delegate.setBackgroundColor(if (item?.isSelected == true)AppUtils.getColor2(R.color.color_D8D8D8)
        else AppUtils.getColor2(R.color.color_f9f9f9))

    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        return BaseViewHolder(parent)
    }

    /**
     * The binding is inflated with attachToParent false, because RecyclerView adds the root to the
     * parent itself.
     */
    open class BaseViewHolder(
        parent: ViewGroup,
        val binding: LayoutCommentGifViewBinding = LayoutCommentGifViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) : RecyclerView.ViewHolder(binding.root)
}

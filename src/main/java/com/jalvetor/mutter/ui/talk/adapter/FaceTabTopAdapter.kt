/*
 * Binds the top tab row of a face panel for BaseQuickAdapter. Each cell's icon comes from the
 * bean's system flag and its background from its selection state. The view holder inflates its own
 * LayoutCommentGifViewBinding from the parent, so onCreateViewHolder only passes the parent along.
 */
package com.jalvetor.mutter.ui.talk.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.LayoutCommentGifViewBinding
import com.jalvetor.mutter.ui.dynamic.bean.CommentChatFaceTopBean
import com.jalvetor.mutter.utils.AppUtils

class FaceTabTopAdapter : BaseQuickAdapter<CommentChatFaceTopBean, FaceTabTopAdapter.BaseViewHolder>() {

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, bean: CommentChatFaceTopBean?) {
        // A null bean counts as non-system and unselected, so it gets the gif icon on the white
        // background.
        val isSystem = bean?.system == 1
        if (isSystem) {
            holder.binding.gifImage.setImageResource(R.mipmap.comment_type_bottom_system)
        } else {
            holder.binding.gifImage.setImageResource(R.mipmap.comment_type_bottom_gif)
        }
        holder.binding.gifLayout.delegate.setBackgroundColor(
            if (bean?.isSelected == true) {
                AppUtils.getColor2(R.color.color_D8D8D8)
            } else {
                AppUtils.getColor2(R.color.color_ffffff)
            }
        )

    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(parent)
    }

    /**
     * Inflates without attaching to the parent and leaves attachment to RecyclerView.
     */
    open class BaseViewHolder(
        parent: ViewGroup,
        val binding: LayoutCommentGifViewBinding =
            LayoutCommentGifViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) : RecyclerView.ViewHolder(binding.root)

}

/*
 * Shows at most the first two comments of a dynamic as "name：text" lines. The item count is capped
 * at two, so further items in the list are never bound. Image and sticker comments get a bracketed
 * marker before their text. Tapping a name opens the commenter's personal center.
 */
package com.jalvetor.mutter.ui.dynamic.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ViewClickUtils

class FindDynamicCommentAdapter(list: List<DynamicCommentBean>) :
    BaseQuickAdapter<DynamicCommentBean, QuickViewHolder>(list) {

    override fun getItemCount(items: List<DynamicCommentBean>): Int {
        // With five comments only two rows are created; with zero or one, the real count is used.
        return if(items.size <= 2) {
            items.size
        } else {
            2
        }
    }
    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        bean: DynamicCommentBean?
    ) {
        if (bean != null) {
            val tvComment = holder.getView<TextView>(R.id.tvComment)
            val tvName = holder.getView<TextView>(R.id.tvName)
            // The full-width colon "：" separates the name from the comment.
            val name = bean.getNickName() + "："
            val commentContent =
                if (bean.getCommentContent() == null || bean.getCommentContent().length == 0) "" else bean.getCommentContent()

            // Type 20 gives "[图片]" (image) and type 30 gives "[表情]" (sticker), each followed by
            // the text, or by nothing when the text is null or empty; type 10 and any other value
            // show the comment text unchanged.
            val commentText = when (bean.getResourceType()) {
                10 -> bean.getCommentContent()
                20 -> "[图片]$commentContent"
                30 -> "[表情]$commentContent"
                else -> bean.getCommentContent()
            }
            tvName.text = name
            tvComment.text = commentText
            ViewClickUtils.throttleClick(tvName) {
                RoomNavigator.openPersonalCenter(context, bean.commentUserId)
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_find_dynamic_comment, parent)
    }
}

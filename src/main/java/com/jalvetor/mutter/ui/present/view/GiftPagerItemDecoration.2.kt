package com.jalvetor.mutter.ui.present.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.utils.DisplayUtils

class GiftPagerItemDecoration : RecyclerView.ItemDecoration() {
    // 定义 item 间距值
    private val spacing =  DisplayUtils.dp2px(4f)

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A removed view gives -1, and -1 % 4 is -1 in Kotlin, so it gets the middle-column
        // spacing.
        val position = parent.getChildLayoutPosition(view)

        val totalSpanSize = 4 // 网格的总列数
        // The column is derived from position % 4, which assumes every item spans one cell. E.g.
        // position 4 is first column (left 2×spacing) and position 7 is last column (right
        // 2×spacing).
        val isFirstColumn = position % totalSpanSize == 0
        val isLastColumn = position % totalSpanSize == totalSpanSize - 1

        if (isFirstColumn) {
            // 第一列，左侧双倍间距
            outRect.left = spacing * 2
            outRect.right = spacing
        } else if (isLastColumn) {
            // 最后一列，右侧双倍间距
            outRect.left = spacing
            outRect.right = spacing * 2
        } else {
            // 中间列，设置两侧间距
            outRect.left = spacing
            outRect.right = spacing
        }

    }

}

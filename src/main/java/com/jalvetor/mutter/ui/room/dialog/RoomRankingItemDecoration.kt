/*
 * Adds 4.5dp on each side of every ranking cell, and 21dp above the item at adapter position 3
 * only, separating it from positions 0 to 2.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.utils.DisplayUtils

class RoomRankingItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = DisplayUtils.dp2px(4.5f)
        outRect.right = DisplayUtils.dp2px(4.5f)
        if (parent.getChildAdapterPosition(view) == 3) {
            outRect.top = DisplayUtils.dp2px(21f)
        } else {
            outRect.top = 0
        }
    }
}

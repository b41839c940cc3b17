/*
 * Pads every RecyclerView item horizontally, giving the first and last item of each group of four
 * a doubled outer margin.
 */
package com.jalvetor.mutter.ui.present.view

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.jalvetor.mutter.utils.DisplayUtils

class GiftPagerItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * 4dp converted to pixels; both sides use one or two multiples of this.
     */
    private val spacing = DisplayUtils.dp2px(4f)
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Positions 0 and 4 get 8dp left and 4dp right, positions 3 and 7 get 4dp left and 8dp
        // right, and position 5 gets 4dp on both sides.
        if (parent.getChildLayoutPosition(view) % 4 == 0) {
            outRect.left = spacing * 2
            outRect.right = spacing
        } else if (parent.getChildLayoutPosition(view) % 4 == 3) {
            outRect.left = spacing
            outRect.right = spacing * 2
        } else {
            outRect.right = spacing
            outRect.left = spacing
        }
    }
}

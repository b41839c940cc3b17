/*
 * Surrounds every item with 9dp on all four sides. Two neighboring items end up 18dp apart, while
 * items at the edge of the list are 9dp from it.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.utils.DisplayUtils

class ContractWallSpaceItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The base call runs first, and all four sides are then overwritten, so its values have no
        // effect.
        super.getItemOffsets(outRect, view, parent, state)
        outRect.left = DisplayUtils.dp2px(9f)
        outRect.right = DisplayUtils.dp2px(9f)
        outRect.top = DisplayUtils.dp2px(9f)
        outRect.bottom = DisplayUtils.dp2px(9f)
    }
}

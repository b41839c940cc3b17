/*
 * Gives every item 3dp of horizontal space on each side, so adjacent items in a row sit 6dp apart.
 * The top and bottom offsets keep whatever the base call set.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.utils.DisplayUtils

class ContractWallSmallSpaceItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.left = DisplayUtils.dp2px(3f)
        outRect.right = DisplayUtils.dp2px(3f)
    }
}

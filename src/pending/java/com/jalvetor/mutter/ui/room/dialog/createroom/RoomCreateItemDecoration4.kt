/*
 * Gives the first position left spacing and the position at getItems(dataSource).size - 1 right
 * spacing, and zeroes both offsets for every other item.
 */
package com.jalvetor.mutter.ui.room.dialog.createroom

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RoomCreateItemDecoration4 : RecyclerView.ItemDecoration() {
    /**
     * This must be assigned before getItemOffsets runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dataSource: RoomCreateStubDialog
    private var spacing = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when (parent.getChildLayoutPosition(view)) {
            0 -> {
                outRect.left = spacing
                outRect.right = 0
            }
            RoomCreateStubDialog.getItems(dataSource).size - 1 -> {
                outRect.left = 0
                outRect.right = spacing
            }
            else -> {
                outRect.left = 0
                outRect.right = 0
            }
        }
    }
}

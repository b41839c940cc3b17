/*
 * Positions 0 to 2 take one span each and later items take three, so in a three-span grid each
 * later item fills a row.
 */
package com.jalvetor.mutter.ui.room.dialog

import androidx.recyclerview.widget.GridLayoutManager

/**
 * 前三名各占一列，其余占满整行
 */
class RoomRankingSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        if (position < 3) {
            return 1
        }
        return 3
    }
}

package com.jalvetor.mutter.ui.room.dialog.createroom.adpter

import com.jalvetor.mutter.manage.bean.RoomModelBean

/**
 * Empty default for RoomCreateRecentlyAdapter. Taps are dropped until a handler is assigned.
 */
internal object DefaultRecentlyClick : (RoomModelBean) -> Unit {
    override fun invoke(p1: RoomModelBean) {
        onItemClick(p1)
    }

    fun onItemClick(bean: RoomModelBean) {
    }
}

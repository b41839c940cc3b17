package com.jalvetor.mutter.ui.room.dialog.createroom.adpter

import com.jalvetor.mutter.manage.bean.RoomThemeBean

/**
 * No-op default for RoomCreateTagAdapter. invoke forwards to an empty onItemClick.
 */
internal object DefaultTagClick: (RoomThemeBean.RoomThemeInfo) -> Unit {
    override fun invoke(p1: RoomThemeBean.RoomThemeInfo) {
        onItemClick(p1)
    }

    fun onItemClick(info: RoomThemeBean.RoomThemeInfo) {
    }
}

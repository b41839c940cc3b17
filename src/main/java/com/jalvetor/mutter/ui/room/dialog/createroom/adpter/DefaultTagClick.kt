/*
 * Fallback click handler for theme tags: invoking it hands the info to an empty onItemClick, so
 * the click is ignored.
 */
package com.jalvetor.mutter.ui.room.dialog.createroom.adpter

import com.jalvetor.mutter.manage.bean.RoomThemeBean

internal object DefaultTagClick: (RoomThemeBean.RoomThemeInfo) -> Unit {
    override fun invoke(info: RoomThemeBean.RoomThemeInfo) {
        onItemClick(info)
    }

    fun onItemClick(info: RoomThemeBean.RoomThemeInfo) {
    }
}

/*
 * Fallback click handler for theme beans: invoking it hands the bean to an empty onItemClick, so
 * nothing happens.
 */
package com.jalvetor.mutter.ui.room.dialog.createroom.adpter

import com.jalvetor.mutter.manage.bean.RoomThemeBean

internal object DefaultModeClick : (RoomThemeBean) -> Unit {
    override fun invoke(bean: RoomThemeBean) {
        onItemClick(bean)
    }

    fun onItemClick(bean: RoomThemeBean) {
    }
}

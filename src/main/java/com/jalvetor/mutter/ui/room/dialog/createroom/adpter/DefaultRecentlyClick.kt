/*
 * Fallback click handler for room models: invoking it hands the bean to an empty onItemClick, so
 * nothing happens.
 */
package com.jalvetor.mutter.ui.room.dialog.createroom.adpter

import com.jalvetor.mutter.manage.bean.RoomModelBean

internal object DefaultRecentlyClick : (RoomModelBean) -> Unit {
    override fun invoke(bean: RoomModelBean) {
        onItemClick(bean)
    }

    fun onItemClick(bean: RoomModelBean) {
    }
}

/*
 * Adapts a no-argument callback to the permission listener: it runs the callback on grant and
 * ignores a denial.
 */
package com.jalvetor.mutter.ui.room.block

import com.jalvetor.mutter.utils.UCropEntity

class RecordPermissionCallback(
    private val callback: () -> Unit
) : UCropEntity.SimpleSelectListener() {
    override fun permissionSuccess() {
        callback()
    }

    override fun permissionFailed(t: Throwable?) {
    }
}

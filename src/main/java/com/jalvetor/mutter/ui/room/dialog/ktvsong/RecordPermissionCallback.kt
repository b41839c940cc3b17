/*
 * Turns a plain callback into a permission listener that runs the callback on success and does
 * nothing when permission is denied.
 */
package com.jalvetor.mutter.ui.room.dialog.ktvsong

import com.jalvetor.mutter.utils.UCropEntity

internal class RecordPermissionCallback(
    private val onGranted: () -> Unit
) : UCropEntity.SimpleSelectListener() {

    override fun permissionSuccess() {
        onGranted()
    }

    override fun permissionFailed(e: Throwable?) {
        // A denied permission is ignored.
    }
}

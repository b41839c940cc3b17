/*
 * Listens to the record-audio permission request; both outcomes do nothing, so recording needs
 * another press.
 */
package com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting

import com.jalvetor.mutter.utils.UCropEntity

class RecordPermissionCallback: UCropEntity.SimpleSelectListener() {

    override fun permissionSuccess() {
        // 权限申请成功
    }

    override fun permissionFailed(e: Throwable) {
        // 权限申请失败
    }

}

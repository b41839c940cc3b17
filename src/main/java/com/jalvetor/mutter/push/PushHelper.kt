package com.jalvetor.mutter.push

import com.jalvetor.mutter.base.app.NanApplication
import com.jalvetor.mutter.utils.LogUtils
import com.tencent.android.tpush.XGIOperateCallback
import com.tencent.android.tpush.XGPushManager

/**
 * Tencent push (TPNS) account and tag operations for the signed-in user: the account (alias)
 * and tags set at sign-in let the server push to this user, and are cleared at sign-out.
 */
object PushHelper {
    private const val TAG = "PushHelper"

    private val logCallback = object : XGIOperateCallback {
        override fun onSuccess(data: Any?, flag: Int) {
            LogUtils.v(TAG, "TPNS operation succeeded: $data")
        }

        override fun onFail(data: Any?, errCode: Int, msg: String?) {
            LogUtils.v(TAG, "TPNS operation failed: $errCode $msg")
        }
    }

    fun upsertAccounts(accounts: List<XGPushManager.AccountInfo>) {
        XGPushManager.upsertAccounts(NanApplication.appContext, accounts, logCallback)
    }

    fun clearAndAppendTags(operateName: String, tags: Set<String>) {
        XGPushManager.clearAndAppendTags(NanApplication.appContext, operateName, tags, logCallback)
    }

    fun clearAccounts(callback: XGIOperateCallback) {
        XGPushManager.clearAccounts(NanApplication.appContext, callback)
    }

    fun clearTags(operateName: String, callback: XGIOperateCallback) {
        XGPushManager.clearTags(NanApplication.appContext, operateName, callback)
    }
}

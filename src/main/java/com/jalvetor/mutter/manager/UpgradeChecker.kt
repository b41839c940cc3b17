/*
 * Fetches Android version info from the server and shows either an upgrade prompt or a wait notice
 * based on it. check reuses info fetched within the last minute; otherwise requestVersion fetches
 * it through RoomApi. The callback posts to the main thread, which stores the info, records the
 * time, shows the dialog and clears the requesting flag.
 */
package com.jalvetor.mutter.manager

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.jalvetor.mutter.base.app.ActivityTracker
import com.jalvetor.mutter.common.bean.StaticStateResourceBean
import com.jalvetor.mutter.common.bean.VersionInfoItem
import com.jalvetor.mutter.common.dialog.CancelFollowDialog
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.network.api.RoomApi
import com.jalvetor.mutter.ui.home.dialog.UpgradeDialog
import com.jalvetor.mutter.ui.register.activity.SplashActivity
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.ToastUtils

object UpgradeChecker {
    private var versionInfo: VersionInfoItem? = null
    private var requesting = false
    /**
     * Callback results are posted through this main-looper handler, so the shared fields are
     * updated and the dialogs are shown on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var lastCheckTime: Long = 0

    private fun showDialog(force: Boolean?, message: String?, silent: Boolean) {
        // Nothing is shown until a fetch has stored info. A response without android_info data
        // stores null and stops here.
        val info = versionInfo ?: return
        // Above this version code an upgrade is offered, otherwise the user is only told to wait
        if (info.verCode > 143000) {
            // In this branch a forced check only shows a toast, never a dialog.
            if (force == true) {
                ToastUtils.showShortFormatted("\u8bf7\u66f4\u65b0\u5230\u6700\u65b0\u7248\u672c")
                return
            }
            val activity = ActivityTracker.getInstance().getCurrentActivity()
            if (activity is SplashActivity || ActivityUtils.isActivityInvalid(activity)) return
            if (versionInfo == null
                || TextUtils.isEmpty(versionInfo?.appUrl)) {
                return
            }
            try {
                // Confirming opens UpgradeDialog with the stored versionInfo. A failure to build
                // or show the dialog is swallowed.
                val dialog = ConfirmDialog(activity)
                dialog.setTitle(if (message.isNullOrEmpty()) "\u5f53\u524d\u7248\u672c\u6682\u4e0d\u652f\u6301\uff0c\u8bf7\u5347\u7ea7\u81f3\u6700\u65b0\u7248\u672c~" else message)
                dialog.setOnConfirmListener {
                    showUpgradeDialog(activity, it)
                }
                dialog.show()
            } catch (ignored: Exception) {
            }
        } else {
            // Forced or silent checks only get a toast here.
            if (force == true || silent) {
                ToastUtils.showShortFormatted("\u65e0\u6548\u94fe\u63a5")
                return
            }
            val activity = ActivityTracker.getInstance().getCurrentActivity()
            if (activity is SplashActivity || ActivityUtils.isActivityInvalid(activity)) return
            if (versionInfo == null
                || TextUtils.isEmpty(versionInfo?.appUrl)) {
                return
            }
            try {
                val dialog = CancelFollowDialog(activity)
                dialog.setAlertText(if (message.isNullOrEmpty()) "\u5f53\u524d\u7248\u672c\u6682\u4e0d\u652f\u6301\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85\u5347\u7ea7\u63d0\u793a~" else message)
                dialog.setOkText("\u6211\u77e5\u9053\u4e86")
                dialog.show()
            } catch (ignored: Exception) {
            }
        }
    }

    private fun showUpgradeDialog(activity: Activity, dialog: ConfirmDialog) {
        val upgradeDialog = UpgradeDialog(activity)
        upgradeDialog.showVersionInfo(versionInfo)
        upgradeDialog.show()
    }

    private fun requestVersion(force: Boolean?, message: String?, silent: Boolean) {
        // A call made while a request is in flight is dropped and shows nothing.
        if (requesting) return
        requesting = true
        val url = "${UrlUtils.getHostUrl("resource")}?android_info"
        RoomApi.requestStaticResource(url, UpgradeCallback(silent, force, message))
    }

    fun check(silent: Boolean, force: Boolean?, msg: String?) {
        // Cached version info is reused for up to one minute
        if (System.currentTimeMillis() - lastCheckTime <= 60000 && versionInfo != null) {
            showDialog(force, msg, silent)
        } else {
            requestVersion(force, msg, silent)
        }
    }

    private class UpgradeCallback(
        private val silent: Boolean,
        private val force: Boolean?,
        private val message: String?
    ) : ApiObserver<StaticStateResourceBean>() {
        override fun onSuccess(t: StaticStateResourceBean?) {
            handler.post { handleResponse(t, silent, force, message) }
        }

        override fun onError(e: ApiException) {
            // An error only clears the flag. The previous versionInfo and lastCheckTime stay in
            // place.
            handler.post { resetRequesting() }
        }

        companion object {
            @JvmStatic
            private fun handleResponse(
                bean: StaticStateResourceBean?,
                silent: Boolean,
                force: Boolean?,
                message: String?
            ) {
                val info = bean?.android_info?.data
                // The time is stamped even when info is null, yet check still refetches because it
                // also needs versionInfo to be non-null.
                lastCheckTime = System.currentTimeMillis()
                versionInfo = info
                showDialog(force, message, silent)
                requesting = false
            }

            @JvmStatic
            private fun resetRequesting() {
                requesting = false
            }
        }
    }
}

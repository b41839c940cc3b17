/*
 * Builds a dialog that asks the user to turn on push notifications and then opens the system
 * settings page for this app. Tapping confirm reports an analytics event tagged by where the
 * dialog came from, dismisses the dialog and picks a settings intent by Android version. The
 * intent is started for a result on the host activity, and a missing settings screen only produces
 * a toast.
 */
package com.jalvetor.mutter.ui.home.dialog

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.utils.ToastUtils

class OpenPushDialog(private var activity: Activity, private var type: String) : AnimatedBaseDialog(activity) {

    override fun createContentView(parent: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.dialog_open_push, parent, false)
    }
    override fun initViews() {
        findViewById<ImageView>(com.jalvetor.mutter.R.id.ivClose).setOnClickListener { _ -> dismiss() }
        findViewById<TextView>(com.jalvetor.mutter.R.id.tv_confirm_id).setOnClickListener {
            // Only the type "1" is reported as news_tab; every other value is reported as dynamic.
            if (type == "1") {
                EventTracker.report(activity, "open_push", "page_from", "news_tab")
            }else{
                EventTracker.report(activity, "open_push", "page_from", "dynamic")
            }
            // The dialog is closed before the settings screen is launched, so it is gone whether
            // or not the launch works.
            dismiss()
            try {
                // On API 26 and up the standard package extra is used; on 21 to 25 the same action
                // gets the app_package and app_uid extras instead; on exactly 19 the app details
                // page is opened; every other level gets null and nothing is launched.
                val intent = when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                        // 8.0 及以上，通过类型跳转
                        Intent().apply {
                            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                            putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                        }
                    }
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                        // 5.0 以上 -8.0 以下
                        Intent().apply {
                            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                            putExtra("app_package", activity.packageName)
                            putExtra("app_uid", activity.applicationInfo.uid)
                        }
                    }
                    Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT -> {
                        Intent().apply {
                            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            addCategory(Intent.CATEGORY_DEFAULT)
                            data = Uri.parse("package:${activity.packageName}")
                        }
                    }
                    else -> {
                        null
                    }
                }

                intent?.let {
                    // The result comes back to the host activity's onActivityResult with request
                    // code 2001.
                    activity.startActivityForResult(it, 2001)
                }
            } catch (e: ActivityNotFoundException) {
                ToastUtils.showShortFormatted(" Not Find Push Setting")
            }

        }

    }


}

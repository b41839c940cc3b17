/*
 * Hosts one NotifyFragment and opens it on the tab that matches the page type passed in the
 * intent. createIntent writes the two extras that initData reads back. initData adds the fragment,
 * maps the code to a tab index through NotifyType and selects that tab. It then reports the view
 * with the caller's source and DynamicNewsManager's total.
 */
package com.jalvetor.mutter.ui.dynamic.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.ContentReporter
import com.jalvetor.mutter.base.activity.BaseDbActivity
import com.jalvetor.mutter.databinding.ActivityDynamicNotifyNewLayoutBinding
import com.jalvetor.mutter.manager.DynamicNewsManager
import com.jalvetor.mutter.ui.dynamic.fragment.NotifyFragment

class DynamicNotifyActivity : BaseDbActivity<ActivityDynamicNotifyNewLayoutBinding>() {

    /**
     * NotifyType code taken from the intent, or 0 when the extra is absent.
     */
    private var pageType = 0
    private var from: String? = null
    /**
     * 动态通知
     */
    private val fragment by lazy {
        // Created on first access, so the instance that is added is the same one later told which
        // tab to select.
        NotifyFragment()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_dynamic_notify_new_layout
    }

    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarStyle(104)
        intent?.let {
            pageType = it.getIntExtra("dynamic_notify_page_type", 0)
            from = it.getStringExtra("dynamic_notify_from")
        }
        supportFragmentManager.beginTransaction().add(R.id.fl_container, fragment).commit()
        // Stays at tab 0 when no NotifyType code equals pageType.
        var xView = 0
        for (vNo in NotifyType.values()) {
            if (vNo.code == pageType) {
                xView = vNo.index
                break
            }
        }
        // The commit above runs asynchronously, so the fragment may not be attached yet when this
        // is called.
        fragment.selectPageDelayed(xView)
// 互动通知
        ContentReporter.trackImNoticeViewed(
            "互动通知", from,
            DynamicNewsManager.getInstance().total
        )
    }

    companion object Factory {
        /**
         * The extra keys must match those read in initData. from is passed on to the view report.
         */
        fun createIntent(context: Context, pageType: Int, from: String): Intent {
            val intent = Intent(context, DynamicNotifyActivity::class.java)
            intent.putExtra("dynamic_notify_page_type", pageType)
            intent.putExtra("dynamic_notify_from", from)
            return intent
        }
    }
}

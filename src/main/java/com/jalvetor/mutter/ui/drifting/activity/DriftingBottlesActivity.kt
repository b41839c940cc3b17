/*
 * Hosts DriftingBottlesFragment and passes it the launch options that createIntent writes as
 * extras. The toolbar is pushed below the status bar, and its menu opens the bottle record screen.
 * When the activity is recreated, the fragment already restored in the container is reused, and a
 * new one is created and added only if none is found.
 */
package com.jalvetor.mutter.ui.drifting.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.app.NanApplication
import com.jalvetor.mutter.base.custom.BaseToolBar
import com.jalvetor.mutter.ui.drifting.fragment.DriftingBottlesFragment
import com.jalvetor.mutter.utils.StatusBarUtils

/**
 * 漂流瓶
 */
class DriftingBottlesActivity : BaseActivity() {
    private var fragment: DriftingBottlesFragment? = null
    private var openSeek = 0
    private var fromSource: String? = null
    private var autoFish = false
    private var autoOpenSend = false

    override fun initData(savedInstanceState: Bundle?) {
        val toolbar = findViewById<BaseToolBar>(R.id.id_toolbar_id)
        val lp = toolbar.layoutParams as ViewGroup.MarginLayoutParams
        // The top margin equals the status bar height, so the toolbar starts just below the status
        // bar.
        lp.topMargin = StatusBarUtils.getStatusBarHeight()
        toolbar.setTitleColor(R.color.color_ffffff)
        // Opens the record screen on its first tab, index 0.
        toolbar.setMenuText("我的瓶子") {
            this@DriftingBottlesActivity.startActivity(
                DriftingBottlesRecordActivity.launcher.createIntent(
                    this,
                    0
                )
            )
        }
        // These keys must match the ones written in createIntent. Missing extras fall back to 0,
        // null and false.
        intent?.let {
            openSeek = it.getIntExtra("drift_bottle_open_seek", 0)
            fromSource = it.getStringExtra("drift_bottle_from")
            autoFish = it.getBooleanExtra("drift_auto_fish", false)
            autoOpenSend = it.getBooleanExtra("drift_auto_open_send", false)
        }
        NanApplication.initialized = true
        // After recreation the FragmentManager has already put the old fragment back in this
        // container. Reusing it avoids adding a second copy.
        val restored = supportFragmentManager.findFragmentById(R.id.flDriftingBottles) as? DriftingBottlesFragment
        fragment = restored ?: DriftingBottlesFragment.newInstance(
            openSeekMode = openSeek,
            from = fromSource,
            autoFish = autoFish,
            autoOpenSend = autoOpenSend
        )
        // Only a newly created fragment is added. commitAllowingStateLoss still commits after
        // state has been saved, but the transaction can then be lost on restore.
        fragment?.takeIf { restored == null }?.let {
            val ft = supportFragmentManager.beginTransaction()
            ft.add(R.id.flDriftingBottles, it)
            ft.show(it)
            ft.commitAllowingStateLoss()
        }
    }

    override fun getLayoutId() = R.layout.activity_drifting_bottles_layout

    companion object launcher {
        /**
         * Builds the launch intent. from may be null and arrives in the activity as a null
         * fromSource.
         */
        fun createIntent(
            context: Context,
            openSeek: Int,
            from: String?,
            autoFish: Boolean,
            autoOpenSend: Boolean,
        ) = Intent(
            context,
            DriftingBottlesActivity::class.java
        ).apply {
            putExtra("drift_bottle_open_seek", openSeek)
            putExtra("drift_bottle_from", from)
            putExtra("drift_auto_fish", autoFish)
            putExtra("drift_auto_open_send", autoOpenSend)
        }
    }
}

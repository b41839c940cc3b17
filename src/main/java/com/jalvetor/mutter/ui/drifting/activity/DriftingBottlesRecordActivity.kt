/*
 * Shows the user's bottles as a tab bar linked to a ViewPager and opens on the page index passed
 * through createIntent. Every page that becomes visible, including the first one, is reported to
 * DriftBottleTracker by its title. Voice playback is stopped whenever the page changes, the
 * activity pauses, or the activity is destroyed, so audio from one page never keeps playing
 * elsewhere.
 */
package com.jalvetor.mutter.ui.drifting.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.custom.BaseToolBar
import com.jalvetor.mutter.analytics.DriftBottleTracker
import com.jalvetor.mutter.ui.drift.player.VoicePlayer
import com.jalvetor.mutter.ui.drifting.adapter.DriftingBottlesRecordPageAdapter
import com.jalvetor.mutter.utils.StatusBarUtils
import com.jalvetor.mutter.view.tab.MTabLayout

/**
 * 我的瓶子
 */
class DriftingBottlesRecordActivity : BaseActivity() {
    private var pageAdapter: DriftingBottlesRecordPageAdapter? = null
    private var initialPage = 0

    override fun initData(savedInstanceState: Bundle?) {
        val toolbar = findViewById<BaseToolBar>(R.id.tbDriftingBottlesRecord)
        val lp = toolbar.layoutParams as ViewGroup.MarginLayoutParams
        lp.topMargin = StatusBarUtils.getStatusBarHeight()
        toolbar.setTitleColor(R.color.color_ffffff)
        intent?.let {
            initialPage = it.getIntExtra("extra_page_index", 0)
        }
        // With this behavior only the visible fragment reaches the resumed state, and the other
        // pages are held at started.
        pageAdapter =
            DriftingBottlesRecordPageAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        findViewById<MTabLayout>(R.id.tlDriftingBottlesRecord).setupWithViewPager(findViewById<ViewPager>(R.id.vpDriftingBottlesRecord))
        findViewById<ViewPager>(R.id.vpDriftingBottlesRecord).adapter = pageAdapter
        // The start page is set before the listener is added, so onPageSelected does not fire for
        // it. That is why the first page is tracked separately below.
        findViewById<ViewPager>(R.id.vpDriftingBottlesRecord).currentItem = initialPage
        pageAdapter?.let {
            DriftBottleTracker.trackRecordViewed(it.getPageTitle(initialPage))
        }
        findViewById<ViewPager>(R.id.vpDriftingBottlesRecord).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Runs for both swipes and tab taps, and receives the index of the page that is
                // now selected.
                override fun onPageSelected(page: Int) {
                    // 切换页面时停止语音播放
                    VoicePlayer.instance.stopPlayback()
                    pageAdapter?.let {
                        DriftBottleTracker.trackRecordViewed(it.getPageTitle(page))
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
    }

    override fun onDestroy() {
        // 页面销毁时停止语音播放
        VoicePlayer.instance.stopPlayback()
        super.onDestroy()
    }

    /**
     * Stopping here as well keeps audio from going on while the screen is in the background.
     */
    override fun onPause() {
        super.onPause()
        // 页面暂停时停止语音播放
        VoicePlayer.instance.stopPlayback()
    }

    override fun getLayoutId() = R.layout.activity_drifting_bottles_record_layout

    companion object launcher {
        /**
         * pageIndex is read back as initialPage and chooses the first page shown.
         */
        fun createIntent(context: Context, pageIndex: Int) =
            Intent(context, DriftingBottlesRecordActivity::class.java).apply {
                putExtra("extra_page_index", pageIndex)
            }
    }
}

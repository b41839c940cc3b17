/*
 * Shows voice cards in two tabs. A VoiceCardListPagerAdapter is built from the fragment manager
 * and two titles, set on the ViewPager, and then the MTabLayout is linked to that same pager.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.BaseDbActivity
import com.jalvetor.mutter.databinding.ActivityVoiceCardListLayoutBinding
import com.jalvetor.mutter.ui.personalcenter.adapter.VoiceCardListPagerAdapter
import com.jalvetor.mutter.view.tab.MTabLayout

class VoiceCardListActivity : BaseDbActivity<ActivityVoiceCardListLayoutBinding>() {

    companion object {}

    override fun getLayoutId(): Int = R.layout.activity_voice_card_list_layout

    private var pagerAdapter: VoiceCardListPagerAdapter? = null

    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarStyle(104)
        // The titles are passed to the adapter in this order.
        val titles = arrayListOf("热门", "自选")
        pagerAdapter = VoiceCardListPagerAdapter(supportFragmentManager, titles)

        // Views are looked up with findViewById rather than through mDatabind, and the pager is
        // looked up again on the next line.
        findViewById<ViewPager>(com.jalvetor.mutter.R.id.vpVoiceCardList).adapter = pagerAdapter
        findViewById<MTabLayout>(com.jalvetor.mutter.R.id.mlVoiceCardList).setupWithViewPager(findViewById<ViewPager>(com.jalvetor.mutter.R.id.vpVoiceCardList))

    }

}

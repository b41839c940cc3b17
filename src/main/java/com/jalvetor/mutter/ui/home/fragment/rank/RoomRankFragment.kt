/*
 * Hosts two tabbed room-ranking pages in a view pager, each a RoomRankChildFragment created for
 * its tab index. The tab count and titles both come from tabTitles, and the tab layout is linked
 * to the pager so tabs and pages stay in step.
 */
package com.jalvetor.mutter.ui.home.fragment.rank

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.fragment.BaseFragment
import kotlinx.android.synthetic.main.fragment_room_rank.*

class RoomRankFragment : BaseFragment() {

    private val tabTitles = listOf("今日实时", "房间周榜")

    override fun initViews() {
        with(roomViewPager) {
            adapter = Adapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
            // With two pages this keeps both alive, while the behavior flag still resumes only the
            // visible one.
            offscreenPageLimit = 2
        }
        roomTabLayout.setupWithViewPager(roomViewPager)
        roomTabLayout.setLineWidth(8)
    }

    override fun getLayoutId(): Int = R.layout.fragment_room_rank

    inner class Adapter(fm: FragmentManager, behavior: Int) : FragmentPagerAdapter(fm, behavior) {
        /**
         * The tab index is passed through as is; getCount limits it to tabTitles' indices.
         */
        override fun getItem(position: Int): BaseFragment = RoomRankChildFragment.newInstance(position)

        override fun getPageTitle(position: Int): String = tabTitles[position]

        override fun getCount(): Int = tabTitles.size
    }
}

/*
 * Shows two pages in a ViewPager under a tab layout, with titles and page count both taken from
 * titles and each page created by LoversRankChildFragment.createInstance from its position.
 */
package com.jalvetor.mutter.ui.home.fragment.rank

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.fragment.BaseFragment
import kotlinx.android.synthetic.main.fragment_lovers_rank.*

class LoversRankFragment: BaseFragment() {

    private val titles = listOf("今日实时", "本周人气")
    override fun getLayoutId(): Int = R.layout.fragment_lovers_rank

    override fun initViews() {

        // With this behaviour only the visible page reaches the resumed state, while an offscreen
        // limit of 2 keeps both pages alive.
        loversViewPager.adapter = Adapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        loversViewPager.offscreenPageLimit = 2
        loversTabLayout.setupWithViewPager(loversViewPager)
        loversTabLayout.setLineWidth(8)
    }

    inner class Adapter(fm: FragmentManager, behavior: Int) : FragmentPagerAdapter(fm, behavior) {
        override fun getItem(position: Int): BaseFragment {
            // The position is passed on as is, so page 0 and page 1 each get their own child
            // instance.
            return LoversRankChildFragment.createInstance(position)
        }

        override fun getPageTitle(position: Int): String {
            return titles[position]
        }

        override fun getCount(): Int {
            return titles.size
        }
    }

}

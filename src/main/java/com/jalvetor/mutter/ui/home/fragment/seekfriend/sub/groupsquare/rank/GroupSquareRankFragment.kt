/*
 * Shows two ranking pages in a view pager, with a tab layout above it whose labels come from the
 * titles list. The adapter is set before setupWithViewPager, so the tabs are built from
 * getPageTitle when the tab layout is bound. Each page is a child fragment that receives its page
 * index.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.rank

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.databinding.FragmentGroupSquareRankChildBinding
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.GroupSquareViewModel
import kotlinx.android.synthetic.main.fragment_room_rank.*

class GroupSquareRankFragment : BaseFragment() {
    // The list size drives getCount, so each added title also adds a page, and its index is passed
    // to newInstance.
    private val titles: MutableList<String> = mutableListOf("今日实时", "房间周榜")

    override fun initViews() {
        // With this behavior only the visible page is resumed, and the other page is held at
        // STARTED.
        roomViewPager.adapter = Adapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        // Two pages with a limit of 2 means neither page is destroyed while the user swipes.
        roomViewPager.offscreenPageLimit = 2
        roomTabLayout.setupWithViewPager(roomViewPager)
        roomTabLayout.setLineWidth(8)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class Adapter(fm: FragmentManager, behavior: Int) : FragmentPagerAdapter(fm, behavior) {
        override fun getItem(position: Int): ai.zile.app.base.ui.BaseFragment<GroupSquareViewModel, FragmentGroupSquareRankChildBinding> {
            // A new instance is returned, but FragmentPagerAdapter calls getItem only when its
            // manager has no fragment for that position yet, so a restored page is reused.
            return GroupSquareRankChildFragment.newInstance(position)
        }

        override fun getPageTitle(position: Int): String {
            return titles[position]
        }

        override fun getCount(): Int {
            return titles.size
        }

    }

    override fun getLayoutId(): Int = R.layout.fragment_room_rank
}

/*
 * Supplies one DynamicNotifyFragment per NotifyType to a ViewPager2 page, passing that type's code
 * to the fragment, and records each created fragment by position so callers can reach it later.
 */
package com.jalvetor.mutter.ui.dynamic.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jalvetor.mutter.ui.dynamic.activity.NotifyType
import com.jalvetor.mutter.ui.dynamic.fragment.DynamicNotifyFragment

class DynamicNotifyPagerAdapter(fragment: Fragment, private val paperList: Array<NotifyType>) : FragmentStateAdapter(fragment) {
    /**
     * Filled only by createFragment; getFragment returns null for pages not yet created, and a
     * recreated page overwrites the earlier entry.
     */
    private val fragments = mutableMapOf<Int, DynamicNotifyFragment>()

    override fun createFragment(position: Int): Fragment {
        val fragment = DynamicNotifyFragment.newInstance(paperList[position].code)
        fragments[position] = fragment
        return fragment
    }

    fun getFragment(position: Int): DynamicNotifyFragment? {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return paperList.size
    }
}

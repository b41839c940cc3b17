/*
 * Supplies two record pages to a pager, with the first title for thrown bottles and the second for
 * ones picked up. Both fragments are built once with the adapter and returned by position, so
 * titles and fragments must stay in the same order.
 */
package com.jalvetor.mutter.ui.drifting.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.jalvetor.mutter.ui.drifting.fragment.DriftingBottlesRecordFragment

class DriftingBottlesRecordPageAdapter(fm: FragmentManager, behavior: Int) : FragmentPagerAdapter(fm, behavior) {
    private val titles = arrayOf("我投掷的", "我捞起的")

    /**
     * Argument 1 goes with the first title and 0 with the second.
     */
    private val fragments = arrayOf(DriftingBottlesRecordFragment.newInstance(1), DriftingBottlesRecordFragment.newInstance(0))


    override fun getPageTitle(position: Int): String {
        return titles[position]
    }

    override fun getCount(): Int {
        return fragments.size;
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }
}

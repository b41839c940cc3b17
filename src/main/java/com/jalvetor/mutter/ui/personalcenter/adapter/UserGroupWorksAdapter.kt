/*
 * Feeds ViewPager2 from a prebuilt list of fragments. getPageTitle looks up titleList by the same
 * page index. The page count comes from list, so titleList needs at least as many entries as list.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jalvetor.mutter.base.fragment.BaseFragment

class UserGroupWorksAdapter(
    fragment: Fragment,
    private val titleList: ArrayList<String>,
    private val list: MutableList<BaseFragment>
) : FragmentStateAdapter(fragment) {

    /**
     * Returns the existing instance stored at the index rather than building a new fragment.
     */
    override fun createFragment(position: Int): Fragment = list[position]

    fun getPageTitle(position: Int): CharSequence = titleList[position]

    override fun getItemCount(): Int = list.size
}

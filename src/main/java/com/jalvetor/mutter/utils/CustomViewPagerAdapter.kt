/*
 * Backs a ViewPager2 with a prebuilt fragment list, taking the page count and each page straight
 * from fragments. The list must be assigned before the pager first queries the adapter, or the
 * lateinit access throws.
 */
package com.jalvetor.mutter.utils

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class CustomViewPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    lateinit var fragments  :ArrayList<Fragment>

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }
}

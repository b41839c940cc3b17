/*
 * Builds the square screen's pager pages, choosing each page's fragment type from its tab's
 * tabType. The three content fragments all receive the same user-click, praise and report
 * callbacks. Each fragment is stored by its page position as it is created, so getFragment can
 * reach a page the pager has already built.
 */
package com.jalvetor.mutter.ui.dynamic.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.bean.SquareTab
import com.jalvetor.mutter.ui.dynamic.fragment.ConfessionListFragment
import com.jalvetor.mutter.ui.dynamic.fragment.RecommendDynamicFragment
import com.jalvetor.mutter.ui.dynamic.fragment.SquareDynamicFragment
import com.jalvetor.mutter.ui.dynamic.fragment.SquareTopicFragment
import com.jalvetor.mutter.ui.pal.fragment.PalFragment

class SquarePagerAdapter(
    fragment: Fragment,
    private val tabs: List<SquareTab>,
    private val userClickListener: (Int,DynamicInfoBean?) -> Unit,
    private val contentPraiseListener: (Int,Int,Int,Int) -> Unit,
    private val contentReportListener: (DynamicInfoBean) -> Unit,
) : FragmentStateAdapter(fragment) {

    /**
     * Keyed by page position. It is filled through an unchecked cast in createFragment, and a
     * later call for the same position replaces the earlier entry.
     */
    private val fragments = mutableMapOf<Int, BaseFragment>()

    override fun getItemCount(): Int = tabs.size

    @Suppress("UNCHECKED_CAST")
    override fun createFragment(position: Int): Fragment {
        val tab = tabs[position]
        // tabType -200 gives the square dynamic list with key_page_source 1, -100 gives the
        // recommendation list, 2 gives PalFragment marked as from square, and 4 gives the
        // confession list. Any other value, for example 7, gives a SquareTopicFragment built from
        // that tab's tabId, tabName and position.
        val fragment: Fragment = when (tab.tabType) {
            -200 -> SquareDynamicFragment(userClickListener, contentPraiseListener,contentReportListener).apply {
                arguments = Bundle().apply {
                    putInt("key_page_source", 1)
                }
            }
            -100 -> RecommendDynamicFragment(userClickListener, contentPraiseListener, contentReportListener)
            2 ->  PalFragment().apply {
                arguments = Bundle().apply {
                    putString("from", "square")
                }
            }
            4 -> ConfessionListFragment(userClickListener, contentPraiseListener,contentReportListener).apply {
                arguments = Bundle()
            }

            else -> SquareTopicFragment(
                userClickListener,
                contentPraiseListener,
                contentReportListener,
                tab.tabId,
                tab.tabName,
                position
            )
        }
        (fragments as MutableMap<Int, Fragment>)[position] = fragment
        return fragment
    }

    /**
     * Returns null for a position whose fragment createFragment has not built yet.
     */
    fun getFragment(position: Int): BaseFragment? = fragments[position]
}

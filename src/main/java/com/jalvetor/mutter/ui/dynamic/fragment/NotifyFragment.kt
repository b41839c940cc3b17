package com.jalvetor.mutter.ui.dynamic.fragment

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.ui.dynamic.activity.NotifyType
import com.jalvetor.mutter.ui.dynamic.adapter.DynamicNotifyPagerAdapter

/**
 * The interaction notices of DynamicNotifyActivity: one tab per NotifyType, each a
 * DynamicNotifyFragment. selectPageDelayed may be called before the views exist; the tab is
 * selected once they do.
 */
class NotifyFragment : BaseFragment() {

    private var viewPager: ViewPager2? = null
    private var pendingPage = -1

    override fun getLayoutId(): Int {
        return R.layout.fragment_notify
    }

    override fun initViews() {
        val root = view ?: return
        val tabLayout = root.findViewById<TabLayout>(R.id.tabLayout)
        val pager = root.findViewById<ViewPager2>(R.id.viewPager)
        viewPager = pager
        val types = NotifyType.values().sortedBy { it.index }.toTypedArray()
        pager.adapter = DynamicNotifyPagerAdapter(this, types)
        pager.offscreenPageLimit = 1
        TabLayoutMediator(tabLayout, pager) { tab, position ->
            tab.text = types[position].label
        }.attach()
        if (pendingPage >= 0) {
            pager.setCurrentItem(pendingPage, false)
            pendingPage = -1
        }
    }

    /** Loads the notices of the visible tab again (its fragment is tagged "f" + position). */
    fun reloadCurrentFragment() {
        val pager = viewPager ?: return
        (childFragmentManager.findFragmentByTag("f${pager.currentItem}") as? DynamicNotifyFragment)?.reload()
    }

    /** Selects the tab of that index, now or as soon as the pager exists. */
    fun selectPageDelayed(index: Int) {
        val pager = viewPager
        if (pager == null) {
            pendingPage = index
        } else {
            pager.post { pager.setCurrentItem(index, false) }
        }
    }
}

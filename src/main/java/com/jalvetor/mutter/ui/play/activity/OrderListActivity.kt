/*
 * Shows two pages of OrderListFragment under a top tab bar, one page for each entry in tabTitles.
 * initData fills the fragments array first, then wires the tab styling, links the tab bar to the
 * pager and attaches the lazily built VoiceAdapter, which reads both fragments and tabTitles. The
 * array must therefore be filled before the adapter asks for a page. A selected tab is drawn bold
 * at 15, an unselected one normal at 13.
 */
package com.jalvetor.mutter.ui.play.activity

import android.graphics.Typeface
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.ui.play.fragment.OrderListFragment
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_order_list.*

class OrderListActivity : BaseActivity() {

    // Page titles; their order must match the fragments array, and the list size sets the page
    // count.
    var tabTitles = listOf("接单记录","下单记录")
        private set


    override fun getLayoutId(): Int = R.layout.activity_order_list

    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarStyle(104)

        // Position 0 gets argument "1" and position 1 gets "0", so each fragment lines up with the
        // title at the same index.
        fragments[0] = OrderListFragment.newInstance("1")
        fragments[1] = OrderListFragment.newInstance("0")

        topTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // The custom tab view is inflated on the first state change only and reused
                // afterwards, so the !! below never sees null.
                if (tab.customView == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text)
                }
                val tabContainer = tab.customView!!
                tabContainer.findViewById<TextView>(R.id.tv_tab).apply {
                    // The color comes from the tab bar's color state list, so the tab's state
                    // picks the color, while size and weight are set here by hand.
                    setTextColor(topTabLayout.tabTextColors)
                    setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                    textSize = 13f
                    // The label is copied from tab.text, which setupWithViewPager filled from
                    // getPageTitle.
                    text = tab.text
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text)
                }
                val tabContainer = tab.customView!!
                tabContainer.findViewById<TextView>(R.id.tv_tab).apply {
                    setTextColor(topTabLayout.tabTextColors)
                    textSize = 15f
                    setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                    text = tab.text
                }
            }

        })

        // Linking before the adapter is set still works, because the tab bar rebuilds its tabs
        // from getPageTitle when the pager's adapter is attached.
        topTabLayout.setupWithViewPager(viewpager)
        viewpager.adapter = voiceAdapter
        viewpager.offscreenPageLimit = 7

    }

    private val voiceAdapter: VoiceAdapter by lazy {
        VoiceAdapter(supportFragmentManager)
    }

    private val fragments : Array<Fragment?> = arrayOfNulls(2)

    // With this behavior only the visible page's fragment is resumed, and the other stays started.
    inner class VoiceAdapter(fragmentManager : FragmentManager) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){
        private var primaryFragment : Fragment? = null
        override fun getCount(): Int = tabTitles.size
        // FragmentPagerAdapter calls this only for a page whose fragment it has not yet added, and
        // the !! throws if initData has not filled this slot.
        override fun getItem(position: Int): Fragment = fragments[position]!!
        override fun getPageTitle(position: Int): CharSequence = tabTitles[position]
        override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
            // Keeps the fragment the pager currently shows before passing on to the default
            // handling.
            primaryFragment = obj as Fragment
            super.setPrimaryItem(container, position, obj)
        }
    }
}

/*
 * Hosts a tabbed pager showing a user's works and, for the user's own profile, a liked-works page.
 * Arguments from newInstance are read in initViews, which builds the child fragment list and its
 * titles, hands them to the adapter, and wires the tab strip to the pager. A mediator callback and
 * a selection listener both restyle each tab's custom view, purple-tinted for the current tab and
 * grey otherwise. updateWorkCount and updateLikeCount then rewrite the titles of tabs 0 and 1 from
 * outside.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment

import android.os.Bundle
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.TextView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.fragment.BaseDbFragment
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.databinding.FragmentUserGroupWorksLayoutBinding
import com.jalvetor.mutter.ui.personalcenter.adapter.UserGroupWorksAdapter
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.NumberFormatter2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class UserGroupWorksFragment :
    BaseDbFragment<FragmentUserGroupWorksLayoutBinding>() {
    /**
     * isSelf and userId stay at false and null unless initViews finds them in the fragment
     * arguments.
     */
    private var isSelf: Boolean = false
    private var userId: String? = null
    private var adapter: UserGroupWorksAdapter? = null
    /**
     * fragments and titles are passed together to UserGroupWorksAdapter. titles always receives
     * both entries, while fragments gets the likes page only when isSelf is true.
     */
    private val fragments: MutableList<BaseFragment> = ArrayList()
    private val titles = ArrayList<String>()

    companion object {
        // The "isSelf" and "userId" keys written here must match the keys initViews reads back.
        fun newInstance(isSelf: Boolean, userId: String?): UserGroupWorksFragment {
            val fragment = UserGroupWorksFragment()
            val arguments = Bundle()
            arguments.putBoolean("isSelf", isSelf)
            arguments.putString("userId", userId)
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.fragment_user_group_works_layout

    override fun initViews() {
        // With no arguments bundle, this block is skipped and the field defaults are kept.
        arguments?.let {
            isSelf = it.getBoolean("isSelf", false)
            userId = it.getString("userId")
        }

        // Insertion order fixes the tab positions: works is position 0 and likes is position 1,
        // which updateWorkCount and updateLikeCount address by index.
        fragments.add(UserWorksFragment.newInstance(isSelf, userId))
        if (isSelf) {
            fragments.add(LikeWorksFragment.newInstance())
        }

        titles.add("作品")
        titles.add("点赞")

        // The adapter is created only after both lists are filled, so it sees every page and
        // title.
        adapter = UserGroupWorksAdapter(this, titles, fragments)
        binding.also {
            it.viewPager.adapter = adapter
            it.viewPager.offscreenPageLimit = 9
            it.tabLayout.setupWithViewPager(it.viewPager)
            // The mediator runs this callback for each tab. It inflates item_tab_works once per
            // tab and then styles the tab according to whether it is the current page.
            val tabLayoutMediator = TabLayoutMediator(
                it.tabLayout, it.viewPager
            ) { tab: TabLayout.Tab, position: Int ->
                if (tab.customView == null) {
                    tab.setCustomView(R.layout.item_tab_works)
                }

                // tab.text holds the adapter's title; each styling branch copies it into the
                // custom TextView, because that TextView is what is displayed.
                tab.text = adapter?.getPageTitle(position)

                val tabBinding = tab.customView
                if (tabBinding != null) {
                    // Comparing with currentItem gives the initially shown page the selected style
                    // before any selection event has fired.
                    if (position == it.viewPager.currentItem) {
                        val tv = tabBinding.findViewById<TextView>(R.id.tv_tab_default)
                        tabBinding.findViewById<FrameLayout>(R.id.fl_tab_default)
                            .setBackgroundResource(R.drawable.rectangle_f5f2ff_r10)
                        tv.setTextColor(AppUtils.getColor2(R.color.colorPrimary))
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                        tv.text = tab.text
                    } else {
                        val tv = tabBinding.findViewById<TextView>(R.id.tv_tab_default)
                        tabBinding.findViewById<FrameLayout>(R.id.fl_tab_default)
                            .setBackgroundResource(R.drawable.rectangle_f8f8f8_r10)
                        tv.setTextColor(AppUtils.getColor2(R.color.color_898989))
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                        tv.text = tab.text
                    }
                }
            }
            tabLayoutMediator.attach()

            // After setup, this listener keeps the styling in step as the user switches tabs,
            // repeating the same two styles used by the mediator callback.
            it.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Inflates the custom view here as well, in case a tab reaches this listener
                    // without one.
                    if (tab?.customView == null) {
                        tab?.setCustomView(R.layout.item_tab_works)
                    }
                    tab?.customView?.also { tabBinding ->
                        val tv = tabBinding.findViewById<TextView>(R.id.tv_tab_default)
                        tabBinding.findViewById<FrameLayout>(R.id.fl_tab_default)
                            .setBackgroundResource(R.drawable.rectangle_f5f2ff_r10)
                        tv.setTextColor(AppUtils.getColor2(R.color.colorPrimary))
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                        tv.text = tab.text
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    if (tab?.customView == null) {
                        tab?.setCustomView(R.layout.item_tab_works)
                    }
                    tab?.customView?.also { tabBinding ->
                        val tv = tabBinding.findViewById<TextView>(R.id.tv_tab_default)
                        tabBinding.findViewById<FrameLayout>(R.id.fl_tab_default)
                            .setBackgroundResource(R.drawable.rectangle_f8f8f8_r10)
                        tv.setTextColor(AppUtils.getColor2(R.color.color_898989))
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                        tv.text = tab.text
                    }
                }

                // Reselecting a tab leaves its styling unchanged.
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
        }
    }

    /**
     * 更新点赞总数
     */
    fun updateLikeCount(likeCount: Int) {
        // Both the tab text and the custom TextView are set, since the TextView copies tab.text
        // only when the tab is styled. If there is no tab at index 1, the ?. calls make this do
        // nothing.
        binding.also { binding ->
            val tabTitle = "点赞 ${NumberFormatter2.formatCompactCount(likeCount)}"
            binding.tabLayout.getTabAt(1)?.text = tabTitle
            binding.tabLayout.getTabAt(1)?.customView?.findViewById<TextView>(R.id.tv_tab_default)?.text =
                tabTitle
        }
    }

    /**
     * 更新作品总数
     */
    fun updateWorkCount(workCount: Int) {
        // Mirrors updateLikeCount for the works tab at index 0, using the same compact count
        // formatting.
        binding.also { binding ->
            val tabTitle = "作品 ${NumberFormatter2.formatCompactCount(workCount)}"
            binding.tabLayout.getTabAt(0)?.text = tabTitle
            binding.tabLayout.getTabAt(0)?.customView?.findViewById<TextView>(R.id.tv_tab_default)?.text =
                tabTitle
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

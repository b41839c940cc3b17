/*
 * Shows a user's follow, friend and fan lists as tabs in a ViewPager, configured from Intent
 * extras written by the companion starters. The "otherId" extra picks the mode: any value above 0
 * gives two tabs (follow, fans) and no search icon; otherwise there are three tabs (follow,
 * friend, fans) and a menu icon that opens user search. initData reads the extras, passes some of
 * them into FocusViewModel, styles the tabs, attaches FocusAdapter and then picks the starting tab
 * from "type". FocusAdapter reads otherId when it is constructed, so otherId has to be set first.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.ui.cp.activity.UserSearchResultActivity
import com.jalvetor.mutter.ui.personalcenter.fragment.FansFragment
import com.jalvetor.mutter.ui.personalcenter.fragment.FollowFragment
import com.jalvetor.mutter.ui.personalcenter.fragment.FriendFragment
import com.jalvetor.mutter.ui.personalcenter.viewmodel.FocusViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_focus.*

class FocusActivity : BaseActivity() {

    // Defaults to 0 when the extra is missing, which selects the three-tab own-list mode;
    // FocusAdapter's init block reads this field.
    private var otherId = 0
    private val viewModel: FocusViewModel by viewModels()

    override fun getLayoutId() = R.layout.activity_focus

    override fun initData(bundle: Bundle?) {
        setStatusBarStyle(104)
        otherId = intent.getIntExtra("otherId", 0)

        toolbar.hideLine()
        toolbar.setBackgroundToolbar(R.color.color_ffffff)
        if (otherId > 0) {
            intent.getStringExtra("otherName")
        } else {
            // the menu icon opens the user search
            toolbar.setMenuIcon(R.mipmap.ic_home_contract) {
                val bundle = Bundle()
                bundle.putInt("search_mode", 0)
                router.startActivityWithBundle(
                    UserSearchResultActivity::class.java,
                    bundle
                )
            }
            // Sets 13dp padding on all four sides of the search icon; this only runs in own-list
            // mode, where the icon exists.
            toolbar.toolBarMenuIcon.setPadding(DisplayUtils.dp2px(13f),
                DisplayUtils.dp2px(13f),
                DisplayUtils.dp2px(13f),
                DisplayUtils.dp2px(13f))
        }

        // The "chat" extra is only written by startWithChat; other starters leave it out, so this
        // is false for them.
        viewModel.isRefreshing = intent.getBooleanExtra("chat", false)

        // Holds otherId, so page is 0 in own-list mode.
        viewModel.page = otherId

        // The selected and unselected callbacks do the same work: they inflate the custom tab view
        // on first use, then copy the tab's text and apply 13sp. Passing the TabLayout's
        // ColorStateList lets the view's own state pick the selected or unselected colour.
        tabLayout.addOnTabSelectedListener(object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text)
                }
                tab.customView!!.findViewById<TextView>(R.id.tv_tab).apply {
                    setTextColor(tabLayout.tabTextColors)
                    textSize = 13f
                    text = tab.text
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text)
                }
                tab.customView!!.findViewById<TextView>(R.id.tv_tab).apply {
                    setTextColor(tabLayout.tabTextColors)
                    textSize = 13f
                    text = tab.text
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Tabs are built from the adapter's page titles, and the adapter is only set two lines
        // later.
        tabLayout.setupWithViewPager(vpContent)
        // A limit of 2 keeps every page alive, since even the three-tab layout is never more than
        // two pages from the current one.
        vpContent.offscreenPageLimit = 2
        // Only the visible page's fragment is resumed; the other pages stay started.
        vpContent.adapter = FocusAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)

        //根据类型选择
        when (intent.getIntExtra("type", 0)) {
            // Type 2 opens index 1 (friend) in own-list mode, but index 0 (follow) in other-user
            // mode because that layout has no friend tab.
            2 -> vpContent.currentItem = if (otherId > 0) {
                0
            } else {
                1
            }
            // Type 3 always opens the fans tab, which is index 2 with three tabs and index 1 with
            // two.
            3 -> vpContent.currentItem = if (otherId > 0) {
                1
            } else {
                2
            }
            else -> vpContent.currentItem = 0
        }
    }

    // titles and fragments are parallel arrays in the same order. getCount uses fragments.size, so
    // both arrays must stay the same length.
    inner class FocusAdapter(fm: FragmentManager, behavior: Int) : FragmentPagerAdapter(fm,
        behavior) {

        private val fragments: Array<Fragment>
        private val titles: Array<String>

        init {
            if (otherId > 0) {
                titles = arrayOf(
                    AppUtils.getString2(R.string.follow_s),
                    AppUtils.getString2(R.string.msg_fans)
                )
            } else {
                titles = arrayOf(
                    AppUtils.getString2(R.string.follow_s),
                    AppUtils.getString2(R.string.depth_friend_s),
                    AppUtils.getString2(R.string.msg_fans)
                )
            }
            fragments = if (otherId > 0) {
                arrayOf(
                    FollowFragment(),
                    FansFragment()
                )
            } else {
                arrayOf(
                    FollowFragment(),
                    FriendFragment(),
                    FansFragment()
                )
            }
        }

        override fun getPageTitle(position: Int) = titles[position]

        override fun getCount() = fragments.size

        /**
         * Returns the instances built in init; the pager asks for an item only when no fragment is
         * attached for that position yet.
         */
        override fun getItem(position: Int) = fragments[position]
    }

    companion object Starter {

        /**
         * Sets no "otherId", so the screen opens in own-list mode.
         */
        fun startWithType(context: Context, type: Int) {
            Intent(context, FocusActivity::class.java)
                .apply {
                    putExtra("type", type)
                }.run {
                    context.startActivity(this)
                }
        }

        /**
         * otherId must be above 0 to get the two-tab layout; 0 falls back to own-list mode.
         */
        fun startWithOther(context: Context, type: Int, otherId: Int, otherName: String) {
            Intent(context, FocusActivity::class.java)
                .apply {
                    putExtra("type", type)
                    putExtra("otherId", otherId)
                    putExtra("otherName", otherName)
                }.run {
                    context.startActivity(this)
                }
        }

        /**
         * Own-list mode, with the "chat" flag copied into viewModel.isRefreshing.
         */
        fun startWithChat(
            context: Context,
            type: Int,
            isChat: Boolean,
        ) {
            Intent(context, FocusActivity::class.java)
                .apply {
                    putExtra("chat", isChat)
                    putExtra("type", type)
                }.run {
                    context.startActivity(this)
                }
        }
    }
}

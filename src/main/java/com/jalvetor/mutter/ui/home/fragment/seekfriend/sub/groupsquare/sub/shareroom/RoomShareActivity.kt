/*
 * Lets the user share a room through two paged lists whose fragments take the clanId passed in by
 * start. initData reads clanId from the intent before it creates the adapter, because the adapter
 * builds both fragments in its constructor. The tab listener gives each tab a custom text view,
 * drawn bold when the tab is selected and normal when it is not.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_room_share.*

class RoomShareActivity : BaseActivity() {

    companion object {
        /**
         * The extra key here must match the one read in initData.
         */
        fun start(context: Context, clanId: Int) {
            val intent = Intent(context, RoomShareActivity::class.java)
            intent.putExtra("clanId", clanId)
            context.startActivity(intent)
        }
    }

    private var clanId = 0

    fun getClanId(): Int {
        return clanId
    }

    override fun initData(savedInstanceState: Bundle?) {
        // If the extra is missing, clanId falls back to 0, and both pages are built with that
        // value.
        clanId = intent.getIntExtra("clanId", 0)

        setStatusBarStyle(104)

        // The custom view is inflated only inside these callbacks, so a tab gets it the first time
        // it is selected or unselected.
        tabLayout.addOnTabSelectedListener(object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text)
                }
                val customView = tab.customView
                val textView: TextView = customView!!.findViewById(R.id.tv_tab)
                // tabTextColors is a color state list, so the text colour still follows the tab's
                // selected state.
                textView.setTextColor(tabLayout.tabTextColors)
                textView.textSize = 14f
                textView.text = tab.text
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text)
                }
                val customView = tab.customView
                val textView: TextView = customView!!.findViewById(R.id.tv_tab)
                textView.setTextColor(tabLayout.tabTextColors)
                textView.textSize = 14f
                textView.text = tab.text
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // This is bound while vpContent has no adapter yet, so the tab layout builds its tabs when
        // the adapter is set below.
        tabLayout.setupWithViewPager(vpContent)
        tabLayout.setLineWidth(2)

        // There are two pages and the limit is 2, so both fragments stay created.
        vpContent.offscreenPageLimit = 2
        vpContent.adapter = FocusAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
    }

    inner class FocusAdapter(fm: FragmentManager, behavior: Int) : FragmentPagerAdapter(fm, behavior) {
        private val titles = arrayOf("好友", "最近")
        /**
         * Both fragments are created once per adapter and capture clanId at that moment. A later
         * change to clanId does not reach them.
         */
        private val fragments = arrayOf<Fragment>(RoomShareFriendFragment(clanId), RoomShareFriend02Fragment(clanId))

        override fun getPageTitle(position: Int): String {
            return titles[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_room_share
}

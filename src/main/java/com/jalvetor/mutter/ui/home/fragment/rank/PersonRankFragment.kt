/*
 * Builds a ViewPager of rank pages: three fixed pages plus a fourth only for users whose
 * isGuildMember is 1, with titles taken from titles by index. An optional page_type extra on the
 * host activity's intent picks the starting page. On each tab selection and on every resume, the
 * selected index is posted as a PersonRankEvent on EventBus for other components to receive.
 */
package com.jalvetor.mutter.ui.home.fragment.rank

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.manage.bean.LevelConfigBean
import com.jalvetor.mutter.ui.home.event.PersonRankEvent
import com.jalvetor.mutter.ui.home.fragment.rank.superstar.SuperStarRankFragment
import com.jalvetor.mutter.ui.register.bean.User
import com.jalvetor.mutter.utils.SpHelper
import com.jalvetor.mutter.utils.TabSelectListener
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.fragment_person_rank.*
import org.greenrobot.eventbus.EventBus

class PersonRankFragment : BaseFragment() {

    /**
     * Holds four titles, but getCount uses fragments.size, so the fourth title is shown only when
     * the fourth page was added.
     */
    private val titles = listOf("财富日榜", "魅力日榜", "红人榜","新人榜")
    private val levelConfigs: MutableList<LevelConfigBean> = ArrayList()

    private val fragments: MutableList<Fragment> = ArrayList()

    override fun getLayoutId(): Int = R.layout.fragment_person_rank
    private var selectedPosition = 0

    override fun initViews() {
        // Copies the stored list saved under LEVEL_BADGE_CONFIG; a null result leaves levelConfigs
        // empty.
        val levelConfigList = SpHelper.getInstance().getList<LevelConfigBean>("LEVEL_BADGE_CONFIG", LevelConfigBean::class.java)
        if (levelConfigList != null) levelConfigs.addAll(levelConfigList)

        fragments.add(WealthCharmRankFragment.newInstance("PAGE_WEALTH"))
        fragments.add(WealthCharmRankFragment.newInstance("PAGE_CHARM"))
        fragments.add(SuperStarRankFragment())

        val user: User? = UserSessionManager.getInstance().getUser()
        // A null user, or one with any other isGuildMember value, gets only the first three pages.
        if(user != null && user.isGuildMember == 1) fragments.add(WealthCharmRankFragment.newInstance("PAGE_NEW_USER"))



        personViewPager.adapter = Adapter(childFragmentManager,FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        personViewPager.offscreenPageLimit = 3
        personTabLayout.setupWithViewPager(personViewPager)
        personTabLayout.setLineWidth(8)
        activity?.let {
            // Maps rank_wealth, rank_charm and rank_redskins to pages 0, 1 and 2; a missing or
            // unknown value keeps page 0. The jump is not animated.
            val type = it.intent.getStringExtra("page_type")
            if ("rank_wealth" == type) {
                personViewPager.setCurrentItem(0, false)
            } else if ("rank_charm" == type) {
                personViewPager.setCurrentItem(1, false)
            } else if ("rank_redskins" == type) {
                personViewPager.setCurrentItem(2, false)
            }

        }
        setupTabListener()
    }

    private fun setupTabListener() {
        personTabLayout.addOnTabSelectedListener(object : TabSelectListener() {
            override fun onTabSelected(tab: TabLayout.Tab) {
                selectedPosition = tab.position
                // Records the new index so onResume can post it again, then posts it right away.
                EventBus.getDefault().post(PersonRankEvent(selectedPosition))
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Posts the last selected index again each time this fragment resumes, so listeners learn
        // it after a return to the screen.
        EventBus.getDefault().post(PersonRankEvent(selectedPosition))
    }

    /**
     * Hands back the instances prebuilt in fragments, taking both count and items from that list.
     */
    inner class Adapter(fm: FragmentManager, behavior: Int) : FragmentPagerAdapter(fm, behavior) {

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


}

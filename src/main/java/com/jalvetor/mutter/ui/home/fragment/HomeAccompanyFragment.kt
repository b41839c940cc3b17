/*
 * Shows a pager with one list fragment per default room tab, and binds a sliding tab strip to that
 * pager. Two page-change listeners react to each selection: one reports an analytics exposure
 * keyed by page index, and the other adjusts the tab strip's horizontal padding. An EventBus
 * subscriber jumps to a fixed page for each AccompanyEvent type and stores that page in
 * selectedPage. The first onResume reads selectedPage to decide whether to report page 0 once.
 */
package com.jalvetor.mutter.ui.home.fragment

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.ui.home.bean.RoomTabInfo
import com.jalvetor.mutter.ui.home.event.AccompanyEvent
import com.jalvetor.mutter.utils.DefaultRoomTabs
import com.jalvetor.mutter.utils.DisplayUtils
import com.flyco.tablayout.SlidingTabLayout
import kotlinx.android.synthetic.main.fragment_home_accompany.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// 首页陪玩
class HomeAccompanyFragment : BaseFragment() {
    /**
     * The page index last requested by an AccompanyEvent. It stays 0 otherwise and is read only on
     * the first resume.
     */
    private var selectedPage = 0
    /**
     * The index of the previously selected page, so the padding listener can tell when the pager
     * is leaving page 0.
     */
    private var currentPage = 0

    //房间分组情况
    private val roomTabs = ArrayList<RoomTabInfo>()
    override fun getLayoutId(): Int = com.jalvetor.coolcp.R.layout.fragment_home_accompany

    override fun initViews() {
        registerEventBus()
        // Clearing before refilling keeps a repeated initViews call from duplicating the tabs that
        // the adapter reads.
        roomTabs.clear()
        roomTabs.addAll(DefaultRoomTabs.defaultTabs())
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // The index is matched as a string. Positions 0 to 4 each report a different
                // page_from value, and any other position reports nothing.
                when (position.toString()) {
                    "0" -> EventTracker.report(
                        activity,
                        "expo_toplay",
                        "page_from",
                        "nuanxinshudong"
                    )
                    "1" -> EventTracker.report(
                        activity,
                        "expo_toplay",
                        "page_from",
                        "lianmaihongshui"
                    )
                    "2" -> EventTracker.report(
                        activity,
                        "expo_toplay",
                        "page_from",
                        "wangzherongyao"
                    )
                    "3" -> EventTracker.report(
                        activity,
                        "expo_toplay",
                        "page_from",
                        "hepingjingying"
                    )
                    "4" -> EventTracker.report(
                        activity,
                        "expo_toplay",
                        "page_from",
                        "jiaoxingfuwu"
                    )
                    else -> {
                    }
                }

            }
        })

        // The first access creates the adapter lazily with childFragmentManager. The adapter must
        // be set before setViewPager so the tab strip can build its titles from getPageTitle.
        viewpager.adapter = voiceAdapter
        // Keeps up to four pages on each side of the current page alive, so switching between
        // nearby tabs does not recreate their list fragments.
        viewpager.offscreenPageLimit = 4
        topTabLayout.setViewPager(viewpager)

        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Page 0 gets 13dp left padding, and leaving page 0 sets 5dp on both sides. For
                // example, going 0→2 sets 5/5, 2→3 changes nothing, and 3→0 restores 13/5.
                if (position == 0) {
                    topTabLayout.setPadding(
                        DisplayUtils.dp2px(13f),
                        0,
                        DisplayUtils.dp2px(5f),
                        0
                    )
                } else if (currentPage == 0) {
                    topTabLayout.setPadding(DisplayUtils.dp2px(5f), 0, DisplayUtils.dp2px(5f), 0)
                }
                // This is assigned after the padding check so the check still sees the previous
                // page.
                currentPage = position
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

    }


    private val voiceAdapter: VoiceAdapter by lazy {
        VoiceAdapter(childFragmentManager)
    }

    /**
     * The manager!! throws if the manager passed in is null. With
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED.
     */
    inner class VoiceAdapter(manager: FragmentManager?) :
        FragmentPagerAdapter(manager!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private var currentFragment: Fragment? = null

        override fun getCount(): Int {
            return roomTabs.size
        }


        override fun getItem(position: Int): Fragment {
            // The pager calls this only when it holds no fragment for the position yet, so each
            // tab's category is fixed when its fragment is created.
            return HomeAccompanyListFragment.newInstance(roomTabs[position].category)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return roomTabs[position].title
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
            currentFragment = obj as Fragment
            super.setPrimaryItem(container, position, obj)
        }
    }

    /**
     * Runs on the main thread because it changes the pager. It receives events only after
     * registerEventBus in initViews.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AccompanyEvent) {
        // For example, WZRY (1) goes to page 2 and HPJY (2) goes to page 3. Changing currentItem
        // to a different page fires onPageSelected, which reports that page and updates the
        // padding. Types outside 1 to 4 are ignored.
        when (event.type) {
            AccompanyEvent.WZRY -> {
                selectedPage = 2
                viewpager.currentItem = 2
            }
            AccompanyEvent.HPJY -> {
                selectedPage = 3
                viewpager.currentItem = 3
            }
            AccompanyEvent.NXSD -> {
                selectedPage = 0
                viewpager.currentItem = 0
            }
            AccompanyEvent.LMHS -> {
                selectedPage = 1
                viewpager.currentItem = 1
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Limits the page-0 exposure in onResume to the first resume of this fragment instance, not
     * every return to the screen.
     */
    private var firstResume = true
    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
            // Reports only when no AccompanyEvent has already moved selectedPage away from page 0
            // before the first resume.
            if (selectedPage == 0) {
                EventTracker.report(
                    activity,
                    "expo_toplay",
                    "page_from",
                    "nuanxinshudong"
                )
            }
        }
    }
}

/*
 * Hosts a tabbed pager of room lists together with four quick-match buttons and a search entry.
 * initViews registers for events and builds the tabs from cached room tabs, keeping only those
 * whose category is "1". It then observes two view-model streams. Tapping a match button shows a
 * full-screen loading dialog and asks the view model to start a match. When tags arrive, the
 * loading dialog is dismissed and a tag dialog opens. Choosing a tag in that dialog asks for a
 * room, and the result either joins that room or shows a toast for the room type.
 */
package com.jalvetor.mutter.ui.home.fragment

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R as MutterR
import com.jalvetor.mutter.base.activity.ActivityRouter
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.ui.find.activity.SearchActivity
import com.jalvetor.mutter.ui.home.bean.ChatCommonMessageBean
import com.jalvetor.mutter.ui.home.bean.HealthyHelper
import com.jalvetor.mutter.ui.home.bean.RoomTabInfo
import com.jalvetor.mutter.ui.home.dialog.MatchRoomDialog
import com.jalvetor.mutter.ui.home.event.ExistTabsEvent2
import com.jalvetor.mutter.ui.home.viewmodel.SoulMatchViewModel
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthLimitDialog
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.RoomTabCache
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.flyco.tablayout.SlidingTabLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeRoomCpFragment : BaseFragment() {
    private var adapter: VoiceAdapter? = null
    /**
     * Index of the selected pager page. It is written only inside this class, through initTabs and
     * setCurrentTab2. onPageSelected reads it before updating it, so it still holds the previous
     * page.
     */
    var currentTab = 0
        private set

    private var matchRoomDialog: MatchRoomDialog? = null

    private var healthLimitDialog: HealthLimitDialog? = null
    /**
     * Filled by initTabs. VoiceAdapter reads its size, category and title by position, so the tab
     * count and each page come from this list.
     */
    private val tabInfos = ArrayList<RoomTabInfo>()

    private var chatMessages = ArrayList<ChatCommonMessageBean>()


    private val viewModel: SoulMatchViewModel by viewModels()

    private fun initTabs() {
        if (ActivityUtils.isActivityInvalid(activity)) {
            return
        }
        // Only tabs whose category equals "1" are kept. If the cache returns none, the pager has
        // zero pages.
        RoomTabCache.loadRoomTabs().forEach { tabInfo ->
            if ("1" == tabInfo.category) {
                tabInfos.add(tabInfo)
            }
        }
        adapter = VoiceAdapter(childFragmentManager)
        val viewPager: ViewPager = requireView().findViewById(MutterR.id.viewpager)
        viewPager.adapter = adapter
        // Keeps up to seven pages on each side of the current one alive instead of destroying and
        // recreating them while swiping.
        viewPager.offscreenPageLimit = 7

        requireView().findViewById<SlidingTabLayout>(MutterR.id.topTabLayout).setViewPager(viewPager)
        val tabNum = tabInfos.size
        // The filter above keeps only category "1", so this stops at index 0 whenever a tab
        // exists. With an empty list, currentTab stays 0.
        for (i in 0 until tabNum) {
            if ("1" == tabInfos[i].category) {
                requireView().findViewById<SlidingTabLayout>(MutterR.id.topTabLayout).currentTab = i
                currentTab = i
                break
            }
        }
        // The first tab gets a wider left padding (13dp against 5dp). onPageSelected keeps this
        // padding in step as pages change.
        if (currentTab == 0) {
            requireView().findViewById<SlidingTabLayout>(MutterR.id.topTabLayout)
                .setPadding(DisplayUtils.dp2px(13f), 0, DisplayUtils.dp2px(5f), 0)
        }

        requireView().findViewById<ViewPager>(MutterR.id.viewpager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }


                // Example: moving from page 0 to page 2 finds currentTab still 0, so the padding
                // narrows to 5dp. setCurrentTab2 then records 2, and a later move from 2 to 3
                // leaves the padding unchanged.
                override fun onPageSelected(position: Int) {
                    if (ActivityUtils.isActivityInvalid(activity)) return
                    if (position == 0) {
                        requireView().findViewById<SlidingTabLayout>(MutterR.id.topTabLayout)
                            .setPadding(DisplayUtils.dp2px(13f), 0, DisplayUtils.dp2px(5f), 0)
                    } else if (currentTab == 0) {
                        requireView().findViewById<SlidingTabLayout>(MutterR.id.topTabLayout)
                            .setPadding(DisplayUtils.dp2px(5f), 0, DisplayUtils.dp2px(5f), 0)
                    }
                    setCurrentTab2(position)
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
    }


    @SuppressLint("UseRequireInsteadOfGet")
    override fun initViews() {
        registerEventBus()
        initTabs()

        // The dialog is built once and reused. Its callback shows the loading dialog again and
        // passes the chosen tag index and ids to requestQuickMatch. A null tag list only dismisses
        // the loading dialog.
        viewModel.matchTags.observe(this, Observer { t ->
            if (activity != null) {
                FullScreenLoadingDialog.getInstance(activity).dismiss()
                if (matchRoomDialog == null) {
                    matchRoomDialog = MatchRoomDialog(activity!!) { tagIndex, tagsId ->
                        FullScreenLoadingDialog.getInstance(activity).show()
                        viewModel.requestQuickMatch(tagIndex, tagsId)
                    }
                }
                if (t != null) {
                    matchRoomDialog?.bindTags(t, viewModel.getTopicSelection())
                    matchRoomDialog?.show()
                }
            }
        })


        viewModel.quickMatchRoom.observe(this, Observer { t ->
            if (activity != null) {
                FullScreenLoadingDialog.getInstance(activity).dismiss()
                // A matchingRoomId of 0 counts as no match. It falls through to the toast branch,
                // as a null result does.
                val quickMatchRoomBean = t?.takeIf { match -> match.matchingRoomId != 0 }
                if (quickMatchRoomBean != null) {
                    RoomNavigator.joinRoom(activity, quickMatchRoomBean.matchingRoomId, quickMatchRoomBean.matchingRoomType, "")
                } else {
                    // A null result maps to 0. Type 0, or any value outside 1 to 4, shows no
                    // toast.
                    when (t?.localRoomType ?: 0) {
                        1 -> ToastUtils.showShortText("当前没有该房间，快去创建吧")
                        2 -> ToastUtils.showShortText("当前无电台房间，快去创建吧")
                        3 -> ToastUtils.showShortText("当前没有该房间，快去创建吧")
                        4 -> ToastUtils.showShortText("当前无游戏房间，快去创建吧")
                    }
                }
            }
        })

        // Each button is wired through setOnClickWithInterval with 500 as the interval.
        ViewClickUtils.setOnClickWithInterval(requireView().findViewById<ImageView>(MutterR.id.chat), { this@HomeRoomCpFragment.onChatClicked(it) }, 500)

        ViewClickUtils.setOnClickWithInterval(requireView().findViewById<ImageView>(MutterR.id.station), { this@HomeRoomCpFragment.onStationClicked(it) }, 500)

        ViewClickUtils.setOnClickWithInterval(requireView().findViewById<ImageView>(MutterR.id.accompany), { this@HomeRoomCpFragment.onAccompanyClicked(it) }, 500)

        ViewClickUtils.setOnClickWithInterval(requireView().findViewById<ImageView>(MutterR.id.game), { this@HomeRoomCpFragment.onGameClicked(it) }, 500)

        ViewClickUtils.setOnClickWithInterval(requireView().findViewById<TextView>(MutterR.id.des1), { this@HomeRoomCpFragment.onDes1Clicked(it) }, 500)
    }

    fun openSearch() {
        if (HealthyHelper.instance().isHealthyModelOpen()) {
            // The limit dialog is created on first use and the same instance is shown afterwards.
            // The search screen opens only when healthy mode is off.
            healthLimitDialog = healthLimitDialog ?: HealthLimitDialog.create(activity)
            healthLimitDialog!!.show()
        } else {
            ActivityRouter(activity as AppCompatActivity?).startActivity(SearchActivity::class.java)
        }
    }


    fun setCurrentTab2(index: Int) {
        currentTab = index
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_cp_room
    }


    override fun onDestroy() {
        super.onDestroy()
        adapter = null
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Delivered on the main thread. The subscription depends on registerEventBus in initViews.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ExistTabsEvent2) {
        // The event is received but this page does nothing with it.
    }

    /**
     * FragmentManager calls getItem only when it has no stored fragment for a position. Pages that
     * are kept alive are therefore not rebuilt. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only
     * the visible page reaches the resumed state.
     */
    inner class VoiceAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private var primaryFragment: Fragment? = null

        override fun getCount(): Int {
            return tabInfos.size
        }

        override fun getItem(position: Int): Fragment {
            return HomeCPFragment.newInstance(tabInfos[position].category)
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabInfos[position].title
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
            // Records the page the pager currently treats as primary. The cast relies on
            // FragmentPagerAdapter items being fragments.
            primaryFragment = `object` as Fragment
            super.setPrimaryItem(container, position, `object`)
        }
    }

    private fun onChatClicked(view: View) {
        FullScreenLoadingDialog.getInstance(activity).show()
        // Each button passes a fixed code: chat 3, station 2, accompany 1, game 4. These are the
        // same four values the quickMatchRoom toast branch distinguishes.
        viewModel.startQuickMatch(3)
    }

    private fun onStationClicked(view: View) {
        FullScreenLoadingDialog.getInstance(activity).show()
        viewModel.startQuickMatch(2)

    }

    private fun onAccompanyClicked(view: View) {
        FullScreenLoadingDialog.getInstance(activity).show()
        viewModel.startQuickMatch(1)
    }

    private fun onGameClicked(view: View) {
        FullScreenLoadingDialog.getInstance(activity).show()
        viewModel.startQuickMatch(4)
    }

    private fun onDes1Clicked(view: View) {
        openSearch()
    }
}

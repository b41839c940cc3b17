/*
 * Builds the home screen: a ViewPager of room-list pages under a sliding tab strip, a header whose
 * image follows the app config's festival settings, and throttled buttons for creating a room,
 * searching and opening the gift notice screen. Creating a room runs click, view-model real-name
 * check, handleCreateRoomResponse, CreateRoomDialog, RoomRuleDialog and then presenter.createRoom,
 * whose outcome arrives through showRoom or showRoomError. The roomFragments array is shared by
 * the adapter and the refresh paths, with the adapter swapping in restored instances. Showing the
 * fragment again may refresh the first list and resumes RoomReportCache, while hiding it pauses
 * that cache.
 */
package com.jalvetor.mutter.ui.home.fragment

import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.base.activity.ActivityRouter
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.contract.RoomView
import com.jalvetor.mutter.manage.bean.ConfigBean
import com.jalvetor.mutter.manager.AppConfigManager
import com.jalvetor.mutter.manager.RoomReportCache
import com.jalvetor.mutter.room.presenter2.CreateRoomPresenter
import com.jalvetor.mutter.ui.cp.activity.GiftNoticeActivity
import com.jalvetor.mutter.ui.find.activity.SearchActivity
import com.jalvetor.mutter.ui.home.bean.HealthyHelper
import com.jalvetor.mutter.ui.home.dialog.CreateRoomDialog
import com.jalvetor.mutter.ui.home.dialog.RoomRuleDialog
import com.jalvetor.mutter.ui.home.viewmodel.HomeRoomViewModel
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthLimitDialog
import com.jalvetor.mutter.ui.room.bean.Room
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_home.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as its own throttled-click consumer through accept and as the RoomView handed to
 * CreateRoomPresenter.
 */
class HomeFragment : BaseFragment(), Consumer<View?>, RoomView {

    /**
     * Written only by onPageSelected, so it holds the last settled page, not a page mid-swipe.
     */
    private var currentTabIndex: Int = 0
    /**
     * Holds one page. Entries can be replaced in instantiateItem with fragments the
     * FragmentManager restored, so index 0 is whichever instance was last attached.
     */
    private val roomFragments: Array<HomeRoomFragment> by lazy { arrayOf(HomeRoomFragment()) }
    /**
     * Created lazily with this fragment as its view, so it is first built when a room creation is
     * confirmed.
     */
    private val presenter: CreateRoomPresenter by lazy { CreateRoomPresenter(this) }
    private val roomViewModel: HomeRoomViewModel by viewModels()

    override fun initViews() {
        // Needed before a ConfigBean is posted, or onEvent will not redraw the festival header.
        registerEventBus()
        // Starting point for the 60-second refresh check in onHiddenChanged.
        lastResumeTime = System.currentTimeMillis()
        viewPager.adapter = HomeAdapter(childFragmentManager)
        viewPager.offscreenPageLimit = 9
        // Tabs are generated from the adapter, so their text comes from getPageTitle.
        slidingTabLayout.setupWithViewPager(viewPager)
        initListeners()
        updateFestivalBanner()
        val config = AppConfigManager.instance.config
        config?.let {
            // homeTab 0 or 1 picks the start page, any other value falls back to page 0, and a
            // null config also lands on page 0; false jumps without animation.
            when (it.homeTab) {
                0 -> viewPager.setCurrentItem(0, false)
                1 -> viewPager.setCurrentItem(1, false)
                else -> viewPager.setCurrentItem(0, false)
            }
        } ?: viewPager.setCurrentItem(0, false)
    }

    /**
     * Runs on the main thread because it changes views; it ignores the payload and re-reads
     * AppConfigManager's current config.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ConfigBean) {
        updateFestivalBanner()
    }

    private fun updateFestivalBanner() {
        val configBean = AppConfigManager.instance.config
        val bannerUrl = configBean?.festivalAtmosphere?.topImage

        // A null or empty URL restores the plain background; clearing the drawable drops the
        // previously loaded festival image.
        if (bannerUrl.isNullOrEmpty()) {
            // 恢复默认背景色，隐藏图片
            viewHomeHeadBg.visibility = View.VISIBLE // 显示原本的背景色View
            ivFestivalTop.visibility = View.GONE
            ivFestivalTop.setImageDrawable(null)
        } else {
            // Load and display the image
            viewHomeHeadBg.visibility = View.GONE // 隐藏原本的背景色View
            ivFestivalTop.visibility = View.VISIBLE
            ImageUtils.loadProcessedImageNoPlaceholder(context, ivFestivalTop, bannerUrl)
        }
    }

    /**
     * 打开实名认证页面
     */
    private fun openRealNameAuthPage(dialog: ConfirmDialog) {
        // The dialog argument is not used; the route opens with fromType set to 1.
        ARouter.getInstance().build("/mine/ui/union/inputpersonalinfo")
            .withInt("fromType", 1)
            .navigation()
    }

    private fun initListeners() {
        // Create is throttled to one click per 3000 ms, the other two use the default interval,
        // and all three clicks reach accept.
        ViewClickUtils.throttleClickWithInterval(iv_create_room, this, 3000)
        ViewClickUtils.throttleClick(iv_search, this)
        ViewClickUtils.throttleClick(iv_rank, this)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // 获取当前和下一个 Tab
                val currentTab = slidingTabLayout.getTabAt(position)
                // On the last tab there is no next tab, so only the current one is rescaled.
                val nextTab = if (position + 1 < slidingTabLayout.tabCount)
                    slidingTabLayout.getTabAt(position + 1)
                else null

                // 当前 Tab：1.4 → 1.0
                currentTab?.text?.let {
                    // Rebuilding from plain text drops the span set on the previous callback, so
                    // scales never stack.
                    val spannable = SpannableString(it.toString())
                    // Example: positionOffset 0 gives 1.4, 0.5 gives 1.2, and it nears 1.0 as the
                    // swipe completes.
                    val scale = 1.4f - positionOffset * 0.4f // 线性缩放公式

                    val sizeSpan = RelativeSizeSpan(scale)
                    spannable.setSpan(
                        sizeSpan,
                        0,
                        spannable.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    currentTab.text = spannable
                }

                // 下一个 Tab：1.0 → 1.4
                nextTab?.text?.let {
                    val spannable = SpannableString(it.toString())
                    // Mirrors the current tab: offset 0.5 gives 1.2 here too, so both tabs meet
                    // halfway.
                    val scale = positionOffset * 0.4f + 1.0f // 线性增长公式

                    val sizeSpan = RelativeSizeSpan(scale)
                    spannable.setSpan(
                        sizeSpan,
                        0,
                        spannable.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    nextTab.text = spannable
                }
            }

            override fun onPageSelected(position: Int) {
                currentTabIndex = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }

    fun showCreateRoomDialog() {
        // In healthy mode the limit dialog is built once, reused, and room creation is blocked.
        if (HealthyHelper.instance().isHealthyModelOpen) {
            if (healthLimitDialog == null) {
                healthLimitDialog = HealthLimitDialog.create(context)
            }
            healthLimitDialog?.show()
        } else {
            // Without a host activity nothing can be shown, so the request is dropped.
            val hostActivity = activity ?: return

            // Built once and reused; its listener keeps the hostActivity captured on first
            // creation, which is also used for the loading dialog below.
            if (createRoomDialog == null) {
                createRoomDialog = CreateRoomDialog(hostActivity)
                    .setOnConfirmListener { roomName, type, sex, behaviour ->
                        val curActivity = this.activity ?: return@setOnConfirmListener
                        RoomRuleDialog(curActivity)
                            .setConfirmAction {
                                val user = UserSessionManager.instance.user
                                // A riskLevel of 2 blocks creation with a toast and sends no
                                // request.
                                if (user?.riskLevel == 2) {
                                    ToastUtils.showShortRes(R.string.msg_room_create_no_right)
                                } else {
                                    FullScreenLoadingDialog.getInstance(hostActivity).show()
                                    // Set before the request so the statistics carry the creation
                                    // method when the room is joined.
                                    RoomStatistics.createMethod = "创建"
                                    // sex and behaviour are sent as strings, and the last two
                                    // arguments are fixed at 0.
                                    presenter.createRoom(
                                        roomName,
                                        type,
                                        sex.toString(),
                                        behaviour.toString(),
                                        0,
                                        0
                                    )
                                }
                            }.show()
                    }
            }
            createRoomDialog?.show()
        }
    }



    fun refreshFirstRoomList() {
        // Acts on the instance the adapter last recorded, which is the one currently displayed.
        val firstRoomFragment = roomFragments[0]
        firstRoomFragment.refreshCurrentFragment()
    }

    fun openSearch() {
        if (HealthyHelper.instance().isHealthyModelOpen) {
            // Same lazy reuse as in showCreateRoomDialog, created from the activity when none
            // exists yet.
            val healthyModelDialog = healthLimitDialog ?: HealthLimitDialog.create(activity)
            healthLimitDialog = healthyModelDialog
            healthyModelDialog.show()
        } else {
            ActivityRouter(activity as AppCompatActivity?)
            SearchActivity.start(activity, "派对")
        }
    }

    override fun onDestroy() {
        // Dismissed only if showing, so a never-opened or already-closed dialog is left alone.
        if (createRoomDialog?.isShowing == true) {
            createRoomDialog?.dismiss()
        }
        // Releases RoomReportCache, which onHiddenChanged pauses and checks while this fragment
        // lives.
        RoomReportCache.getInstance().detach()
        super.onDestroy()
    }

    private var skipNextResume = false
    private var healthLimitDialog: HealthLimitDialog? = null
    private var createRoomDialog: CreateRoomDialog? = null
    override fun getLayoutId() = R.layout.fragment_home

    private var lastResumeTime: Long = 0

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Fires on hide/show changes only, not on normal lifecycle resume, so the first display
        // goes through initViews.
        if (!hidden) {
            // 页面从隐藏变为显示（即“回到前台”）
            if (skipNextResume) {
                // The flag skips exactly one check and is cleared right away.
                skipNextResume = false
            } else {
                val currentTime = System.currentTimeMillis()
                // lastResumeTime is reset only when shown, so this measures time since the last
                // display, visible time included.
                val timeDiff = currentTime - lastResumeTime
                // 60 * 1000 = 60000 ms. Example: last shown at t, shown again at t + 45 s means no
                // refresh; at t + 90 s the first list refreshes.
                if (timeDiff >= 60 * 1000) {
                    // 切换回前台超过60秒，执行刷新
                    val firstRoomFragment = roomFragments[0]
                    firstRoomFragment.refreshCurrentFragment()
                }
                RoomReportCache.getInstance().checkReport()
            }
            // 更新最后一次显示的时间
            lastResumeTime = System.currentTimeMillis()
        } else {
            // Hiding pauses the cache, and the next showing that is not skipped calls checkReport.
            RoomReportCache.getInstance().pause()
            // 页面被隐藏（即“切到后台”）
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun accept(t: View?) {
        when (t?.id) {
            R.id.iv_create_room -> {
                // The loading dialog stays up until handleCreateRoomResponse dismisses it.
                FullScreenLoadingDialog.getInstance(activity).show()
                // Observed with this fragment as owner, so the result is delivered only while it
                // is started.
                roomViewModel.createRoomRealName().observe(this) {
                    handleCreateRoomResponse(this, it)
                }
            }

            R.id.iv_search -> openSearch()
            R.id.iv_rank -> context?.let {
                val intent = Intent(it, GiftNoticeActivity::class.java)
                it.startActivity(intent)
            }
        }
    }

/**
 * 处理创建房间响应
 */
    private fun handleCreateRoomResponse(fragment: HomeFragment, bean: BaseBean<*>) {
        FullScreenLoadingDialog.getInstance(fragment.activity).dismiss()

        // 41018 means real-name verification is needed: a confirm dialog leads to the verification
        // page. Any other code, failures included, opens the create-room dialog.
        if (bean.code == 41018) {
            val dialog = fragment.activity?.let { activity -> ConfirmDialog(activity) }
            dialog?.setTitle(AppUtils.getString(R.string.msg_room_create_real_name))
            dialog?.setConfirmText("开始认证")
            dialog?.setOnConfirmListener { fragment.openRealNameAuth(it) }
            dialog?.show()
        } else {
            // Goes through the health-mode check again before any dialog is shown.
            fragment.showCreateRoomDialog()
        }
    }

    /**
     * 打开实名认证页面
     */
    private fun openRealNameAuth(dialog: ConfirmDialog) {
        ARouter.getInstance().build("/mine/ui/union/inputpersonalinfo")
            .withInt("fromType", 1)
            .navigation()
    }

    /**
     * Each branch first clears the loading dialog shown before createRoom.
     */
    override fun showRoomError(code: Int, msg: String?) {
        FullScreenLoadingDialog.getInstance(context).dismiss()
        when (code) {
            20042 -> ToastUtils.showShortRes(R.string.msg_room_create_no_right)
            40045 -> ToastUtils.showShortRes(R.string.contain_key_desc_s)
            41001 -> ToastUtils.showShortRes(R.string.msg_room_create_radio_failure)
            // Same prompt as in handleCreateRoomResponse, for when the create request itself
            // returns 41018.
            41018 -> {
                val dialog = activity?.let { act -> ConfirmDialog(act) }
                dialog?.setTitle(AppUtils.getString(R.string.msg_room_create_real_name))
                dialog?.setConfirmText("开始认证")
                dialog?.setOnConfirmListener { openRealNameAuthPage(it) }
                dialog?.show()
            }

            else -> {
                // With no server message the code is formatted into a generic text, e.g. code 500
                // fills request_failed_s with 500.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showShortFormatted(msg)
                } else {
                    val msg = AppUtils.getString(R.string.request_failed_s).format(code)
                    ToastUtils.showShortFormatted(msg)
                }
            }
        }
    }

    override fun showRoom(room: Room?, roomTitle: String?) {
        FullScreenLoadingDialog.getInstance(context).dismiss()
        val localRoom = UserSessionManager.instance.room
        // The toast shows when no local room exists or its title differs from roomTitle; joining
        // still proceeds.
        if (localRoom == null) {
            ToastUtils.showShortRes(R.string.you_room_name_already_upload_verify_s)
        } else if (localRoom.roomTitle != roomTitle) {
            ToastUtils.showShortRes(R.string.you_room_name_already_upload_verify_s)
        }
        if (room != null) {
            // The room is saved and the statistics updated before joining, so both reflect the new
            // room.
            UserSessionManager.instance.setRoom(room)
            RoomStatistics.setEnterFrom("我的房间")
            RoomStatistics.updateRoomParams(room)
            RoomNavigator.joinRoom(context, room.roomNo, room.roomType, "")
        }
        // The create dialog is closed whether or not a room came back.
        createRoomDialog?.dismiss()
    }

    /**
     * 房间内容页
     */
    inner class HomeAdapter(manager: FragmentManager?) :
        FragmentPagerAdapter(manager!!, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * The adapter hands out the pre-built instances and records any restored instance in
         * instantiateItem, so refreshFirstRoomList acts on the fragment actually displayed.
         */
        override fun getItem(position: Int): HomeRoomFragment {
            return roomFragments[position]
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position)
            // Only HomeRoomFragment results are recorded; anything else is returned unrecorded.
            if (fragment is HomeRoomFragment) roomFragments[position] = fragment
            return fragment
        }

        override fun getCount(): Int {
            // Equals the array size, so adding a page means adding it to roomFragments.
            return roomFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            // Each position gets the same title.
            return getString(R.string.home_tab_square)
        }
    }
}

/*
 * Drives a feed screen with a collapsing header above a tab strip and pager. The header holds the
 * user's avatar, nickname and two balances, entry shortcuts, a hot room list and a game list.
 * initViews wires the views, LiveData observers and click bindings, and builds SquarePagerAdapter
 * over the shared tabList. Server tabs are appended to tabList when SquareViewModel delivers them,
 * and then a pending or default tab type is selected after a 200 ms delay. Quick matches started
 * here report through soulMatchViewModel.quickMatchRoom, which opens a route, joins a room, or
 * asks CreateRoomPresenter to create one; creation results return through showRoom and
 * showRoomError. Lifecycle callbacks and EventBus handlers refresh balances, red dots and
 * config-driven views, and schedule or cancel the drift bottle popup through popHandler.
 */
package com.jalvetor.mutter.ui.dynamic.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.StringParams
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.analytics.ContentReporter
import com.jalvetor.mutter.base.app.NanApplication
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.common.dialog.ConfirmContentDialog
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.manager.GameConfigManager
import com.jalvetor.mutter.manager.AppConfigManager
import com.jalvetor.mutter.manager.DynamicNewsManager
import com.jalvetor.mutter.manager.PlayCardManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.game.GameWebViewActivity
import com.jalvetor.mutter.game.layout.GameWorldMessageLayout
import com.jalvetor.mutter.game.manager.GameUtils
import com.jalvetor.mutter.manage.api.message.system.UserInfoChangeMessage
import com.jalvetor.mutter.manage.bean.ConfigBean
import com.jalvetor.mutter.manage.bean.ConfigGameBean
import com.jalvetor.mutter.manage.bean.FestivalAtmosphereBean
import com.jalvetor.mutter.manage.bean.PlayCardInfo
import com.jalvetor.mutter.manage.event.HomeRedDotEvent
import com.jalvetor.mutter.drifting.dialog.DriftingRecommendDialog
import com.jalvetor.mutter.contract.RoomView
import com.jalvetor.mutter.room.presenter2.CreateRoomPresenter
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesPopInfo
import com.jalvetor.mutter.ui.drifting.viewmodel.DriftingBottlesViewModel
import com.jalvetor.mutter.ui.dynamic.activity.PublishDynamicActivity
import com.jalvetor.mutter.ui.dynamic.adapter.FindGmeAdapter
import com.jalvetor.mutter.ui.dynamic.adapter.FindHotRoomAdapter
import com.jalvetor.mutter.ui.dynamic.adapter.SquarePagerAdapter
import com.jalvetor.mutter.ui.dynamic.bean.BoxProgressInfo
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.bean.SquareTab
import com.jalvetor.mutter.ui.dynamic.bean.WeekSignSilverEvent
import com.jalvetor.mutter.ui.dynamic.dialog.ReportDialog
import com.jalvetor.mutter.ui.dynamic.event.DynamicNewsChangeEvent
import com.jalvetor.mutter.ui.dynamic.event.RefreshFindEvent
import com.jalvetor.mutter.ui.dynamic.helper.ResultCallback
import com.jalvetor.mutter.ui.dynamic.model.SquareRecommendViewModel
import com.jalvetor.mutter.ui.dynamic.model.SquareViewModel
import com.jalvetor.mutter.ui.home.activity.HomeActivity
import com.jalvetor.mutter.ui.home.bean.AnonMatchConfigInfo
import com.jalvetor.mutter.ui.home.bean.HealthyHelper
import com.jalvetor.mutter.ui.home.dialog.AnonMatchSettingDialog
import com.jalvetor.mutter.ui.home.event.AnonMatchEvent
import com.jalvetor.mutter.ui.home.viewmodel.PretendCPViewModel
import com.jalvetor.mutter.ui.home.viewmodel.SoulMatchViewModel
import com.jalvetor.mutter.ui.pal.fragment.PalFragment
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity
import com.jalvetor.mutter.ui.personalcenter.activity.ReportPerActivity
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthLimitDialog
import com.jalvetor.mutter.ui.personalcenter.event.BalanceChangeEvent
import com.jalvetor.mutter.ui.personalcenter.event.UserPicVerifySuccessEvent
import com.jalvetor.mutter.ui.personalcenter.fragment.MineRefreshHelper
import com.jalvetor.mutter.ui.room.bean.Room
import com.jalvetor.mutter.ui.talk.activity.PaperAircraftActivity
import com.jalvetor.mutter.ui.talk.view.audio.DynamicAudioPlayer
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.ClickUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DensityUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.NetworkUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.PrefStore
import com.jalvetor.mutter.utils.StatusBarUtils
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.TimeUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewUtils
import com.jalvetor.mutter.view.PagePlaceholderView
import com.jalvetor.mutter.view.RoundImageView
import com.jalvetor.mutter.view.tab.MTabLayout
import com.jalvetor.mutter.goods.GoodsNumCache
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.opensource.svgaplayer.SVGAImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.umeng.analytics.MobclickAgent
import io.reactivex.functions.Consumer
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs

/**
 * Acts as the pull-to-refresh listener, as the single click handler that ClickUtils.bindClick
 * receives for every clickable header view, and as the RoomView that CreateRoomPresenter reports
 * room creation results to.
 */
class SquareRecommendFragment : BaseFragment(), OnRefreshListener, Consumer<View>, RoomView {

    companion object

    private val recommendViewModel by viewModels<SquareRecommendViewModel>()

    private val squareViewModel by viewModels<SquareViewModel>()

    /**
     * Scoped to this fragment through ViewModelProvider and built on first access, which here is
     * the first requestDriftBottlePop.
     */
    private val driftingBottlesViewModel by lazy { ViewModelProvider(this).get(DriftingBottlesViewModel::class.java) }
    private val soulMatchViewModel by viewModels<SoulMatchViewModel>()
    /**
     * Built lazily with this fragment as its RoomView, so nothing is created until the quick match
     * observer first calls createRoom.
     */
    private val createRoomPresenter by lazy {
        CreateRoomPresenter(this)
    }
    private val pretendCPViewModel by viewModels<PretendCPViewModel>()
    private var pagerAdapter: SquarePagerAdapter? = null
    private var resumeTime = 0L
    /**
     * The first onResume loads tabs and games behind a loading dialog; later resumes only refresh
     * config and red dot data, and only while HomeActivity reports tab 3.
     */
    private var isFirstResume = true
    /**
     * Mirrors the last onHiddenChanged value; onResume and onEvent(ConfigBean) check it before
     * scheduling the drift bottle popup.
     */
    private var isFragmentHidden = false
    /**
     * Snapshot of the app config, set in initViews and replaced in onEvent(ConfigBean);
     * scheduleDriftBottlePop reads its popup limits and delays from here.
     */
    private var configBean: ConfigBean? = null
    /**
     * Label of the entry that started the latest quick match, for example a game item or the KTV
     * grab view; the quickMatchRoom observer and showRoom pass it on to RoomStatistics and deep
     * links.
     */
    var matchSource: String = ""
    /**
     * Created on the first "more" click and reused after that; only its listener is replaced per
     * click.
     */
    private var reportDialog: ReportDialog? = null
    /**
     * The same list instance is handed to SquarePagerAdapter in initTabs, so adding to it and
     * calling notifyDataSetChanged changes the pages. Positions 0 and 1 hold the two local tabs
     * added in initViews, and server tabs follow them.
     */
    private var tabList: MutableList<SquareTab> = mutableListOf()
    /**
     * Set by updateActivityEntrance; decides whether a layoutActivity click opens the play card
     * page or the activity center.
     */
    private var isPlayCardEnabled = false
    /**
     * Last red dot flag from the home activity LiveData; updateActivityEntrance applies it to
     * whichever dot the current entrance mode uses.
     */
    private var hasActivityRedDot = false
    /**
     * Sentinel value meaning no tab type is waiting to be selected; selectedTabType starts at it
     * and is reset to it by each selectTabDelayed.
     */
    private var unsetTabType = -111

    /**
     * Tab type that selectPage asked for before the tabs were loaded, or the default tab type
     * found by the tab observer; the tabList observer consumes it.
     */
    private var selectedTabType = -111

    /**
     * Becomes true at the end of initViews; until then selectPage only stores the type and leaves
     * selection to the tabList observer.
     */
    private var isViewInitialized = false
    /**
     * Set when the 5 s hide coroutine is launched, so repeated calls to delayDynamicTextGone start
     * no second one.
     */
    private var isPublishGoneScheduled = false
    /**
     * True once the tab LiveData has delivered a non-null list; onRefresh reloads the tab list
     * until then and only refreshes the current page afterwards.
     */
    private var hasLoadedTabs = false

    /**
     * Latest anonymous match config; the matching and settings clicks do nothing while it is null.
     */
    private var anonMatchConfig: AnonMatchConfigInfo? = null

    private val hotRoomAdapter = FindHotRoomAdapter()
    private val gameAdapter = FindGmeAdapter()
    /**
     * Message 0 triggers the popup request. scheduleDriftBottlePop posts it with a delay, and
     * onPause and onHiddenChanged(true) remove all pending messages, so a popup never fires while
     * the fragment is paused or hidden.
     */
    private val popHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == 0) {
                requestDriftBottlePop()
            }
        }
    }

    /**
     * With a non-empty topImage in the config, the plain background is hidden and the image is
     * loaded into ivFestivalTop. Otherwise the background returns and the drawable is cleared, so
     * an old festival image is not left behind. onAppBarOffsetChanged fades the festival image
     * only while it is visible.
     */
    private fun updateFestivalTop() {
        val festivalAtmosphereBean: FestivalAtmosphereBean? =
            AppConfigManager.getInstance().config?.festivalAtmosphere
        if (!festivalAtmosphereBean?.topImage.isNullOrEmpty()) {
            requireView().findViewById<View>(R.id.viewFindBg).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivFestivalTop).visibility = View.VISIBLE
            ImageLoader.load(
                context,
                requireView().findViewById(R.id.ivFestivalTop),
                festivalAtmosphereBean?.topImage
            )
        } else {
            requireView().findViewById<View>(R.id.viewFindBg).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.ivFestivalTop).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivFestivalTop).setImageDrawable(null)
        }
    }

    /**
     * Only pages that implement ResultCallback can refresh. Others ignore the request, and no
     * loading dialog is shown for them.
     */
    private fun refreshCurrentPage(isShowLoading: Boolean) {
        // Asks the adapter for the fragment at the pager's current position; a null or
        // non-ResultCallback page ends the method here.
        val basePagerFragment = pagerAdapter?.getFragment(requireView().findViewById<ViewPager2>(R.id.dynamicViewpager).currentItem)
        if (basePagerFragment is ResultCallback) {
            if (isShowLoading) {
                LoadingDialog.getInstance(context).show()
            }
            // Both callers finish through this callback: the ivRefresh tap shows the dialog and
            // the pull-to-refresh does not, and both stop the header spinner and dismiss the
            // dialog when the page reports back.
            basePagerFragment.onResult {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                LoadingDialog.getInstance(context).dismiss()
            }
        }
    }

    /**
     * Debounces refresh requests: the pending runnable is removed before reposting, so several
     * calls within 200 ms (for example repeated RefreshFindEvent) lead to a single run 200 ms
     * after the last one. Nothing happens while the fragment has no view.
     */
    fun refresh() {
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.apply {
            removeCallbacks(refreshRunnable)
            postDelayed(refreshRunnable, 200L)
        }
    }

    // Expands the header and starts a pull-to-refresh
    private val refreshRunnable = Runnable {
        // The header is expanded without animation first, so the refresh header can be pulled in;
        // autoRefresh then starts the refresh after a 100 ms delay.
        requireView().findViewById<AppBarLayout>(R.id.app_bar_layout).setExpanded(true, false)
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh(100)
    }

    /**
     * Does nothing without a bean and its content. Otherwise it passes the author id, the content
     * id and the data type 20 to ReportPerActivity as strings and an int in a Bundle.
     */
    private fun openReport(bean: DynamicInfoBean?) {
        if (bean == null || bean.content == null) {
            return
        }
        val bundle = Bundle()
        bundle.putString(
            "DATA_ID",
            bean.content.userId.toString()
        )
        bundle.putString(
            "CONTENT_ID",
            bean.content.id.toString()
        )
        bundle.putInt("DATA_TYPE", 20)
        activityHelper.startActivityWithBundle(ReportPerActivity::class.java, bundle)
    }

    private fun delayDynamicTextGone(first: Boolean) {
        if (isPublishGoneScheduled) {
            return
        }
        // Called with first = true from initPublishGuide, where the timer starts only while
        // HomeActivity shows tab 3; onHiddenChanged(false) passes false and skips that check.
        if (first && !isSquareTabShowing()) {
            return
        }
        val tvPublish = view?.findViewById<TextView>(R.id.tvPublish)
        // The timer is only started while the guide text is visible and the activity is alive, and
        // the flag is set before launch so a second call returns at once.
        if (tvPublish != null && tvPublish.visibility == View.VISIBLE && !ActivityUtils.isActivityDestroyed(activity)) {
            isPublishGoneScheduled = true
            // The coroutine runs in the view lifecycle scope, so destroying the view cancels the
            // pending hide.
            viewLifecycleOwner.lifecycle.coroutineScope.launch {
                //延迟5s关闭
                delay(5000L)
                if (!ActivityUtils.isActivityDestroyed(activity)) {
                    // Rechecks visibility after the delay because a tap on ivPublish may already
                    // have hidden the text and stored the time.
                    view?.findViewById<TextView>(R.id.tvPublish)?.takeIf { it.isVisible }?.let {
                        // Storing the hide time makes initPublishGuide treat the guide as shown
                        // today.
                        PrefStore.putLong(PrefStore.publishDynamicGuideTextKey(), System.currentTimeMillis())
                        it.visibility = View.GONE
                        requireView().findViewById<View>(R.id.tvPublishBg).visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * The posted lambda keeps its own copy of type, so selectedTabType can be reset at once.
     * Example: selectPage(7) before tabs load stores 7; when tabs arrive the observer calls this
     * with 7, the field goes back to -111, and 200 ms later the pager moves to the index of the
     * tab with type 7.
     */
    private fun selectTabDelayed(type: Int) {
        Handler(Looper.getMainLooper()).postDelayed({
            selectTab(type)
        }, 200L)
        selectedTabType = unsetTabType
    }

    private fun observeActivityRedDot() {
        // Null values are ignored; each value updates the flag and redraws the entrance so the
        // right dot gets it.
        recommendViewModel.getHomeActivityRed().observe(this, Observer { bean ->
            if (bean != null) {
                hasActivityRedDot = bean.hasRedDot
                updateActivityEntrance()
            }
        })
    }

    private fun selectTab(type: Int) {
        if (ActivityUtils.isActivityDestroyed(activity)) {
            return
        }
        // firstOrNull gives null when no tab has the type, and indexOf(null) then gives -1, so the
        // pager is left unchanged.
        val tab = tabList.firstOrNull { it.tabType == type }
        val index = tabList.indexOf(tab)
        if (index >= 0) {
            requireView().findViewById<ViewPager2>(R.id.dynamicViewpager).setCurrentItem(index, false)
        }
    }

    /**
     * Shows up to times popups per app start and count popups in total. Each popup's delay comes
     * from the config list in seconds, measured from app start. With no config the list is null
     * and nothing is scheduled. skipBottlePopOnce suppresses one scheduling call and is cleared as
     * it is used.
     */
    private fun scheduleDriftBottlePop() {
        if (NanApplication.skipBottlePopOnce) {
            NanApplication.skipBottlePopOnce = false
            return
        }
        // Persistent total of popups shown, kept across app starts in PrefStore.
        val bottleNum = PrefStore.getInt(PrefStore.driftShowCountKey())
        val count = configBean?.driftBottlePopUpMaxNum ?: 0
        val times = configBean?.driftBottleEveryStartPopUpNum ?: 0
        val list: List<Int?>? = configBean?.driftBottlePopUpTime
        if (list != null) {
            // A missing max count defaults to 0, and since the stored count is at least 0 here, a
            // missing value means no popup. bottlePopCount counts popups shown in the current run.
            if (bottleNum >= count || NanApplication.bottlePopCount >= times) {
                return
            }
            // The list has one delay entry per popup index, and this check stops reading past its
            // end.
            if (list.size > NanApplication.bottlePopCount) {
                val currentTimeMillis = System.currentTimeMillis()
                // Example: entries [30, 120], bottlePopCount 0, app started 10 s ago gives 30000 -
                // 10000 = 20000 ms. If 40 s have passed, the result is negative and is clamped to
                // 0, so the message fires at once. A null entry counts as 0 s.
                var curTime: Long = (list[NanApplication.bottlePopCount] ?: 0) * 1000L
                val nextTime: Long = curTime - (currentTimeMillis - NanApplication.appStartTime)
                if (nextTime <= 0) {
                    curTime = 0L
                } else {
                    curTime = nextTime
                }
                popHandler.sendEmptyMessageDelayed(0, curTime)
            }
        }
    }

    private fun requestDriftBottlePop() {
        // A successful response with remainNum of 0 or more (a null remainNum counts as 0) adds
        // one to the run counter and the persistent counter, then shows the dialog. An
        // unsuccessful but non-null response changes nothing.
        driftingBottlesViewModel.getPopInfo().observe(this, Observer { bean ->
            bean?.let {
                if (it.requestSuccess()) {
                    val dataInfo = it.dataInfo as DriftingBottlesPopInfo?
                    if ((dataInfo?.remainNum ?: 0) >= 0) {
                        NanApplication.bottlePopCount++
                        val bottleNum: Int = PrefStore.getInt(PrefStore.driftShowCountKey())
                        PrefStore.putInt(PrefStore.driftShowCountKey(), bottleNum + 1)
                        DriftingRecommendDialog(requireActivity()).show()
                    } else {
                        // Writing 100 to the persistent count stops later popups whenever the
                        // configured max count is 100 or lower, because scheduleDriftBottlePop
                        // returns once bottleNum >= count.
                        PrefStore.putInt(PrefStore.driftShowCountKey(), 100)
                    }
                }
            } ?: PrefStore.putInt(PrefStore.driftShowCountKey(), 100)
        })
    }

    /**
     * The last argument sets the toolbar's visibility. ivRefresh is only touched while page 1 is
     * selected, which matches onPageSelected showing it on that position only.
     */
    private fun updateToolbarAlpha(
        posFindToolBarAlpha: Float,
        posRefreshAlpha: Float,
        posWhiteAlpha: Float,
        refreshVisibility: Int,
        viewPagerInputEnable: Int,
        whiteVisibility: Int
    ) {
        view?.findViewById<Toolbar>(R.id.flDynamicTitle)?.let {
            it.alpha = posFindToolBarAlpha
            it.visibility = whiteVisibility
        }

        val refresh = view?.findViewById<ViewPager2>(R.id.dynamicViewpager)
        if (refresh != null && refresh.currentItem == 1) {
            val ref = view?.findViewById<ImageView>(R.id.ivRefresh)
            ref?.alpha = posRefreshAlpha
            ref?.visibility = refreshVisibility
        }
    }

    private fun observeAnonMatchConfig() {
        // Bound to viewLifecycleOwner and called again on each AnonMatchEvent. A null dataInfo
        // leaves the stored config and the tip unchanged. The tip shows the remaining free matches
        // when there are any, and the coin price per match otherwise.
        pretendCPViewModel.getPretendCPConfigInfo().observe(viewLifecycleOwner, Observer {
            val bean: AnonMatchConfigInfo? = it?.dataInfo as AnonMatchConfigInfo?
            if (bean != null) {
                anonMatchConfig = bean
                if (bean.anonMatchFreeNum > 0) {
                    requireView().findViewById<TextView>(R.id.tvAnonMatchTip)
                        .text = "今日还可匹配" + bean.anonMatchFreeNum + "次"
                } else {
                    requireView().findViewById<TextView>(R.id.tvAnonMatchTip)
                        .text = "${bean.anonMatchNeedCoin}银币每次"
                }
            }
        })
    }

    private fun initFindAdapters() {
        requireView().findViewById<RecyclerView>(R.id.rvHotRoom).adapter = hotRoomAdapter
        // A hot room tap records the entry source before joining, so the room statistics carry it.
        hotRoomAdapter.setOnItemClickListener { _, _, i ->
            hotRoomAdapter.getItem(i)?.apply {
                RoomStatistics.setEnterFrom("发现-热门派对")
                RoomNavigator.joinRoom(context, roomNo, roomType, "")
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rvGame).adapter = gameAdapter
        gameAdapter.setOnItemClickListener { _, _, i ->
            gameAdapter.getItem(i)?.apply {
                // joinType 1 opens the game page; joinType 2 starts a quick match and shows the
                // loading dialog, which the quickMatchRoom observer dismisses. Any other joinType
                // is ignored.
                when (joinType) {
                    1 -> {
                        openGame(gameId.toString())
                    }
                    2 -> {
                        LoadingDialog.getInstance(context).show()
                        soulMatchViewModel.startQuickMatch(type)
                        matchSource = "发现-$gameName"
                    }
                }
            }
        }
    }

    /**
     * Called from initUserInfo and on each BalanceChangeEvent; both texts come ready-formatted
     * from GoodsNumCache.
     */
    private fun updateBalance() {
        requireView().findViewById<TextView>(R.id.tvCoinCount).text =
            GoodsNumCache.getInstance().getItem100CountText()

        requireView().findViewById<TextView>(R.id.tvSilverCoinCount).text = GoodsNumCache.getInstance().getItem108CountText()
    }

    private fun updateNoticeRedDot() {
        val unreadCount = DynamicNewsManager.getInstance().getUnread()
        // The dot shows only while DynamicNewsManager reports a positive unread count.
        ViewUtils.setVisible(requireView().findViewById(R.id.viewNoticeRedDot), unreadCount > 0)
    }

    /**
     * Retry callback of the error view: it reloads the tab list, games and hot rooms behind a
     * loading dialog.
     */
    private fun onRetry() {
        LoadingDialog.getInstance(context).show()
        squareViewModel.refresh()

        recommendViewModel.getGameList()
        recommendViewModel.getHotRoomList()
    }

    private fun updateBoxRedDot() {
        // The dot follows a boolean kept in PrefStore; HomeRedDotEvent of type 1 reruns this.
        val box = PrefStore.getBoolean(PrefStore.homeTaskRedDotKey())
        ViewUtils.setVisible(requireView().findViewById(R.id.viewBoxRedDot), box)
    }

    /**
     * Maps the header's collapse state to toolbar fading in three bands. shownFraction is 1 when
     * fully expanded and 0 when fully collapsed. fadeBand is 80 dp in pixels divided by the scroll
     * range. Example: range 600 px and 80 dp = 240 px give fadeBand 0.4; an offset of -450 gives
     * fraction 0.25, so the toolbar alpha is 1 - 0.25 / 0.4 = 0.375.
     */
    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val viewPager2: ViewPager2 = view?.findViewById(R.id.dynamicViewpager) ?: return
        //滑动范围
        val distance: Float = DensityUtils.dp2px(80f).toFloat()
        val scrollRange: Float = appBarLayout.totalScrollRange.toFloat()
        val shownFraction = (scrollRange - abs(verticalOffset)) / appBarLayout.totalScrollRange
        val fadeBand = distance / scrollRange
        // Fully collapsed: the toolbar is opaque and visible, and pager swiping is enabled. This
        // branch is checked first, so a fraction of exactly 0 lands here and not in the fade band.
        if (shownFraction <= 0) {
            updateToolbarAlpha(
                1f,
                1f,
                0f,
                View.VISIBLE,
                View.GONE,
                View.VISIBLE
            )
            viewPager2.isUserInputEnabled = true
        } else if (shownFraction in 0.0f..fadeBand) {
            updateToolbarAlpha(
                1 - shownFraction / fadeBand,
                1 - shownFraction / fadeBand,
                shownFraction / fadeBand,
                View.VISIBLE,
                View.VISIBLE,
                View.VISIBLE
            )
            viewPager2.isUserInputEnabled = false
        } else {
            updateToolbarAlpha(
                0F,
                0F,
                1F,
                View.GONE,
                View.VISIBLE,
                View.GONE,
            )
            viewPager2.isUserInputEnabled = false
        }
        // The background and a visible festival image fade out together as the header collapses.
        requireView().findViewById<View>(R.id.viewFindBg).alpha = shownFraction
        if (requireView().findViewById<ImageView>(R.id.ivFestivalTop).visibility == View.VISIBLE) {
            requireView().findViewById<ImageView>(R.id.ivFestivalTop).alpha = shownFraction
        }
    }

    private fun initPublishGuide() {
        val lastShowTime = PrefStore.getLong(PrefStore.publishDynamicGuideTextKey())
        // The guide text is shown at most once a day
        if (lastShowTime == 0L || !TimeUtils.isToday(lastShowTime)) {
            val bean = AppConfigManager.getInstance().config
            // The guide also needs non-empty text in the config; without it, or once it was hidden
            // today, both views are removed.
            if (!TextUtils.isEmpty(bean?.publishButtonGuideStrongText)) {
                ViewUtils.show(requireView().findViewById<TextView>(R.id.tvPublish))
                ViewUtils.show(requireView().findViewById<View>(R.id.tvPublishBg))
                requireView().findViewById<TextView>(R.id.tvPublish)
                    .text = AppConfigManager.getInstance().config?.publishButtonGuideStrongText
                delayDynamicTextGone(true)
                return
            }
        }
        ViewUtils.gone(requireView().findViewById<TextView>(R.id.tvPublish))
        ViewUtils.gone(requireView().findViewById<View>(R.id.tvPublishBg))
    }

    /**
     * Hides the play title and the game world message layout; initViews and both config events
     * call it.
     */
    private fun hideGameViews() {
        requireView().findViewById<TextView>(R.id.titlePlay).visibility = View.GONE
        requireView().findViewById<GameWorldMessageLayout>(R.id.game_world_message_layout).visibility =
            View.GONE
    }

    private fun initUserInfo() {
        // Without a signed-in user the avatar and nickname keep their layout defaults, but the
        // balances are still filled in.
        val user = UserSessionManager.getInstance().getUser()
        if (user != null) {
            ImageLoader.loadWithPlaceholder(
                context,
                requireView().findViewById<RoundImageView>(R.id.ivAvatar),
                UrlUtils.getImageUrl(user.avatar),
                R.mipmap.ic_pic_default_oval
            )
            requireView().findViewById<TextView>(R.id.tvNickname).text =
                user.userName
        }
        updateBalance()
    }

    private fun initObservers() {
        // Decides what to do with a quick match result. A null result only dismisses the dialog. A
        // non-empty route is opened as a deep link. A non-zero matchingRoomId is joined. Otherwise
        // a complete room description (name set, mode, free mic and type all non-zero) leads to
        // room creation. Anything else shows a "no such room" toast.
        soulMatchViewModel.quickMatchRoom.observe(viewLifecycleOwner,
            Observer {
                if (it == null) {
                    LoadingDialog.getInstance(context).dismiss()
                    return@Observer
                }
                if (!it.route.isNullOrEmpty()) {
                    LoadingDialog.getInstance(context).dismiss()
                    context?.apply {
                        RoomNavigator.openDeepLink(this, it.route, matchSource)
                    }
                    return@Observer
                }
                val matchingRoomId = it.matchingRoomId
                if (matchingRoomId != 0) {
                    RoomStatistics.setEnterFrom(matchSource)
                    RoomStatistics.buildParams("", "", 0, 0L, 0, "")
                    // The dialog is dismissed here only when the user is already in the matched
                    // room; for any other room it stays up while joinRoom runs.
                    if (RoomController.getInstance()
                            .isInRoom() && RoomController.getInstance().getRoomId() == matchingRoomId
                    ) LoadingDialog.getInstance(context).dismiss()
                    RoomNavigator.joinRoom(
                        context,
                        matchingRoomId,
                        it.matchingRoomType,
                        ""
                    )
                } else if (!TextUtils.isEmpty(it.roomName) && it.roomMode != 0 && it.freeMic != 0 && it.roomType != 0) {
                    val user =
                        UserSessionManager.getInstance()
                            .getUser()
                    // A user with riskLevel 2 gets a toast and no createRoom call.
                    if (user != null && user.riskLevel == 2) {
                        LoadingDialog.getInstance(context).dismiss()
                        ToastUtils.showShortRes(R.string.msg_room_create_no_right)
                        return@Observer
                    }
                    LoadingDialog.getInstance(activity).show()
                    // The result returns through showRoom or showRoomError, which dismiss the
                    // dialog shown here.
                    createRoomPresenter.createRoom(
                        it.roomName,
                        it.roomMode,
                        it.roomType.toString(),
                        it.freeMic.toString(), 0, 0
                    )
                } else {
                    LoadingDialog.getInstance(context).dismiss()
                    ToastUtils.showShortText("当前没有该房间，快去创建吧")
                }
            })
        // Bound to viewLifecycleOwner. Every emission stops the refresh spinner. A non-null list
        // marks tabs as loaded, and its items are appended after the entries already in tabList.
        squareViewModel.tabList.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            hasLoadedTabs = it != null
            if (!it.isNullOrEmpty()) {
                tabList.addAll(it)
            }
            if (tabList.isEmpty()) {
                requireView().findViewById<PagePlaceholderView>(R.id.errorView).showEmpty()
                requireView().findViewById<PagePlaceholderView>(R.id.errorView).visibility = View.VISIBLE
            } else {
                requireView().findViewById<PagePlaceholderView>(R.id.errorView).visibility = View.GONE
                view?.findViewById<ViewPager2>(R.id.dynamicViewpager)?.adapter?.notifyDataSetChanged()
                // With no pending type, the first tab flagged isDefault == 1 is selected; if none
                // has the flag, the pager stays on the item set by initTabs. Otherwise the pending
                // type from selectPage is selected.
                val pendingType = selectedTabType
                if (pendingType == unsetTabType) {
                    tabList.firstOrNull { it.isDefault == 1 }?.apply {
                        selectedTabType = tabType
                        selectTabDelayed(selectedTabType)
                    }
                    return@Observer
                }
                selectTabDelayed(pendingType)
            }
        })
        // An empty or null list hides the whole hot room group, not just the list.
        recommendViewModel.hotRooms.observe(this, Observer {
            if (it.isNullOrEmpty()) {
                requireView().findViewById<Group>(R.id.hotRoomGroup).visibility = View.GONE
            } else {
                requireView().findViewById<Group>(R.id.hotRoomGroup).isVisible = true
                hotRoomAdapter.submitList(it)
            }
        })
        // An empty or null game list hides only the RecyclerView.
        recommendViewModel.gameList.observe(this, Observer {
            if (it.isNullOrEmpty()) {
                requireView().findViewById<RecyclerView>(R.id.rvGame).visibility = View.GONE
            } else {
                requireView().findViewById<RecyclerView>(R.id.rvGame).visibility = View.VISIBLE
                gameAdapter.submitList(it)
            }
        })
    }

    /**
     * Picks one of two modes. With playCardSwitch 1 and a play card URL starting with "http", the
     * new activity layout is shown with the play card icon and text, and layoutActivity clicks
     * open the play card page. Otherwise the new layout and its dot are hidden, the activity icon
     * returns, and the activity red dot is drawn on viewPlayCardRedDot.
     */
    private fun updateActivityEntrance() {
        val bean: PlayCardInfo? = PlayCardManager.getInstance().getInfo()
        if (bean?.playCardSwitch == 1 && UrlUtils.getUrl("playcard_key").startsWith("http")) {
            requireView().findViewById<LinearLayout>(R.id.layoutActivityNew).visibility = View.VISIBLE
            ViewUtils.setVisible(requireView().findViewById(R.id.viewActivityNewRedDot), hasActivityRedDot)
            isPlayCardEnabled = true
            // A null waitReceiveNum leaves the play card dot as it was.
            PlayCardManager.getInstance().getInfo()?.waitReceiveNum?.let {
                ViewUtils.setVisible(requireView().findViewById(R.id.viewPlayCardRedDot), it > 0)
            }
            requireView().findViewById<ImageView>(R.id.ivActivity)
                .setImageResource(R.mipmap.icon_find_play_card)
            requireView().findViewById<TextView>(R.id.tvActivity)
                .text =
                AppUtils.getString2(R.string.find_enter_play_card)
        } else {
            isPlayCardEnabled = false
            requireView().findViewById<LinearLayout>(R.id.layoutActivityNew).visibility = View.GONE
            requireView().findViewById<View>(R.id.viewActivityNewRedDot).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivActivity)
                .setImageResource(R.mipmap.icon_find_activity)
            requireView().findViewById<TextView>(R.id.tvActivity)
                .text =
                AppUtils.getString2(R.string.find_enter_activity)
            ViewUtils.setVisible(requireView().findViewById(R.id.viewPlayCardRedDot), hasActivityRedDot)
        }
    }

    private fun initAnonMatch() {
        observeAnonMatchConfig()
    }

    private fun initTabs() {
        val tabLayout = requireView().findViewById<MTabLayout>(R.id.squareTab)
        // Only tabs with a custom view containing tv_tab are recolored; reselecting a tab does
        // nothing.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(R.id.tv_tab)
                    ?.setTextColor(AppUtils.getColor2(R.color.color_7F5CFF))
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(R.id.tv_tab)
                    ?.setTextColor(AppUtils.getColor2(R.color.color_6F6F6F))
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // The adapter shares tabList and gets the avatar, content and "more" callbacks defined
        // below, so feed pages report those actions back here.
        pagerAdapter = SquarePagerAdapter(this, tabList, onAvatarClick, onContentAction, onMoreClick)
        val viewPager2 = requireView().findViewById<ViewPager2>(R.id.dynamicViewpager)
        // Keeps up to nine pages alive on each side of the current one, so switching between
        // nearby tabs does not recreate them.
        viewPager2.offscreenPageLimit = 9
        viewPager2.adapter = pagerAdapter
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // ivRefresh shows only on position 1, and updateToolbarAlpha follows the same
                // rule.
                if (position == 1) {
                    requireView().findViewById<ImageView>(R.id.ivRefresh).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<ImageView>(R.id.ivRefresh).visibility = View.GONE
                }
                // The publish button is hidden on tabs of type 2 and type 4 and shown on every
                // other tab.
                if (tabList.getOrNull(position)?.tabType == 2) requireView().findViewById<ConstraintLayout>(
                    R.id.ivPublish
                ).visibility =
                    View.GONE
                else if (tabList.getOrNull(position)?.tabType == 4) requireView().findViewById<ConstraintLayout>(
                    R.id.ivPublish
                ).visibility =
                    View.GONE
                else requireView().findViewById<ConstraintLayout>(R.id.ivPublish).visibility =
                    View.VISIBLE
                ContentReporter.trackToptabSelected(tabList.getOrNull(position)?.tabName.orEmpty(), position)
            }
        })
        tabLayout.setupWithViewPager(viewPager2)
        TabLayoutMediator(
            tabLayout,
            viewPager2,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                if (tab.customView == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_square)
                }
                tab.text = tabList[position].tabName
                tab.customView?.let {
                    if (position == requireView().findViewById<ViewPager2>(R.id.dynamicViewpager).currentItem) {
                        it.findViewById<TextView>(R.id.tv_tab)?.apply {
                            setTextColor(AppUtils.getColor2(R.color.color_7F5CFF))
                            text = tab.text
                        }
                    } else {
                        it.findViewById<TextView>(R.id.tv_tab)?.apply {
                            setTextColor(AppUtils.getColor2(R.color.color_6F6F6F))
                            text = tab.text
                        }
                    }
                }
            }).attach()
        // Starts on position 1, the second local tab, without animation; a delayed selectTab may
        // move it later.
        viewPager2.setCurrentItem(1, false)
    }

    /**
     * Returns false when the host is not HomeActivity, so delayDynamicTextGone(true) then starts
     * no timer.
     */
    private fun isSquareTabShowing(): Boolean {
        (activity as? HomeActivity)?.apply {
            return getCurrentTab() == 3
        }
        return false
    }

    /**
     * Returns without action when the fragment has no activity, the game id has no party, or the
     * party has no gameUrl. A party with verify == 1 while the game config reports verifyStatus 0
     * gets the real-name dialog instead of the game page.
     */
    private fun openGame(id: String) {
        val party = GameUtils.getGameParty(id)
        val context = activity ?: return
        party?.gameUrl?.let { gameUrl ->
            if (GameConfigManager.instance.config != null && party.verify == 1) {
                val bean = GameConfigManager.instance.config
                if (bean != null && bean.verifyStatus == 0) {
                    val dialog = ConfirmDialog(context)
                    dialog.setContentText(
                        AppUtils.getString2(R.string.msg_room_create_real_name)
                    )
                    dialog.setConfirmText("开始认证")
                    dialog.setOnConfirmListener {
                        toRealNameAuth()
                    }
                    dialog.show()
                    return
                }
            }
            GameWebViewActivity.launchActivity(
                context,
                gameId = party.gameId,
                gameUrl = gameUrl,
                enterFrom = "APP首页"
            )
        }
    }

    /**
     * Opens the personal info input page through ARouter with fromType 1; openGame and
     * showRoomError's 41018 branch both use it.
     */
    private fun toRealNameAuth() {
        ARouter.getInstance()
            .build("/mine/ui/union/inputpersonalinfo")
            .withInt("fromType", 1)
            .navigation()
    }

    override fun initViews() {
        // Registered first so that config, balance and red dot events sent while the rest is being
        // set up are not missed.
        registerEventBus()

        val layoutParams = requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).layoutParams
                as ViewGroup.MarginLayoutParams
        // Pushes the refresh layout below the status bar.
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight()
        GameConfigManager.instance.fetchConfig()
        PlayCardManager.getInstance().refresh()
        observeActivityRedDot()

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        requireView().findViewById<PagePlaceholderView>(R.id.errorView)
            .setFailedCallback { onRetry() }
        // The config snapshot is taken before updateFestivalTop and any drift popup scheduling
        // read it.
        configBean = AppConfigManager.getInstance().config
        updateFestivalTop()

        // Observers are attached before the tabs exist; the tab observer appends to tabList
        // whenever its data arrives.
        initObservers()

        initUserInfo()

        hideGameViews()

        updateNoticeRedDot()

        initPublishGuide()

        requireView().findViewById<AppBarLayout>(R.id.app_bar_layout)
            .addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                onAppBarOffsetChanged(appBarLayout, verticalOffset)
            })
        // The two local tabs must be in tabList before initTabs, because the adapter is built over
        // this list and setCurrentItem(1) needs at least two items.
        tabList.add(0, SquareTab(-200, "关注", -200))
        tabList.add(1, SquareTab(-100, "推荐", -100))
        initTabs()

        updateActivityEntrance()

        initAnonMatch()

        initFindAdapters()

        updateBoxRedDot()

        // Set after the tabs and adapters exist, so selectPage can select right away from here on.
        isViewInitialized = true

        ClickUtils.bindClick(requireView().findViewById<RoundImageView>(R.id.ivAvatar), this)
        ClickUtils.bindClick(requireView().findViewById<LinearLayout>(R.id.llMyBalance), this)
        ClickUtils.bindClick(requireView().findViewById<LinearLayout>(R.id.llMySilverBalance), this)
        ClickUtils.bindClick(requireView().findViewById<LinearLayout>(R.id.layoutRank), this)
        ClickUtils.bindClick(requireView().findViewById<LinearLayout>(R.id.layoutActivity), this)
        ClickUtils.bindClick(requireView().findViewById<LinearLayout>(R.id.layoutActivityNew), this)
        ClickUtils.bindClick(requireView().findViewById<LinearLayout>(R.id.layoutShop), this)
        ClickUtils.bindClick(requireView().findViewById<LinearLayout>(R.id.layoutFamily), this)
        ClickUtils.bindClick(requireView().findViewById<LinearLayout>(R.id.layoutTask), this)
        ClickUtils.bindClick(requireView().findViewById<View>(R.id.viewGrab1), this)
        ClickUtils.bindClick(requireView().findViewById<View>(R.id.viewPaperAircraft), this)
        ClickUtils.bindClick(requireView().findViewById<View>(R.id.viewDrift), this)
        ClickUtils.bindClick(requireView().findViewById<View>(R.id.viewPretendCPMatching), this)
        ClickUtils.bindClick(requireView().findViewById<ImageView>(R.id.ivPretendCpMatchSetting), this)
        ClickUtils.bindClick(requireView().findViewById<ConstraintLayout>(R.id.ivPublish), this)
        ClickUtils.bindClick(requireView().findViewById<ImageView>(R.id.ivToolbarPublish), this)
        ClickUtils.bindClick(requireView().findViewById<ImageView>(R.id.ivToolbarNotice), this)
        ClickUtils.bindClick(requireView().findViewById<ImageView>(R.id.ivRefresh), this)
        ClickUtils.bindClick(requireView().findViewById<TextView>(R.id.tvHotRoomMore), this)
    }

    override fun accept(view: View?) {
        // Most entries first check the healthy mode and show HealthLimitDialog instead of
        // navigating; the avatar, task, grab, drift, settings, publish, notice, refresh and "more"
        // entries skip that check.
        when (view?.id) {
            R.id.ivAvatar -> {
                RoomNavigator.openPersonalCenter(
                    getContext(),
                    UserSessionManager.getInstance().getUid()
                )
            }
            R.id.llMyBalance -> {
                if (HealthyHelper.instance().isHealthyModelOpen) {
                    HealthLimitDialog.create(context).show()
                    return
                }
                context?.apply {
                    MyWalletPerActivity.launchGold(this)
                }
            }
            R.id.llMySilverBalance -> {
                if (HealthyHelper.instance().isHealthyModelOpen) {
                    HealthLimitDialog.create(context).show()
                    return
                }
                context?.apply {
                    MyWalletPerActivity.launchSilver(this)
                }
            }
            R.id.layoutRank -> {
                if (HealthyHelper.instance().isHealthyModelOpen) {
                    HealthLimitDialog.create(context).show()
                    return
                }
                val url =
                    UrlUtils.getUrl("songScoreRank")
                RoomNavigator.openWebUrl(getContext(), url)
            }
            R.id.layoutActivityNew -> {
                if (HealthyHelper.instance().isHealthyModelOpen) {
                    HealthLimitDialog.create(context).show()
                    return
                }
                val dynamicUrl = UrlUtils.getUrl("activity_center")
                RoomNavigator.openWebUrl(activity, dynamicUrl)
            }
            // In play card mode this tap opens the play card page without the healthy-mode check;
            // otherwise it acts like layoutActivityNew.
            R.id.layoutActivity -> {
                if (isPlayCardEnabled) {
                    RoomNavigator.openWebPageWithScreen(
                        activity,
                        UrlUtils.getUrl("playcard_key"), "", true
                    )
                } else {
                    if (HealthyHelper.instance().isHealthyModelOpen) {
                        HealthLimitDialog.create(context).show()
                        return
                    }
                    val dynamicUrl = UrlUtils.getUrl("activity_center")
                    RoomNavigator.openWebUrl(activity, dynamicUrl)
                }
            }
            R.id.layoutShop -> {
                if (HealthyHelper.instance().isHealthyModelOpen) {
                    HealthLimitDialog.create(context).show()
                    return
                }
                RoomNavigator.openAppShop(activity)
            }
            R.id.layoutFamily -> {
                if (HealthyHelper.instance().isHealthyModelOpen) {
                    HealthLimitDialog.create(context).show()
                    return
                }
                RoomNavigator.openWebPageWithScreen(
                    context,
                    UrlUtils.appendFromParam(
                        UrlUtils.getUrl("new_clan_list"),
                        "发现"
                    ),
                    "",
                    true
                )
            }
            R.id.layoutTask -> {
                RoomNavigator.openWebUrl(
                    activity,
                    UrlUtils.appendFromParam(
                        UrlUtils.getUrl("taskCenter"),
                        "发现"
                    )
                )
            }
            // Starts quick match type 5; the result arrives through the quickMatchRoom observer,
            // which dismisses this dialog.
            R.id.viewGrab1 -> {
                LoadingDialog.getInstance(context).show()
                soulMatchViewModel.startQuickMatch(5)
                matchSource = "发现-KTV"
            }
            R.id.viewPaperAircraft -> {
                if (HealthyHelper.instance().isHealthyModelOpen) {
                    HealthLimitDialog.create(context).show()
                    return
                }
                val intent = Intent(context, PaperAircraftActivity::class.java)
                context?.startActivity(intent)
            }
            R.id.viewDrift -> {
                RoomNavigator.openDriftingBottles(
                    requireContext(),
                    0,
                    "漂流瓶",
                    false,
                    false
                )
            }
            R.id.viewPretendCPMatching -> {
                if (HealthyHelper.instance().isHealthyModelOpen) {
                    HealthLimitDialog.create(context).show()
                    return
                }
                // Nothing happens until the config has loaded. Free matches left open mode 0.
                // Otherwise, if the count shown in tvSilverCoinCount is below the price, a balance
                // warning appears; else the paid mode 1 opens.
                anonMatchConfig?.let { bean ->
                    if (bean.anonMatchFreeNum > 0) {
                        RoomNavigator.openPretendCPMatch(
                            context,
                            0
                        )
                    } else if (GoodsNumCache.getInstance()
                            .getItem108Count() < bean.anonMatchNeedCoin
                    ) {
                        AppUtils.showBalanceWarningFor(activity, 60056)
                    } else {
                        // The paid-match confirmation is shown only once
                        if (!PrefStore.getBoolean(
                                "anon_pay_dialog_has_show"
                            )
                        ) {
                            // The flag is stored before the dialog is answered, so a cancel also
                            // uses up the one-time confirmation.
                            PrefStore.putBoolean("anon_pay_dialog_has_show", true)
                            ConfirmContentDialog(requireContext()).apply {
                                setConfirmTitle(
                                    AppUtils.getString2(R.string.anon_match_pay_tip)
                                )
                                setContentText("(" + bean.anonMatchNeedCoin + "银币/次)")
                                setConfirmText("继续匹配")
                                setCancelText("改天再来")
                                setOnSaveListener {
                                    RoomNavigator.openPretendCPMatch(
                                        this@SquareRecommendFragment.context,
                                        1
                                    )
                                }
                            }.show()
                        } else RoomNavigator.openPretendCPMatch(
                            context,
                            1
                        )
                    }
                }
            }
            R.id.ivPretendCpMatchSetting -> {
                anonMatchConfig?.let { bean ->
                    AnonMatchSettingDialog(
                        requireActivity(),
                        bean.matchGender,
                        bean.allowMatching
                    ).apply {
                        // The dialog's choices are written into the cached config object, so
                        // reopening settings shows them.
                        setOnSettingChangedListener { matchGender, allowMatching ->
                            bean.matchGender = matchGender
                            bean.allowMatching = allowMatching
                        }
                    }.show()
                }
            }
            R.id.ivPublish -> {
                val tvPublish = requireView().findViewById<TextView>(R.id.tvPublish)
                //判断当前的是否是显示的
                if (tvPublish.visibility == View.VISIBLE) {
                    PrefStore.putLong(
                        PrefStore.publishDynamicGuideTextKey(),
                        System.currentTimeMillis()
                    )
                    tvPublish.visibility = View.GONE
                    requireView().findViewById<View>(R.id.tvPublishBg).visibility = View.GONE
                }
                activityHelper?.startActivity(PublishDynamicActivity::class.java)
            }
            R.id.ivToolbarPublish -> {
                activityHelper?.startActivity(PublishDynamicActivity::class.java)
            }
            R.id.ivToolbarNotice -> {
                RoomNavigator.openDynamicNotify(activity, 0, "发现")
            }
            R.id.ivRefresh -> {
                refreshCurrentPage(true)
            }
            R.id.tvHotRoomMore -> {
                (activity as? HomeActivity)?.apply {
                    selectTabByIndex(1)
                }
            }
        }
    }

    /**
     * Draws box progress. A null info, or a view without iv_box, is ignored. boxId 1, 2 or 3 picks
     * the image and SVGA asset, and any other id keeps the previous ones.
     */
    fun updateBoxProgress(info: BoxProgressInfo?) {
        //没有数据，则不做处理
        if (info == null) {
            return
        }
        //没有绑定View，则不做处理
        if (view?.findViewById<ImageView>(R.id.iv_box) == null) {
            return
        }
        when (info.boxId) {
            1 -> {
                requireView().findViewById<ImageView>(R.id.iv_box)
                    .setImageResource(R.mipmap.ic_dynamic_box_copper)
                SvgaUtils.playAssetSvga(requireView().findViewById(R.id.svga_box), "box/svga_box_copper.svga")
            }
            2 -> {
                requireView().findViewById<ImageView>(R.id.iv_box)
                    .setImageResource(R.mipmap.ic_dynamic_box_silver)
                SvgaUtils.playAssetSvga(requireView().findViewById(R.id.svga_box), "box/svga_box_sliver.svga")
            }
            3 -> {
                requireView().findViewById<ImageView>(R.id.iv_box)
                    .setImageResource(R.mipmap.ic_dynamic_box_gold)
                SvgaUtils.playAssetSvga(requireView().findViewById(R.id.svga_box), "box/svga_box_gold.svga")
            }
        }
        // Opened: hide the progress and show the animated box
        if (info.open == 1) {
            requireView().findViewById<ProgressBar>(R.id.pb_box).isInvisible = true
            requireView().findViewById<ImageView>(R.id.iv_box).visibility = View.GONE
            requireView().findViewById<SVGAImageView>(R.id.svga_box).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.iv_box).visibility = View.VISIBLE
            requireView().findViewById<SVGAImageView>(R.id.svga_box).visibility =
                View.GONE
            //全部完成
            if (info.finishAll == 1) {
                requireView().findViewById<ProgressBar>(R.id.pb_box)
                    .isInvisible = true
            } else {
                requireView().findViewById<ProgressBar>(R.id.pb_box).isVisible = true
            }
        }
        // Max and progress are set in every state; for example boxNum 5 and userNum 3 fill three
        // fifths of the bar.
        requireView().findViewById<ProgressBar>(R.id.pb_box).max = info.boxNum
        requireView().findViewById<ProgressBar>(R.id.pb_box).progress = info.userNum
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // When offline, both spinners are stopped at once, because no request will end them.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortText(AppUtils.getString2(R.string.no_network))
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()
            return
        }
        // Before any tab list arrived, the whole tab list is reloaded. After that only the current
        // page refreshes, and its ResultCallback stops the spinner; a page without ResultCallback
        // leaves the spinner for SmartRefreshLayout to handle.
        if (!hasLoadedTabs) {
            squareViewModel.refresh()
        } else {
            refreshCurrentPage(false)
            EventTracker.report(activity, "square_refresh", "mode", "down_refresh")
        }
        // Games and hot rooms reload on every online refresh, in either branch.
        recommendViewModel.getGameList()
        recommendViewModel.getHotRoomList()
    }

    /**
     * Public entry for choosing a tab by type. When the type is not yet in tabList or the view is
     * not ready, it is only stored, and the tabList observer selects it once the tabs arrive.
     */
    fun selectPage(type: Int) {
        selectedTabType = type
        if (tabList.any { it.tabType == type } && isViewInitialized) {
            selectTabDelayed(selectedTabType)
        }
    }

    override fun onDestroyView() {
        // The game world layout is released while the view still exists, before super tears it
        // down.
        view?.findViewById<GameWorldMessageLayout>(R.id.game_world_message_layout)?.onDestroy()
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: ConfigBean?) {
        // A null event falls back to the manager's current config. The popup is scheduled only
        // when config appears for the first time while resumed and visible, since an earlier
        // onResume found no delay list and scheduled nothing.
        val hadConfig = configBean != null
        configBean = bean ?: AppConfigManager.getInstance().config
        if (!hadConfig && isResumed && !isFragmentHidden) {
            scheduleDriftBottlePop()
        }
        hideGameViews()
        initPublishGuide()
        updateFestivalTop()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Cleared on every hidden change, so a pending skip flag does not swallow the schedule
        // below.
        NanApplication.skipBottlePopOnce = false
        isFragmentHidden = hidden
        if (hidden) {
            // Hiding cancels any pending popup, stops feed audio, and stops playback on a current
            // PalFragment page.
            popHandler.removeCallbacksAndMessages(null)
            DynamicAudioPlayer.getInstance().release()
            val viewPager2: ViewPager2? = view?.findViewById(R.id.dynamicViewpager)
            if (viewPager2 != null) {
                val current = pagerAdapter?.getFragment(viewPager2.currentItem)
                if (current is PalFragment) {
                    current.stopPlayback()
                }
            }
        } else {
            // Showing again reschedules the popup, refreshes configs, starts the guide timer
            // without the tab check, and reloads hot rooms.
            scheduleDriftBottlePop()
            GameConfigManager.instance.fetchConfig()
            PlayCardManager.getInstance().refresh()
            delayDynamicTextGone(false)

            recommendViewModel.getHotRoomList()
        }
    }

    /**
     * Category 4, 5 or 6 opens the profile with a last argument of 1, and any other category or a
     * null bean uses 0. Every tap also reports enter_profile with the target user id.
     */
    private val onAvatarClick: (userId: Int, bean: DynamicInfoBean?) -> Unit = { userId, bean ->
        if (bean?.content?.category == 4) {
            RoomNavigator.openPersonalCenterInPageWithType(activityHelper, userId, 0, 1)
        } else if (bean?.content?.category == 5) {
            RoomNavigator.openPersonalCenterInPageWithType(activityHelper, userId, 0, 1)
        } else if (bean?.content?.category == 6) {
            RoomNavigator.openPersonalCenterInPageWithType(activityHelper, userId, 0, 1)
        } else {
            RoomNavigator.openPersonalCenterInPageWithType(activityHelper, userId, 0, 0)
        }
        val map = StringParams()
        map.put("targetUserId", userId.toString())
        EventTracker.reportWithParams(activity, "enter_profile", "page_from", "square_headphoto", map)
    }

    /**
     * When the current user acts with contentType 1, MineRefreshHelper is told its page needs a
     * refresh. The action is then forwarded to loadSquare, with type passed in both of its first
     * two arguments.
     */
    private val onContentAction: (type: Int, userId: Int, contentId: Int, contentType: Int) -> Unit =
        { type, userId, contentId, contentType ->
            if (userId == UserSessionManager.getInstance().getUid() && contentType == 1) {
                MineRefreshHelper.markNeedRefresh()
            }
            squareViewModel.loadSquare(type, type, userId, contentId, contentType)
        }

    /**
     * Needs a bean and an attached context. The dialog is reused, and its listener is replaced
     * each time, so a report always uses the bean of the latest tap.
     */
    private val onMoreClick: (bean: DynamicInfoBean?) -> Unit = { bean ->
        if (bean != null && context != null) {
            if (reportDialog == null) {
                reportDialog = ReportDialog(requireContext())
            }
            reportDialog?.setListener {
                openReport(bean)
            }
            reportDialog?.show()
        }
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(SquareRecommendFragment::class.java.simpleName)
        // Pending popups are cancelled on pause; onResume schedules them again while the fragment
        // is not hidden.
        popHandler.removeCallbacksAndMessages(null)

        DynamicAudioPlayer.getInstance().release()
    }

    override fun onResume() {
        super.onResume()
        // The first resume shows the loading dialog and loads tabs and games; hot rooms come from
        // the visible-only block below.
        if (isFirstResume) {
            LoadingDialog.getInstance(context).show()
            squareViewModel.refresh()
            recommendViewModel.getGameList()
            isFirstResume = false

        } else if (activity != null && activity is HomeActivity && (activity as? HomeActivity)?.getCurrentTab() == 3) {
            GameConfigManager.instance.fetchConfig()
            PlayCardManager.getInstance().refresh()
            observeActivityRedDot()
        }
        MobclickAgent.onPageStart(SquareRecommendFragment::class.java.simpleName)
        //数据埋点
        EventTracker.report(activity, "square_expo", "page_from", "square_recommend")

        resumeTime = System.currentTimeMillis()

        // A hidden fragment schedules no popup and loads no hot rooms; onHiddenChanged(false) does
        // that when it is shown.
        if (!isFragmentHidden) {
            scheduleDriftBottlePop()
            recommendViewModel.getHotRoomList()
        }

    }

    /**
     * RoomView error callback from createRoom. It returns when the activity is gone, and otherwise
     * dismisses the dialog. Known codes show a fixed message, 41018 opens the same real-name
     * dialog as openGame, and other codes show the server message or a formatted fallback with the
     * code.
     */
    override fun showRoomError(code: Int, msg: String?) {
        if (ActivityUtils.isActivityDestroyed(activity)) {
            return
        }
        LoadingDialog.getInstance(activity).dismiss()
        when (code) {
            20042 -> ToastUtils.showShortRes(R.string.msg_room_create_no_right)
            40045 -> ToastUtils.showShortRes(R.string.contain_key_desc_s)
            41001 -> ToastUtils.showShortRes(R.string.msg_room_create_radio_failure)
            41018 -> {
                val dialog: ConfirmDialog? = activity?.let { ConfirmDialog(it) }
                dialog?.setContentText(AppUtils.getString2(R.string.msg_room_create_real_name))
                dialog?.setConfirmText("开始认证")
                dialog?.setOnConfirmListener { toRealNameAuth() }
                dialog?.show()
            }
            else -> {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showShortText(msg)
                } else {
                    ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), code))
                }
            }
        }
    }

    /**
     * RoomView success callback. The toast appears when no room is stored yet or the stored title
     * differs from roomName. A non-null room is then stored and joined with matchSource as its
     * entry source.
     */
    override fun showRoom(room: Room?, roomName: String?) {
        if (ActivityUtils.isActivityDestroyed(activity)) {
            return
        }
        val myRoom = UserSessionManager.getInstance().getRoom()
        if (myRoom == null) {
            ToastUtils.showShortRes(R.string.you_room_name_already_upload_verify_s)
        } else if (myRoom.roomTitle != roomName) {
            ToastUtils.showShortRes(R.string.you_room_name_already_upload_verify_s)
        }
        if (room != null) {
            UserSessionManager.getInstance().setRoom(room)
            RoomStatistics.setEnterFrom(matchSource)
            RoomStatistics.updateRoomParams(room)
            // As in the quick match path, the dialog is dismissed only when the user is already in
            // this room.
            if (RoomController.getInstance().isInRoom() && RoomController.getInstance().getRoomId() == room.roomNo) {
                LoadingDialog.getInstance(context).dismiss()
            }
            RoomNavigator.joinRoom(activity, room.roomNo, room.roomType, "")
        } else {
            LoadingDialog.getInstance(activity).dismiss()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: ConfigGameBean?) {
        hideGameViews()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(info: PlayCardInfo?) {
        updateActivityEntrance()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BalanceChangeEvent?) {
        updateBalance()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserInfoChangeMessage) {
        // Only changeType 1 updates the nickname; other change types are ignored.
        if (event.changeType == 1) {
            UserSessionManager.getInstance().getUser()
                ?.let { requireView().findViewById<TextView>(R.id.tvNickname).text = it.userName }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserPicVerifySuccessEvent?) {
        // Reloads the avatar after a picture verification event; without a signed-in user nothing
        // changes.
        UserSessionManager.getInstance().getUser()
            ?.let {
                ImageLoader.loadWithPlaceholder(
                    getContext(),
                    requireView().findViewById(R.id.ivAvatar),
                    UrlUtils.getImageUrl(it.avatar),
                    R.mipmap.ic_pic_default_oval
                )
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DynamicNewsChangeEvent) {
        updateNoticeRedDot()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshFindEvent) {
        // Goes through the debounced refresh, so bursts of events trigger one pull-to-refresh.
        refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AnonMatchEvent) {
        // Subscribes to the anonymous match config again so the tip text picks up the new counts.
        observeAnonMatchConfig()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: HomeRedDotEvent?) {
        if (event == null) return
        // Only type 1 refreshes the box red dot; other types are ignored.
        if (event.type == 1) {
            updateBoxRedDot()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WeekSignSilverEvent) {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_square_feed
    }
}

/*
 * Drives a square screen made of a ViewPager2 of tab pages under a TabLayout header, plus a video
 * upload progress panel. initViews reads the healthy and teen mode flags once and builds the tab
 * list from them: one video page in restricted mode, three pages otherwise. The inner adapter maps
 * each position to one of the lazily created page fragments. Page changes, hide/show, pause/resume
 * and EventBus events all start or stop playback on whichever page is current. An UploadVideoEvent
 * starts an upload that goes either through VideoUploadManager and then UploadVideoPresenter, or
 * straight to the presenter; progress and results come back through the callback interfaces this
 * class implements.
 */
package com.jalvetor.mutter.ui.dynamic.fragment

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.util.SparseArray
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import androidx.viewpager2.widget.ViewPager2
import cn.jzvd.Jzvd
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.AnalyticsTracker
import com.jalvetor.mutter.analytics.ContentReporter
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.analytics.StringParams
import com.jalvetor.mutter.base.app.NanApplication
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.im.manager.ImManager
import com.jalvetor.mutter.im.callback.ResultCallback
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.manager.AppConfigManager
import com.jalvetor.mutter.manager.AppSettings
import com.jalvetor.mutter.manager.DynamicNewsManager
import com.jalvetor.mutter.manager.VideoUploadManager
import com.jalvetor.mutter.dynamic.presenter.UploadVideoPresenter
import com.jalvetor.mutter.i.dynamic.view.VideoPublishView
import com.jalvetor.mutter.ui.dynamic.bean.BoxProgressInfo
import com.jalvetor.mutter.ui.dynamic.bean.ContentClickUpBean
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.bean.DynamicPublishResultInfo
import com.jalvetor.mutter.ui.dynamic.bean.SquareTab
import com.jalvetor.mutter.ui.dynamic.dialog.ReportDialog
import com.jalvetor.mutter.ui.dynamic.event.BarrageGuideEvent
import com.jalvetor.mutter.ui.dynamic.event.DynamicNewsChangeEvent
import com.jalvetor.mutter.ui.dynamic.event.PublishDynamicEvent
import com.jalvetor.mutter.ui.dynamic.event.RoomLeaveRoomEvent
import com.jalvetor.mutter.ui.dynamic.helper.BarrageGuideHelper
import com.jalvetor.mutter.ui.dynamic.helper.feedroom.FeedRoomManager
import com.jalvetor.mutter.ui.dynamic.model.SquareViewModel
import com.jalvetor.mutter.ui.find.activity.SearchActivity
import com.jalvetor.mutter.ui.home.activity.HomeActivity
import com.jalvetor.mutter.ui.home.activity.RequestNumberActivity
import com.jalvetor.mutter.ui.home.bean.HealthyHelper
import com.jalvetor.mutter.ui.home.bean.UploadVideoConfigInfo
import com.jalvetor.mutter.ui.pal.fragment.PalFragment
import com.jalvetor.mutter.ui.personalcenter.activity.ReportPerActivity
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthLimitDialog
import com.jalvetor.mutter.ui.personalcenter.event.UploadVideoEvent
import com.jalvetor.mutter.ui.personalcenter.fragment.GiftFragmentHelper
import com.jalvetor.mutter.ui.talk.view.audio.DynamicAudioPlayer
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.StatusBarUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.umeng.analytics.MobclickAgent
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_square.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * 广场主容器 Fragment
 *
 * 功能：
 * - 管理 ViewPager2 中的各个 Tab 页面。
 * - 处理视频上传流程（压缩 -> 上传 -> 发布结果回调）。
 * - 健康模式等受限模式下只显示视频 Tab。
 * - 监听 EventBus 事件（如发布动态、房间离开、消息变更）。
 * - 视频播放生命周期管理（Jzvd、FeedRoomManager）。
 */
class SquareFragment : BaseFragment(), Consumer<View>, VideoPublishView,
    VideoUploadManager.UploadCallback {
    /**
     * Created on first use, when the rank or search button is tapped while healthy mode is on.
     */
    private val healthLimitDialog by lazy {
        HealthLimitDialog.create(activity)
    }

    /**
     * Created on the first report request and then reused; each request replaces its listener, so
     * the dialog always reports the latest item.
     */
    private var reportDialog: ReportDialog? = null

    private var firstShow = true

    /**
     * Receives the load requests forwarded by commentListener.
     */
    private val viewModel by viewModels<SquareViewModel>()
    
    /**
     * Built once in initViews and never changed afterwards, so positions and the ids the adapter
     * reports stay stable for the pager's lifetime.
     */
    private var tabs: MutableList<SquareTab> = mutableListOf()
    
    /**
     * Page that initViews opens first. Index 1 is the video tab in normal mode; restricted mode,
     * scrollToTabId and scrollToFirstPage before the pager is ready all reset it to 0.
     */
    private var currentTabIndex = 1
    
    /**
     * One shared instance. The adapter returns it for position 1 in normal mode, or for every
     * position in restricted mode, and the playback code calls it directly.
     */
    private val worksFragment by lazy {
        SquareWorksFragment.newInstance()
    }

    /**
     * The "from" argument is set before the fragment is attached; the adapter shows it at position
     * 2.
     */
    private val palFragment: PalFragment by lazy {
        PalFragment().apply {
            arguments = Bundle().apply {
                putString("from", "pal")
            }
        }
    }

    /**
     * Gets the same three listeners that SquareTopicFragment pages receive, so avatar, comment and
     * report taps behave alike on every feed tab.
     */
    private val dynamicFragment by lazy {
        SquareDynamicFragment(
            headphotoListener,
            commentListener,
            reportListener
        )
    }

    /**
     * Opens the tapped user's personal center. Content categories 4, 5 and 6 pass 1 as the last
     * argument and every other category, including a null bean, passes 0. It then reports an
     * enter_profile event with the target user id.
     */
    private val headphotoListener:(Int, DynamicInfoBean?) -> Unit = { targetUserId,dynamicInfoBean->
        when (dynamicInfoBean?.content?.category) {
            4 -> {
                RoomNavigator.openPersonalCenterInPageWithType(activityHelper, targetUserId, 0, 1)
            }
            5 -> {
                RoomNavigator.openPersonalCenterInPageWithType(activityHelper, targetUserId, 0, 1)
            }
            6 -> {
                RoomNavigator.openPersonalCenterInPageWithType(activityHelper, targetUserId, 0, 1)
            }
            else -> {
                RoomNavigator.openPersonalCenterInPageWithType(activityHelper, targetUserId, 0, 0)
            }
        }
        val params = StringParams()
        params.put("targetUserId",targetUserId.toString())
        EventTracker.reportWithParams(activity, "enter_profile", "page_from", "square_headphoto", params)
    }

    /**
     * Forwards the four values to viewModel.loadSquare, passing screenWidth as both of its first
     * two arguments.
     */
    private val commentListener:(Int, Int, Int, Int) -> Unit = { screenWidth, lastComment,dynamicPosition, dynamicId ->
        val uid = UserSessionManager.getInstance().uid
        if(lastComment == uid && dynamicId == 1)
        {
            GiftFragmentHelper.doNothing()
        }
        viewModel.loadSquare(screenWidth, screenWidth, lastComment, dynamicPosition, dynamicId)
    }

    /**
     * Does nothing when the bean is null or the fragment is detached (context == null), because
     * requireContext would throw when detached.
     */
    private val reportListener = {
        dynamicInfoBean:DynamicInfoBean?->
        if (dynamicInfoBean != null && context != null) {
            if(reportDialog == null)
            {
                reportDialog = ReportDialog(requireContext())
            }
            reportDialog?.apply {
                setListener {
                    openReport(dynamicInfoBean)
                }
                show()
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_square

    private val tabNames = arrayOf("旅游过的地方", "爱吃的食物", "喜欢做的事", "喜欢的视频",
        "理想的CP" , "周末去哪里？", "喜欢的运动", "萌新驾到")

    /**
     * Called by TabLayoutMediator for each position. It inflates item_tab_square only once per
     * tab. It shows the red dot only on position 0 when friend news exists and neither restricted
     * mode is on. It styles the label bold and dark for the current pager item and normal and grey
     * otherwise. tab.text is also set because the selection listener below copies that text into
     * the custom view.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        if (null == tab.customView) {
            // 设置样式
            tab.setCustomView(R.layout.item_tab_square)
        }
        tabLayout.setScrollPosition(position, 0f, true)
        tab.customView?.apply {
            // 初始化tab样式
            val mTabTipsView = findViewById<View>(R.id.vTabTips)
            if (position == 0
                && DynamicNewsManager.getInstance().hasFriendDynamicNews()
                && !healthyModelOpen
                && !teenModeOpen) {
                mTabTipsView?.visibility = View.VISIBLE
            } else {
                mTabTipsView?.visibility = View.GONE
            }

            val textView = findViewById<TextView>(R.id.square_tab_text)
            if (position == vpContent.currentItem) {
                textView.setTextColor(AppUtils.getColor2(R.color.color_030303))
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            } else {
                textView.setTextColor(AppUtils.getColor2(R.color.color_8f9395))
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            }
            textView.text = tabs[position].tabName
        }
        tab.text = tabs[position].tabName
        tab.tag = tabs[position].tabId
    }

    /**
     * True only when the host is a HomeActivity whose currentTab is 0; any other host gives false.
     */
    private fun isHomeTabActive(): Boolean {
        return (activity as? HomeActivity)?.currentTab == 0
    }

    private var lastVisibleTime = 0L

    /**
     * Returns early when the bean or its content is null. Otherwise it passes the author id and
     * content id as strings, plus DATA_TYPE 20, to ReportPerActivity.
     */
    private fun openReport(dynamicInfoBean: DynamicInfoBean?) {
        if (dynamicInfoBean == null || dynamicInfoBean.content == null) {
            return
        }
        val dic = Bundle()
        dic.putString("DATA_ID", dynamicInfoBean.content.userId.toString() + "")
        dic.putString("CONTENT_ID", dynamicInfoBean.content.id.toString() + "")
        dic.putInt("DATA_TYPE", 20)
        activityHelper.startActivityWithBundle(ReportPerActivity::class.java, dic)
    }

    /**
     * The tab header is pushed down by the status bar height so it sits below it.
     */
    override fun initViews() {
        val lp = tabLayout.layoutParams as ConstraintLayout.LayoutParams
        lp.topMargin = StatusBarUtils.getStatusBarHeight()
        // Registering before the post lets this fragment's own DynamicNewsChangeEvent handler
        // receive the event as well.
        registerEventBus()
        EventBus.getDefault().post(DynamicNewsChangeEvent())
        // Both modes are read once here; every later branch uses these cached values and not live
        // settings.
        healthyModelOpen = HealthyHelper.instance().isHealthyModelOpen()
        teenModeOpen = AppConfigManager.instance.isRoomCheckEnabled
        uploadPresenter = UploadVideoPresenter(this)
        ViewClickUtils.setOnClick(tv_search, this)
        ViewClickUtils.setOnClick(iv_rank, this)
        ViewClickUtils.setOnClick(iv_singing, this)

        tabLayout.setLineWidth(3)
        tabLayout.setupWithViewPager(vpContent)
        // The callbacks coordinate playback across pages: onPageSelected sets dynamicVisible, and
        // the next idle scroll state then pauses FeedRoomManager and releases all Jzvd players. If
        // instead the fragment was paused (onPause), the next idle state resumes the current
        // page's playback.
        vpContent.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                if (dynamicVisible && state == ViewPager2.SCROLL_STATE_IDLE) {
                    FeedRoomManager.pause()
                    Jzvd.releaseAllVideos()
                    dynamicVisible = false
                } else if (paused && state == ViewPager2.SCROLL_STATE_IDLE) {
                    if (vpContent != null && vpContent.currentItem == 1) {
                        worksFragment.resumeVideo()
                    } else if(vpContent != null && vpContent.currentItem == 0){
                        dynamicFragment.scheduleAutoPlay()
                    }
                    paused = false
                }
                // Both feed pages receive every scroll state, not only idle, so they can react
                // while the pager is still moving.
                worksFragment.scrollState = state
                dynamicFragment.setScrollState(state)
            }

            override fun onPageSelected(position: Int) {
                dynamicVisible = true
                // The PAYLOAD_SCROLL payload reaches SquareAdapter.onBindViewHolder, where the
                // dynamic or topic page refreshes itself if its data is older than 60000 ms.
                vpContent.adapter?.notifyItemRangeChanged(position, 1, PAYLOAD_SCROLL)
                if (position == 0) {
                    dynamicFragment.scheduleAutoPlay()
                } else if (position == 1) {
                    worksFragment.resumeVideo()
                }
            }
        })

        // Normal mode gets follow (id -1), video (TYPE_VIDEO) and find-pal (id -5). Restricted
        // mode gets only the video tab. Ids must be unique because the adapter uses them as item
        // ids.
        if(!healthyModelOpen && !teenModeOpen) {
            tabs.add(SquareTab(-1, AppUtils.getString(R.string.follow_s)))
            tabs.add(SquareTab(TYPE_VIDEO, AppUtils.getString(R.string.square_tab_video)))
            tabs.add(SquareTab(-5, AppUtils.getString(R.string.find_pal_s)))
        } else {
            tabs.add(SquareTab(TYPE_VIDEO, AppUtils.getString(R.string.square_tab_video)))
        }

        // Keeps up to 9 pages on each side alive, so every page fragment keeps its state while the
        // user switches tabs.
        vpContent.offscreenPageLimit = 9
        vpContent.adapter = SquareAdapter(this)
        TabLayoutMediator(tabLayout, vpContent
        ) { tab, position ->
            configureTab(tab, position)
        }.attach()
        tabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            // Switching tabs also releases the shared audio player, so feed audio never keeps
            // playing on another tab.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.apply {
                    if (null == customView) {
                        // 设置样式
                        setCustomView(R.layout.item_tab_square)
                    }
                    customView?.apply {
                        val textView = findViewById<TextView>(R.id.square_tab_text)
                        textView.setTextColor(AppUtils.getColor2(R.color.color_030303))
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                        textView.text = text
                    }
                }
                DynamicAudioPlayer.getInstance().release()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.apply {
                    if (null == customView) {
                        // 设置样式
                        setCustomView(R.layout.item_tab_square)
                    }
                    customView?.apply {
                        val textView = findViewById<TextView>(R.id.square_tab_text)
                        textView.setTextColor(AppUtils.getColor2(R.color.color_8f9395))
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                        textView.text = text
                    }
                }
            }
        })
        // Restricted mode has only one page, so index 1 would not exist.
        if (healthyModelOpen || teenModeOpen) {
            currentTabIndex = 0//从有内容的tab开始
        }
        // Without animation, so the first page appears straight away instead of scrolling there.
        vpContent.setCurrentItem(currentTabIndex, false)
        // Set only after the adapter is attached and the first page is chosen; until then the
        // scroll helpers just record index 0 for this method to use.
        pagerReady = true
        // The manager's callbacks (onUploadProgress, onUploadSuccess, etc.) come back to this
        // fragment; onDestroy releases the manager.
        VideoUploadManager.getInstance().init(requireActivity())
        VideoUploadManager.getInstance().setCallback(this)
    }

    /**
     * RxJava Consumer used as the click handler registered through ViewClickUtils. Rank and search
     * check healthy mode live through HealthyHelper and show the limit dialog when it is on; the
     * request-number button ignores the mode.
     */
    override fun accept(view: View) {
        when(view.id) {
            R.id.iv_rank -> {
                if (HealthyHelper.instance().isHealthyModelOpen()) {
                    healthLimitDialog.show()
                } else {
                    RoomNavigator.openWebPageWithScreen(activity, UrlUtils.getHostUrl(UrlUtils.getHostUrl("communityRank")), "", true)
                }
            }
            R.id.iv_singing -> {
                activityHelper?.startActivity(RequestNumberActivity::class.java)
            }
            R.id.tv_search -> {
                if (HealthyHelper.instance().isHealthyModelOpen()) {
                    healthLimitDialog.show()
                } else {
                    SearchActivity.start(activity,"首页")
                }
            }
        }
    }

    /**
     * The activity check comes first because the manager can call back after the host activity is
     * destroyed, when touching the views would fail.
     */
    override fun onUploadError(message: String?) {
        if(ActivityUtils.isDestroyed(activity)) return
        uploading = false
        cl_upload_video.visibility = View.GONE
        ToastUtils.showShortFormatted(message)
    }

    /**
     * The PAYLOAD_REFRESH payload makes the current page scroll to top or refresh (see
     * SquareAdapter.onBindViewHolder).
     */
    fun refreshCurrentItem() {
        vpContent?.apply {
            adapter?.notifyItemRangeChanged(currentItem, 1, PAYLOAD_REFRESH)
        }
    }

    /**
     * Clears the upload state, hides the panel and shows the msg_dynamic_publish_no_right toast.
     */
    override fun onUploadStart() {
        uploading = false
        NanApplication.fraudInitialized = false
        cl_upload_video.visibility = View.GONE
        ToastUtils.showShortRes(R.string.msg_dynamic_publish_no_right)
    }

    /**
     * Second stage of a compressed upload: after VideoUploadManager finishes, the presenter
     * publishes the event. Its progress arrives in showVideoProgress with compressing true.
     */
    override fun onUploadSuccess(event: UploadVideoEvent) {
        uploadPresenter!!.uploadVideo(event)
    }

    /**
     * Before the pager is ready it only resets currentTabIndex to 0. Afterwards it jumps 200 ms
     * later to the first tab whose id matches. An unknown id gives indexOfFirst -1, and ViewPager2
     * clamps that to the first page.
     */
    fun scrollToTabId(tabId: Int) {
        val handlePage = handlePage@{
            if(ActivityUtils.isDestroyed(activity)) return@handlePage
            val targetPosition = tabs.indexOfFirst { it.tabId == tabId }
            vpContent.setCurrentItem(targetPosition, true)
        }
        if (pagerReady) {
            vpContent.postDelayed(handlePage, 200)
        } else {
            currentTabIndex = 0
        }
    }

    /**
     * Both are released before super.onDestroy so no upload callback or video player outlives the
     * fragment.
     */
    override fun onDestroy() {
        VideoUploadManager.getInstance().release()
        Jzvd.releaseAllVideos()
        super.onDestroy()
    }

    /**
     * After leaving a room, playback resumes only if the home tab is showing and HomeActivity is
     * resumed. It resumes the works page on item 1 or in restricted mode, and the dynamic page on
     * item 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomLeaveRoomEvent?) {
        if (isHomeTabActive() && HomeActivity.isResumed) {
            if (!healthyModelOpen && !teenModeOpen) {
                if (vpContent.currentItem == 1) {
                    worksFragment?.resumeVideo()
                } else if (vpContent.currentItem == 0) {
                    dynamicFragment?.resumePlayback()
                }
            }  else {
                worksFragment?.resumeVideo()
            }
        }
    }

    /**
     * Showing resumes the current page (works on 1, dynamic on 0, works in restricted mode).
     * Hiding pauses per page: works plus FeedRoomManager on 1, Jzvd on 0, the pal fragment on 2,
     * and it always releases the audio player. In both cases the current top tab is reported.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {//展示
            if (firstShow) {
                firstShow = false
            }
            lastVisibleTime = System.currentTimeMillis()
            if (!healthyModelOpen && !teenModeOpen) {
                if (vpContent.currentItem == 1) {
                    worksFragment.resumeVideo()
                } else if (vpContent.currentItem == 0) {
                    dynamicFragment?.resumePlayback()
                }
            } else {
                worksFragment?.resumeVideo()
            }
        } else {//隐藏
            if (!healthyModelOpen && !teenModeOpen) {
                if (vpContent.currentItem == 1) {
                    worksFragment.pauseVideo()
                    FeedRoomManager.pause()
                }
                else if (vpContent.currentItem == 0) {
                    Jzvd.goOnPlayOnPause()
                }
                else if (vpContent.currentItem == 2) {
                    palFragment.stopPlayback()
                }
            } else {
                worksFragment.pauseVideo()
                FeedRoomManager.pause()
            }
            DynamicAudioPlayer.getInstance().release()
        }
        val currentItem = vpContent.currentItem
        // Guards the tabs lookup, since currentItem could exceed the list in restricted mode.
        if (currentItem < tabs.size) {
            ContentReporter.trackToptabSelected(
                tabs[currentItem].tabName, currentItem)
        }
    }

    /**
     * Playback is paused only if the home tab is active. The paused flag is always set, so the
     * next idle scroll state in the page callback resumes the current page.
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("SquareFragment")
        DynamicAudioPlayer.getInstance().release()
        if (isHomeTabActive()) {
            Jzvd.goOnPlayOnPause()
            FeedRoomManager.pause()
        }
        paused = true
    }

    private var paused = false
    private var dynamicVisible = false

    /**
     * Mirrors the show branch of onHiddenChanged, but only when the home tab is active.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("SquareFragment")
        if (isHomeTabActive()) {
            if (!healthyModelOpen && !teenModeOpen) {
                if(vpContent.currentItem == 1) {
                    worksFragment.resumeVideo()
                } else if(vpContent.currentItem == 0) {
                    dynamicFragment.resumePlayback()
                }
            } else {
                worksFragment?.resumeVideo()
            }
        }
    }

    /**
     * Item ids are tab ids, not positions, so FragmentStateAdapter keys saved state by tab.
     * getItemId and containsItem must agree on the same tabs list.
     */
    inner class SquareAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        // 按位置记录已创建的 Fragment，用于分发刷新
        private val fragmentCache = SparseArray<Fragment>()

        override fun getItemCount(): Int {
            return tabs.size
        }

        override fun getItemId(position: Int): Long {
            return tabs[position].tabId.toLong()
        }

        override fun containsItem(itemId: Long): Boolean {
            return tabs.any { it.tabId.toLong() == itemId }
        }

        /**
         * Restricted mode returns the shared worksFragment for its single page. Normal mode maps
         * positions 0 to 2 to the three lazy fragments, and any higher position would get a new
         * SquareTopicFragment built from its tab. Each result is cached by position for payload
         * dispatch.
         */
        override fun createFragment(position: Int): Fragment {
            val fragment: BaseFragment
            if (healthyModelOpen || teenModeOpen) {
                fragment = worksFragment
            } else {
                fragment = when (position) {
                    0 -> dynamicFragment
                    1 -> worksFragment
                    2 -> palFragment
                    else -> SquareTopicFragment(headphotoListener,
                        commentListener, reportListener,
                        tabs[position].tabId, tabs[position].tabName, position)
                }
            }
            fragmentCache.put(position, fragment)
            return fragment
        }

        /**
         * Only the payloads sent by this class trigger extra work. Each ?. yields null when the
         * cast fails, so the chain tries the next fragment type; positions never created are
         * absent from the cache and nothing happens.
         */
        override fun onBindViewHolder(holder: FragmentViewHolder, position: Int, payloads: MutableList<Any>) {
            super.onBindViewHolder(holder, position, payloads)
            if (payloads.contains(PAYLOAD_REFRESH)) {
                (fragmentCache.get(position) as? SquareDynamicFragment)?.scrollToTopDelayed()
                    ?: (fragmentCache.get(position) as? SquareWorksFragment)?.scheduleScrollToTop()
                    ?: (fragmentCache.get(position) as? SquareTopicFragment)?.scrollToTop()
                    ?: (fragmentCache.get(position) as? PalFragment)?.scheduleRefresh()
            } else if (payloads.contains(PAYLOAD_SCROLL)) {
                (fragmentCache.get(position) as? SquareDynamicFragment)?.autoRefreshIfStale(60000L)
                    ?: (fragmentCache.get(position) as? SquareTopicFragment)?.refreshIfExpired(60000L)
            }
        }
    }

    fun onPublishDone() {
    }

    fun scrollToFirstTab() {
        scrollToFirstPage(true)
    }

    /**
     * The click-up analytics is sent only when there is a contentId and a pending upload event. A
     * true showTask copies the task fields into BarrageGuideHelper before fetching exposure task
     * info. The local video file is deleted after a successful publish.
     */
    override fun showVideoPublishResult(
        result: DynamicPublishResultInfo?,
        videoPath: String?
    ) {
        result?.contentId?.let { sendVideoClickUp(it) }
        if (result?.showTask == true) {
            BarrageGuideHelper.guideText = result.contentId
            BarrageGuideHelper.guideIndex = result.taskDescContentNum
            BarrageGuideHelper.guideType = result.taskDescExposureNum
            BarrageGuideHelper.fetchContentExposureTaskInfo(false)
        }

        tv_progress.text = "发布成功"
        ToastUtils.showShortFormatted("发布成功")
        uploading = false
        NanApplication.fraudInitialized = false
        if (!videoPath.isNullOrBlank()) {
            val file = File(videoPath)
            if (file.exists()) {
                file.delete()
            }
        }
        // 延迟2秒隐藏进度条
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            delay(2000)
            cl_upload_video.visibility = View.GONE
        }
    }

    /**
     * Does nothing in restricted mode (one page). Before the pager is ready it only sets the start
     * index. Otherwise it moves to page 0 after 200 ms, skipping if the activity is gone by then,
     * and does nothing when page 0 is already current.
     */
    fun scrollToFirstPage(smoothScroll: Boolean) {
        if (healthyModelOpen || teenModeOpen) {
            return
        }
        if (!pagerReady) {
            currentTabIndex = 0
            return
        }
        if (vpContent.currentItem != 0) {
            vpContent.postDelayed({
                if(ActivityUtils.isDestroyed(activity)) return@postDelayed
                vpContent.setCurrentItem(0, smoothScroll)
            }, 200)
        }
    }

    /**
     * Error path from the presenter; it resets the same state as onUploadStart and hides the
     * panel.
     */
    override fun showVideoError(message: String?) {
        uploading = false
        NanApplication.fraudInitialized = false
        cl_upload_video.visibility = View.GONE
        ToastUtils.showShortFormatted(message)
    }

    @SuppressLint("SetTextI18n")
    override fun onUploadProgress(progress: Float) {
        val progressText = (progress * 100 * 0.8f).toInt()
        tv_progress.text = "$progressText%"
        pb_upload_progress.progress = progressText
    }

    @SuppressLint("SetTextI18n")
    override fun showVideoProgress(progress: Int) {
        if (compressing) {
            val progressText = 80 + (progress * 0.2f).toInt()
            tv_progress.text = "$progressText%"
            pb_upload_progress.progress = progressText
        } else {
            tv_progress.text = "$progress%"
            pb_upload_progress.progress = progress
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BarrageGuideEvent?) {
        showVideoTab()
    }

    /**
     * Index 1 is the video tab only in normal mode; restricted mode already shows video as its
     * only page.
     */
    private fun showVideoTab() {
        if (!healthyModelOpen && !teenModeOpen) {
            vpContent.setCurrentItem(1)
        }
    }

    /**
     * Skipped entirely in restricted mode. Otherwise it updates the follow tab's red dot and saves
     * a combined unread count: with 3 IM unread and 2 news unread it saves 5. With 0 IM unread, or
     * if the IM query fails, it saves only the news unread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DynamicNewsChangeEvent?) {
        // 第一个 Tab 的提示点
        if (!healthyModelOpen && !teenModeOpen) {
            tabLayout.getTabAt(0)?.let {
                if (null == it.customView) {
                    // 设置样式
                    it.setCustomView(R.layout.item_tab_square)
                }
                it.customView?.apply {
                    val mTabTipsView = findViewById<View>(R.id.vTabTips)
                    // 好友动态红点
                    if (DynamicNewsManager.getInstance().hasFriendDynamicNews()) {
                        mTabTipsView?.visibility = View.VISIBLE
                    } else {
                        mTabTipsView?.visibility = View.GONE
                    }
                }
            }
            ImManager.getTotalUnread(object : ResultCallback<Int> {
                override fun onSuccess(result: Int) {
                    updatePublishCount(result)
                }

                override fun onFailure(code: Int, error: String) {
                    AppSettings.getInstance().saveSetting(
                        DynamicNewsManager.getInstance().getUnread().toInt())
                }

                fun updatePublishCount(count: Int) {
                    if (count > 0) {
                        AppSettings.getInstance().saveSetting(
                            (count + DynamicNewsManager.getInstance().getUnread()).toInt())
                    } else {
                        AppSettings.getInstance().saveSetting(
                            DynamicNewsManager.getInstance().getUnread().toInt())
                    }
                }
            })
        }
    }

    override fun showVideoConfig(videoUploadConfig: UploadVideoConfigInfo?) {
    }

    /**
     * Runs once per upload because it clears pendingUploadEvent at the end. topicName is split on
     * commas, so "a,b" becomes ["a", "b"]. A null topicName gives an empty list and a null content
     * gives a text count of 0.
     */
    private fun sendVideoClickUp(contentId: String) {
        val event = pendingUploadEvent ?: return
        val topicList = mutableListOf<String>()
        event.topicName?.split(",")?.forEach { topicList.add(it) }
        val bean = ContentClickUpBean().apply {
            setContentId(contentId)
            setContentType("视频")
            setContentTopicName(topicList)
            setContentIsRemind(event.atUsers.isNotEmpty())
            setContentPhotoNumber(1)
            setContentTextCount(event.content?.length ?: 0)
            setContentVideoDuration(event.videoDuration)
            setOperateDuration(event.operateDuration)
        }
        AnalyticsTracker.trackContentCreateClick(bean, true, "")
        pendingUploadEvent = null
    }

    /**
     * Remembers the event for analytics, asks HomeActivity to select tab 0 and resets the panel to
     * 0%. Compressed uploads go through VideoUploadManager first and need videoInfo to be non-null
     * (the !! throws otherwise). Uncompressed uploads go straight to the presenter. A null event
     * only shows a failure toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: UploadVideoEvent?) {
        if (bean != null) {
            this.pendingUploadEvent = bean
            if (activity is HomeActivity) {
                (activity as HomeActivity).selectTabByIndex(0)
            }
            uploading = true
            compressing = bean.isCompress
            tv_progress.text = "0%"
            pb_upload_progress.progress = 0
            if (bean.isCompress) {
                VideoUploadManager.getInstance()
                    .upload(bean, bean.videoInfo!!.videoName,
                        bean.videoPath, bean.videoInfo!!.width,
                        bean.videoInfo!!.height)
            } else {
                NanApplication.fraudInitialized = true
                uploadPresenter!!.uploadVideo(bean)
            }
            cl_upload_video.visibility = View.VISIBLE
            ImageUtils.loadImageWithRadius(context,
                bean.videoCoverPath, iv_video_cover, 8)
        } else {
            ToastUtils.showShortFormatted("上传失败！")
        }
    }

    fun onBoxProgress(bean: BoxProgressInfo?) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: PublishDynamicEvent?) {
    }


    companion object {
        /**
         * Tab id of the video tab; the pager uses tab ids as item ids, so it must differ from -1
         * and -5.
         */
        private const val TYPE_VIDEO = -3
        /**
         * Payload values sent with notifyItemRangeChanged and checked in
         * SquareAdapter.onBindViewHolder to tell a manual refresh from a page selection.
         */
        private const val PAYLOAD_REFRESH = 101
        private const val PAYLOAD_SCROLL = 102
    }

    /**
     * Created in initViews, so onUploadSuccess and the upload event handler must not run before
     * it.
     */
    private var uploadPresenter: UploadVideoPresenter? = null
    private var uploading = false
    /**
     * Set from each upload event; it selects how showVideoProgress maps the presenter's
     * percentage.
     */
    private var compressing = false
    /**
     * Guards the scroll helpers against touching the pager before initViews has set its adapter
     * and first page.
     */
    private var pagerReady = false
    /**
     * Holds the latest upload event until sendVideoClickUp uses and clears it.
     */
    private var pendingUploadEvent: UploadVideoEvent? = null
    /**
     * Restricted-mode flags; initViews assigns them once, before any tab or adapter is built.
     */
    private var healthyModelOpen = false
    private var teenModeOpen = false
}

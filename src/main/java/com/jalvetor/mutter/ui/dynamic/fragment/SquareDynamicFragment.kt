/*
 * Shows a paged feed of dynamic posts in a RecyclerView backed by SquareDynamicViewModel. Refresh,
 * retry, load-more and the first resume all call requestPage, and the LiveData results come back
 * to handleDataLoaded, which rebuilds or extends the fragment-owned dataList that the inner
 * FeedAdapter reads directly. EventBus subscribers keep that list in step with likes, follows,
 * deletions, gift and barrage counts posted from elsewhere. Video autoplay is debounced through
 * delayHandler and runs only while the fragment is resumed, the list is idle and HomeActivity
 * reports the square tab. Exposure, refresh and page events go to EventTracker, ContentReporter
 * and MobclickAgent.
 */
package com.jalvetor.mutter.ui.dynamic.fragment

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.ContentReporter
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.common.videoplay.MyVideoPlayer
import com.jalvetor.mutter.databinding.ItemDynamicsGuideBinding
import com.jalvetor.mutter.manager.DynamicNewsManager
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.event.BarrageAddEvent
import com.jalvetor.mutter.ui.dynamic.event.BarrageDeleteEvent
import com.jalvetor.mutter.ui.dynamic.event.BarrageGuideEvent
import com.jalvetor.mutter.ui.dynamic.event.CloseDynamicGuideEvent
import com.jalvetor.mutter.ui.dynamic.event.DynamicAddGiftNumEvent
import com.jalvetor.mutter.ui.dynamic.event.DynamicDeleteEvent
import com.jalvetor.mutter.ui.dynamic.event.FollowDynamicEvent
import com.jalvetor.mutter.ui.dynamic.event.PlayVoiceEvent
import com.jalvetor.mutter.ui.dynamic.event.PraiseDynamicEvent
import com.jalvetor.mutter.ui.dynamic.event.PublishDynamicAndSelectFollowEvent
import com.jalvetor.mutter.ui.dynamic.event.PublishDynamicEvent
import com.jalvetor.mutter.ui.dynamic.event.UpdateDynamicEvent
import com.jalvetor.mutter.ui.dynamic.helper.BarrageGuideHelper
import com.jalvetor.mutter.ui.dynamic.helper.DynamicLogHelper
import com.jalvetor.mutter.ui.dynamic.helper.DynamicVideoHelper
import com.jalvetor.mutter.ui.dynamic.helper.PublishGuideHelper
import com.jalvetor.mutter.ui.dynamic.helper.ResultCallback
import com.jalvetor.mutter.ui.dynamic.helper.barrage.BarrageManager
import com.jalvetor.mutter.ui.dynamic.model.SquareDynamicViewModel
import com.jalvetor.mutter.ui.home.activity.HomeActivity
import com.jalvetor.mutter.ui.room.event.DownZipDmEvent
import com.jalvetor.mutter.ui.talk.view.audio.DynamicAudioPlayer
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.NetworkUtils
import com.jalvetor.mutter.utils.StatusBarUtils
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.utils.setGone
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.umeng.analytics.MobclickAgent
import java.util.Random
import kotlinx.android.synthetic.main.fragment_square_timeline.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Every DynamicHolder and DynamicVideoHolder bind receives clickUser, report and the customPraise
 * wrapper. The raw praise lambda is called only from customPraise, which adds the EventBus sync.
 */
class SquareDynamicFragment(
    private val clickUser: (Int, DynamicInfoBean?) -> Unit,
    private val praise: (Int, Int, Int, Int) -> Unit,
    private val report: (DynamicInfoBean) -> Unit
) : BaseFragment(), OnRefreshLoadMoreListener,
    ResultCallback {

    companion object

    /**
     * Created on first use by scheduleAutoPlay and nulled in onDestroy. Each schedule removes any
     * pending autoplay, so only the latest 700 ms delay fires.
     */
    private var delayHandler: Handler? = null

    override fun getLayoutId(): Int = R.layout.fragment_square_timeline

    /**
     * Written only through setScrollState. autoPlayVisibleVideo refuses to play unless it is 0.
     */
    private var scrollState = 0

    /**
     * 最后一次恢复的时间戳。
     */
    private var lastResumeTime = 0L

    /**
     * Bound in initViews to rvContent and dataList. It is rescheduled after each full reload that
     * carries data.
     */
    private var logHelper: DynamicLogHelper? = null

    /**
     * The last MyVideoPlayer that videoHelper selected while the fragment was resumed. msgHandler
     * refreshes its barrage skins after a DownZipDmEvent.
     */
    private var currentPlayer: MyVideoPlayer? = null

    /**
     * Setup runs in this order: EventBus registration, the adapter, page source, the double-tap
     * animation, exposure tracking, the helpers, and finally the ViewModel observers. Results that
     * arrive later therefore find the adapter and helpers already bound.
     */
    override fun initViews() {
        registerEventBus()
        rvContent.adapter = feedAdapter
        // A missing bundle or key falls back to 0. Page source 1 loses pull-to-refresh here, and
        // only source 0 gets the publish guide row in handleDataLoaded.
        pageSource = arguments?.getInt("key_page_source", 0) ?: 0
        if (pageSource == 1) {
            refreshLayout.setEnableRefresh(false)
        }

        // The 184dp praise animation is centred horizontally on the tap: x moves left by
        // dp2px(92f) and y is lifted by dp2px(244f) plus the status bar height. If dp2px(92f) is
        // 276 and the tap is at x = 500, the view's left edge lands at 224.
        feedAdapter.onDoubleTap = { x: Int, y: Int ->
            if (flAnimation != null) {
                val praiseAnimView: SVGAImageView? = activity?.let {
                    SVGAImageView(it)
                }
                praiseAnimView?.apply {
                    val params = FrameLayout.LayoutParams(
                        DisplayUtils.dp2px(184f),
                        DisplayUtils.dp2px(184f)
                    )
                    params.gravity = Gravity.TOP

                    layoutParams = params
                    setX(x - DisplayUtils.dp2px(92f).toFloat())
                    setY(y - (DisplayUtils.dp2px(244f) + StatusBarUtils.getStatusBarHeight()).toFloat())
                    // The view is removed again from flAnimation when its SVGA finishes (see
                    // playPraiseAnimation).
                    flAnimation.addView(praiseAnimView)
                    playPraiseAnimation(praiseAnimView)
                }
            }
        }
        // Counts newly exposed rows for feed_show reports (see scrollListener).
        rvContent.addOnScrollListener(scrollListener)

        logHelper = DynamicLogHelper()
        // Both helpers are given the same dataList that the adapter and event handlers mutate.
        logHelper?.bind(null, rvContent, dataList, activity, "关注")

        videoHelper = DynamicVideoHelper()
        videoHelper?.setDate(rvContent, dataList, false, activity)

        // Acts only while resumed. It remembers the player, releases any active voice clip and
        // redraws the row that held it, then starts the chosen player by simulating a tap on its
        // start button.
        videoHelper?.onPlayerSelected = { cur ->
            if (isResumed) {
                if (cur is MyVideoPlayer) {
                    currentPlayer = cur
                }
                if (DynamicAudioPlayer.getInstance().hasContentId()) {
                    DynamicAudioPlayer.getInstance().release()
                    val index =
                        dataList.indexOfFirst { it.content?.id == DynamicAudioPlayer.getInstance().getCurrentBean()?.content?.id }
                    feedAdapter.notifyItemChanged(index)
                }
                cur?.startButton?.performClick()
            }
        }

        refreshLayout.setOnRefreshLoadMoreListener(this)
        // A retry shows the full-screen loading dialog and requests a full reload.
        errorLayout.setFailedCallback {
            retryLoad()
        }

        // 数据加载完成
        viewModel.pageResult.observe(viewLifecycleOwner) { data ->
            handleDataLoaded(data)
        }
        // 是否展示空布局
        viewModel.loadFailed.observe(viewLifecycleOwner) { empty ->
            updateEmptyView(empty)
        }
        // 第一次加载时产生的错误
        viewModel.followUpdated.observe(viewLifecycleOwner) { error ->
            handleLoadFailed(error)
        }
        // 数据列表变化
        viewModel.itemsChanged.observe(viewLifecycleOwner) { changed ->
            refreshAdapter(changed)
        }
        // 正在播放的声音索引
        viewModel.playingIndex.observe(viewLifecycleOwner) { index ->
            refreshVoiceItems(index)
        }
        // Each load-state pair is forwarded to ContentReporter by handleFollowResult.
        viewModel.loadState.observe(viewLifecycleOwner) { result ->
            handleFollowResult(result)
        }

        // Switches the hosting HomeActivity to its voice tab. Nothing happens under any other
        // host.
        ViewClickUtils.setOnClickListener(tvMakeFriend) { onMakeFriendClick(it) }
    }

    /**
     * Removing the pending runnable before reposting it collapses repeated calls within 200 ms
     * into a single scroll-to-top and auto refresh.
     */
    fun scrollToTopDelayed() {
        refreshLayout?.removeCallbacks(scrollToTopRunnable)
        refreshLayout?.postDelayed(scrollToTopRunnable, 200)
    }

    /**
     * 距离上次恢复超过指定时长时回到顶部并刷新。
     *
     * @param period 检查周期（毫秒）。
     */
    fun autoRefreshIfStale(period: Long) {
        // Nothing happens before the first onResume, because lastResumeTime is still 0. If the
        // fragment resumed at 10,000 ms, the time is now 70,001 ms and period is 60,000, then
        // 60,001 > 60,000 and it scrolls up and refreshes, unless a barrage guide is still
        // pending.
        val delayTime = System.currentTimeMillis() - lastResumeTime
        if (lastResumeTime > 0 && delayTime > period && BarrageGuideHelper.guideText == null) {
            scrollToTopDelayed()
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Without a network, both indicators are closed so the layout does not stay in a loading
        // state.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showShortText(AppUtils.getString(R.string.no_network))
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()
            return
        }

        // Loading more passes false (first argument), while refreshes and retries pass true.
        viewModel.requestPage(false, dataList, pageSource)
        EventTracker.report(
            activity,
            "square_refresh",
            "mode",
            "up_refresh"
        )
    }

    /**
     * Drops any pending DownZipDmEvent refresh and autoplay so neither runs after destruction. A
     * later scheduleAutoPlay would create a new delayHandler.
     */
    override fun onDestroy() {
        super.onDestroy()
        msgHandler.removeCallbacksAndMessages(null)
        delayHandler?.removeCallbacksAndMessages(null)
        delayHandler = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 处理数据加载完成后的结果。
     * @param result 请求结果包装类，包含是否首次加载及数据列表
     */
    private fun handleDataLoaded(result: Pair<Boolean, List<DynamicInfoBean>?>) {
        // Marks that at least one page result has arrived.
        hasRefreshed = true
        refreshLayout.finishLoadMore()
        refreshLayout.finishRefresh()
        // Re-enables load-more, which handleLoadFailed turns off when the first load fails with an
        // empty list.
        refreshLayout.setEnableLoadMore(true)
        // 关闭加载动画
        FullScreenLoadingDialog.getInstance(context).dismiss()
        // A true first value marks a full reload, which rebuilds the list. Otherwise the page is
        // appended.
        if (result.first) {
            // Invoked on every full reload result, even one with null data. It is never cleared,
            // so the same callback runs again on later reloads.
            onRefreshDone?.invoke()
            result.second?.let {
                dataList.clear()
                // 添加广场动态引导数据
                if (PublishGuideHelper.shouldShowGuide() && pageSource == 0) {
                    val guideBean = DynamicInfoBean()
                    guideBean.myFeedType = 2
                    guideBean.dynamicGuideBean = PublishGuideHelper.guideBean
                    dataList.add(guideBean)
                }

                // guideText is compared with each item's content id as a string. The first match
                // consumes it, so exactly one item gets the guide flag, with guideIndex and
                // guideType copied into its task fields. With no match, guideText stays set and is
                // tried again on the next full reload.
                if (BarrageGuideHelper.guideText != null) {
                    val index =
                        it.indexOfFirst { info -> info.content?.id.toString() == BarrageGuideHelper.guideText }
                    if (index != -1) {
                        BarrageGuideHelper.guideText = null
                        it[index].apply {
                            localIsShowBarrageGuide = true
                            taskDescContentNum = BarrageGuideHelper.guideIndex
                            taskDescExposureNum = BarrageGuideHelper.guideType
                        }
                    }
                }
                // Server items follow the optional guide row, so the guide, when present, is
                // always position 0.
                dataList.addAll(it)
                feedAdapter.notifyDataSetChanged()
                // Autoplay and exposure logging restart against the rebuilt list.
                scheduleAutoPlay()
                logHelper?.rescheduleLog()

            }
        } else {
            result.second?.let {
                dataList.addAll(it)
                // The inserted range starts at the old size. With 10 rows and 5 new ones, rows 10
                // to 14 are announced.
                feedAdapter.notifyItemRangeInserted(dataList.size - it.size, it.size)
            }
        }

        // Hands the current list back to the ViewModel after every result, whether it was a full
        // reload or an append.
        viewModel.dynamicList.value = dataList
    }

    /**
     * 更新空布局。
     * @param empty 为 true 且列表为空时展示空布局
     */
    private fun updateEmptyView(empty: Boolean?) {
        // The empty layout appears only when the flag is true and no rows exist, including the
        // guide row. The error layout is always hidden here.
        llEmpty.visibility =
            if (empty == true && dataList.isEmpty()) View.VISIBLE else View.GONE
        errorLayout.visibility = View.GONE
    }

    /**
     * 处理第一次加载失败。
     * @param failed 第一次加载失败
     */
    private fun handleLoadFailed(failed: Boolean) {
        refreshLayout.finishLoadMore()
        refreshLayout.finishRefresh()
        // The error layout replaces content only when nothing is displayed. When rows are already
        // shown, a failure just stops the indicators.
        if (dataList.isEmpty()) {
            if (failed) {
                errorLayout.showFailed()
                errorLayout.visibility = View.VISIBLE
                refreshLayout.setEnableLoadMore(false)
            }
        }
        if (failed) {
            FullScreenLoadingDialog.getInstance(context).dismiss()
        }
    }

    /**
     * 刷新列表。
     * @param changed 列表数据发生变化
     */
    private fun refreshAdapter(changed: Boolean?) {
        // A null or false value leaves the adapter untouched.
        if (changed == true) {
            feedAdapter.notifyDataSetChanged()
        }
    }

    private fun onMakeFriendClick(view: View) {
        val activity = activity as? HomeActivity
        activity?.selectVoiceTab()
    }

    /**
     * 语音播放状态变化时刷新列表项。
     */
    private fun refreshVoiceItems(index: Int?) {
        // A null index is ignored. Any non-null index redraws every row with the "voice" payload,
        // not only the affected row.
        index ?: return
        feedAdapter.notifyItemRangeChanged(0, feedAdapter.itemCount, "voice")
    }

    /**
     * The single row list read by FeedAdapter, both helpers and every event handler. It is also
     * passed to requestPage.
     */
    private val dataList = mutableListOf<DynamicInfoBean>()
    private val viewModel by viewModels<SquareDynamicViewModel>()

    private var videoHelper: DynamicVideoHelper? = null
    private val feedAdapter by lazy { FeedAdapter() }
    private fun retryLoad() {
        viewModel.requestPage(true, dataList, pageSource)
        FullScreenLoadingDialog.getInstance(context).show()
    }

    /**
     * Only the first onResume triggers the initial load. Later resumes react only to the
     * friend-news flag.
     */
    private var firstResume = true
    override fun onPause() {
        super.onPause()
        // Cleared on pause, so loadLatest, autoplay and the player callback refuse to act while
        // the fragment is in the background.
        isResumed = false
        MobclickAgent.onPageEnd(SquareDynamicFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        if (firstResume) {
            // The first load shows the blocking dialog, which handleDataLoaded or a failed first
            // load dismisses.
            FullScreenLoadingDialog.getInstance(context).show()
            // 加载数据
            viewModel.requestPage(true, dataList, pageSource)
            firstResume = false
            // A pending barrage guide disables BarrageGuideHelper.enabled until the guide is
            // consumed elsewhere.
            if (BarrageGuideHelper.guideText != null) {
                BarrageGuideHelper.enabled = false
            }
        } else {
            if (DynamicNewsManager.getInstance().hasFriendDynamicNewsFlag()) {
                // Page source 1 has pull-to-refresh disabled in initViews, so it reloads directly
                // through loadLatest. Other sources scroll to the top and auto-refresh.
                if (pageSource == 1) {
                    loadLatest()
                } else {
                    scrollToTopDelayed()
                }
            }
        }
        MobclickAgent.onPageStart(SquareDynamicFragment::class.java.simpleName)
        EventTracker.report(
            activity, "square_expo",
            "page_from", "square_friend"
        )
        // Stamped after the load logic, so autoRefreshIfStale measures time since this resume.
        lastResumeTime = System.currentTimeMillis()
        // Top-tab tracking happens only under HomeActivity and only when tab 0 is current.
        val activity = activity as? HomeActivity ?: return
        if (activity.getCurrentTab() == 0) {
            ContentReporter.trackToptabSelected("关注", 0)
        }
    }

    /**
     * 刷新动态数据。
     *
     * @param callback 回调方法，在刷新数据返回后调用。
     */
    override fun onResult(callback: () -> Unit) {
        // The callback is stored before loading. If loadLatest returns early because there is no
        // network or the fragment is not resumed, it waits for the next full reload result.
        onRefreshDone = callback
        rvContent?.scrollToPosition(0)
        loadLatest()
    }

    fun resumePlayback() {
        // Resumes the current Jzvd player if one exists. Otherwise it schedules autoplay of a
        // visible video.
        if (Jzvd.CURRENT_JZVD != null) {
            Jzvd.goOnPlayOnResume()
        } else {
            scheduleAutoPlay()
        }
    }

    /**
     * 设置滚动状态。
     *
     * @param state 滚动状态，为 0 时才会自动播放。
     */
    fun setScrollState(state: Int) {
        this.scrollState = state
    }

    /**
     * A 700 ms debounce. Resumed state, scroll state and tab are checked when the delay fires, not
     * when it is scheduled.
     */
    fun scheduleAutoPlay() {
        if (delayHandler == null) {
            delayHandler = Handler()
        }
        delayHandler?.apply {
            removeCallbacksAndMessages(null)
            postDelayed({
                autoPlayVisibleVideo()
            }, 700L)
        }
    }

    private fun autoPlayVisibleVideo() {
        if (ActivityUtils.isFinished(activity)) return
        // Requires resumed, idle scrolling and the square tab of HomeActivity. Any one failing
        // skips this autoplay attempt.
        if (!isResumed || scrollState != 0 || !isHomeSingPosition()) return
        videoHelper?.playVisibleVideo()
    }

    private fun isHomeSingPosition(): Boolean {
        // Returns false under any host other than HomeActivity.
        val activity = (activity as? HomeActivity) ?: return false
        return activity.isSquareTab()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PublishDynamicAndSelectFollowEvent?) {
        (activity as? HomeActivity)?.showOpenPushDialog("2")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PublishDynamicEvent?) {
        // With onlyRefreshFind set, only page source 1 reloads. A null event, or one without the
        // flag, reloads every page source.
        if (event != null && event.onlyRefreshFind) {
            if (pageSource == 1) {
                viewModel.requestPage(true, dataList, pageSource)
                (activity as? HomeActivity)?.showOpenPushDialog("2")
            }
        } else {
            viewModel.requestPage(true, dataList, pageSource)
            (activity as? HomeActivity)?.showOpenPushDialog("2")
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: PraiseDynamicEvent?) {
        // Runs on a background thread. Events carrying this fragment's own hashCode come from
        // customPraise and are skipped, so the local like is not applied twice.
        if (event != null && event.hashCode != hashCode()) {
            viewModel.updateLikeState(event.contentId, event.activeType)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FollowDynamicEvent?) {
        event?.let {
            viewModel.markContentFollowed(it.contentId)
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: UpdateDynamicEvent?) {
        event?.let {
            // Also delivered on a background thread. The ViewModel applies the update to its own
            // state.
            viewModel.applyDynamicUpdate(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PlayVoiceEvent?) {
        event?.let {
            viewModel.updatePlayingIndex(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DynamicAddGiftNumEvent) {
        // The bean in dataList is updated in place. Only an attached DynamicVideoHolder at that
        // position is redrawn here.
        val index = dataList.indexOfFirst { it.content?.id == event.contentId }
        if (index == -1) {
            return
        }
        val item = dataList[index].content ?: return
        item.sendGiftNum = event.num
        when (val viewHolder = rvContent?.findViewHolderForLayoutPosition(index)) {
            is DynamicVideoHolder -> {
                viewHolder.updateGiftCount(item.sendGiftNum)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DynamicDeleteEvent) {
        // Rows without content never match. After removal, positions shift, so the whole list is
        // redrawn and autoplay is rescheduled. An empty list shows the empty layout.
        val index = dataList.indexOfFirst { it.content != null && it.content!!.id == event.contentId }
        if (index == -1) {
            return
        }
        dataList.removeAt(index)
        feedAdapter.notifyDataSetChanged()
        scheduleAutoPlay()
        if (dataList.isEmpty()) {
            llEmpty.visibility = View.VISIBLE
            errorLayout.visibility = View.GONE
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CloseDynamicGuideEvent) {
        // Removes the first publish-guide row, identified by myFeedType 2, and follows the same
        // redraw and empty-state steps as a deletion.
        val index = dataList.indexOfFirst { it.myFeedType == 2 }
        if (index == -1) {
            return
        }
        dataList.removeAt(index)
        feedAdapter.notifyDataSetChanged()
        scheduleAutoPlay()
        if (dataList.isEmpty()) {
            llEmpty.visibility = View.VISIBLE
            errorLayout.visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BarrageAddEvent?) {
        val index = dataList.indexOfFirst { it.content?.id == event?.dynamicCommentBean?.contentId }
        if (index == -1) {
            return
        }
        val content = dataList[index].content ?: return
        // The shown count is barrages plus comments. With 3 barrages and 2 comments, an added
        // barrage makes it 6.
        content.danMuCount++
        updateBarrageCount(index, content.danMuCount + content.commentCount)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BarrageDeleteEvent?) {
        val index = dataList.indexOfFirst { it.content?.id == event?.dynamicCommentBean?.contentId }
        if (index == -1) {
            return
        }
        val content = dataList[index].content ?: return
        // Reverses BarrageAddEvent. With 3 barrages and 2 comments, a deletion makes the count 4.
        content.danMuCount--
        updateBarrageCount(index, content.danMuCount + content.commentCount)
    }

    /**
     * Only an attached DynamicVideoHolder at that position is redrawn. Off-screen rows keep the
     * updated bean for their next bind.
     */
    private fun updateBarrageCount(position: Int, count: Int) {
        if (feedAdapter == null || rvContent == null) {
            return
        }
        val holder = rvContent.findViewHolderForLayoutPosition(position)
        if (holder != null && holder is DynamicVideoHolder) {
            holder.updateBarrageCount(count)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DownZipDmEvent) {
        // A 500 ms debounce, so a burst of these events triggers one skin refresh.
        msgHandler.removeMessages(10001)
        msgHandler.sendEmptyMessageDelayed(10001, 500)
    }

    private val msgHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == 10001) {
                if (ActivityUtils.isFinished(activity)) {
                    return
                }
                // Skins are refreshed only while the remembered player's state equals 5.
                if (currentPlayer != null && currentPlayer!!.state == 5) {
                    currentPlayer!!.dmAudioView.refreshSkins()
                }
            }
        }
    }

    private fun playPraiseAnimation(b: SVGAImageView?) {
        val random = Random()
        // nextInt(2) + 1 yields 1 or 2 with equal odds, choosing between the two like animations.
        var decide = 2
        decide = random.nextInt(decide) + 1
        val svgaUrl = if (decide == 2) "redpack/like2.svga" else "redpack/like1.svga"
        SvgaUtils.playAssetSvgaWithLoop(b, svgaUrl, false)

        b?.setCallback(object : SVGACallback {
            override fun onPause() {}
            // Removes the finished animation view so repeated double-taps do not pile views up in
            // flAnimation.
            override fun onFinished() {
                if (flAnimation != null) {
                    b?.let { flAnimation.removeView(b) }
                }
            }

            override fun onStep(frame: Int, percentage: Double) {}
        })
    }

    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        // Starts as the empty window [0, -1], so the first scroll never overlaps it. A first
        // window of [0, 4] reports 5 rows.
        val visibleRange = intArrayOf(0, -1)

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                val first = layoutManager.findFirstVisibleItemPosition()
                val last = layoutManager.findLastVisibleItemPosition()
                // When the new window overlaps the last recorded one, the count is the size of
                // their union minus the size of the old window. For example, old [2,5] and new
                // [3,7] give 7 - 2 + 1 - 4 = 2, which are rows 6 and 7. Scrolling back from [3,7]
                // to [1,5] also gives 2. When the windows do not overlap, the count is last -
                // first + 1.
                var exposedCount = last - first + 1
                if (first <= visibleRange[1] && last >= visibleRange[0]) {
                    exposedCount = (last.coerceAtLeast(visibleRange[1])) -
                            (first.coerceAtMost(visibleRange[0])) + 1 -
                            (visibleRange[1] - visibleRange[0] + 1)
                }
                // The window is replaced only when rows were newly exposed. Going from [2, 5] to
                // [3, 5] gives 5 - 2 + 1 - 4 = 0, so the old window is kept.
                if (exposedCount > 0) {
                    visibleRange[0] = first
                    visibleRange[1] = last
                    var j = 0
                    while (j < exposedCount) {
                        // Reports one feed_show event for each newly exposed row.
                        EventTracker.report(
                            recyclerView.context,
                            "feed_show",
                            "page_from",
                            "follow_list"
                        )
                        j++
                    }
                }
            }
        }
    }

    /**
     * The observer is empty and is owned by the fragment, not its view. The follow request's
     * LiveData is observed only to keep it active.
     */
    private val followCallback = { item: DynamicInfoBean?, position: Int ->
        viewModel.followUser(item?.userInfo?.uid.toString()).observe(this) {
        }
    }

    private val barrageGuideCallback: (DynamicInfoBean?, View?) -> Unit = { item, view ->
        val content = item?.content
        if (content != null) {
            // Items without content are ignored. On the task response, the guide view is hidden,
            // the item's guide flag is cleared, the bean is stored in BarrageGuideHelper, and both
            // the bean and a BarrageGuideEvent are posted.
            viewModel.getBarrageTask(content.id).observe(this) { barrageGuideBean ->
                view?.let { it.setGone() }
                item?.localIsShowBarrageGuide = false
                BarrageGuideHelper.guideBean = barrageGuideBean
                EventBus.getDefault().post(barrageGuideBean)
                EventBus.getDefault().post(BarrageGuideEvent())
            }
        }
    }

    // 是否为首次上报刷新结果
    private var followPending = true

    // 滚动到顶部的 Runnable
    private val scrollToTopRunnable = Runnable {
        // Runs after the 200 ms delay set in scrollToTopDelayed.
        scrollToTopAndReset()
    }


    /**
     * 标志广场是否已经加载过数据。
     */
    private var hasRefreshed = false

    private var pageSource = 0

    private var isResumed = false

    /**
     * Set only by onResult and invoked by each full reload result in handleDataLoaded.
     */
    private var onRefreshDone: (() -> Unit)? = null


    /**
     * 下拉刷新，重新加载最新数据。
     */
    private fun loadLatest() {
        // Without a network, both indicators are closed and no request is made.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showShortText(AppUtils.getString(R.string.no_network))
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()
            return
        }
        // While paused, the indicators are closed and nothing is requested, even if autoRefresh
        // started the refresh animation.
        if (!isResumed) {
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()
            return
        }

        // Before the list is replaced, the barrage is turned back on and every video and voice
        // clip is released.
        BarrageManager.isBarrageOff = false
        Jzvd.releaseAllVideos()
        DynamicAudioPlayer.getInstance().release()
        viewModel.requestPage(true, dataList, pageSource)
        EventTracker.report(
            activity,
            "square_refresh",
            "mode",
            "down_refresh"
        )
    }

    private fun scrollToTopAndReset() {
        rvContent?.scrollToPosition(0)

        refreshLayout?.let {
            // SmartRefreshLayout's autoRefresh shows the refresh animation after 100 ms and calls
            // onRefresh, which leads to loadLatest.
            it.autoRefresh(100)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadLatest()
    }

    private inner class FeedAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Must be assigned before the first type-1 holder is created. initViews does this before
         * any observer can deliver rows.
         */
        lateinit var onDoubleTap: (x: Int, y: Int) -> Unit

        /**
         * Content of category 4, 5 or 6 gives type 1, rendered by DynamicVideoHolder. Null content
         * with myFeedType 2 gives type 2, the guide row. Everything else gives type 0, rendered by
         * DynamicHolder.
         */
        override fun getItemViewType(position: Int): Int {
            var result = 0
            val content: DynamicInfoBean.DynamicContentBean? = dataList[position].content
            if (content != null) {
                if (content.category == 4 ||
                    content.category == 5 ||
                    content.category == 6
                ) {
                    result = 1
                }
            } else {

                if (dataList[position].myFeedType == 2) {
                    result = 2
                }
            }
            return result
        }

        override fun getItemCount(): Int = dataList.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                1 -> {
                    val holder = DynamicVideoHolder.create(
                        parent,
                        false,
                        onDoubleTap,
                        "关注"
                    )
                    // Video holders also receive the host activity and the list, which
                    // DynamicHolder does not get here.
                    holder.activity = activity as AppCompatActivity?
                    holder.recyclerView = rvContent
                    holder
                }

                2 -> {
                    val binding: ItemDynamicsGuideBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.item_dynamics_guide,
                        parent, false
                    )
                    DynamicGuideHolder(binding, 0)
                }

                else -> {
                    DynamicHolder.create(parent, false, "关注", this)
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is DynamicHolder -> {
                    holder.bind(
                        dataList[position],
                        null,
                        clickUser,
                        this@SquareDynamicFragment::customPraise,
                        report,
                        followCallback,
                        position
                    )
                }

                is DynamicVideoHolder -> {
                    holder.bind(
                        dataList[position],
                        null,
                        clickUser,
                        this@SquareDynamicFragment::customPraise,
                        report,
                        followCallback,
                        position, barrageGuideCallback
                    )
                }

                is DynamicGuideHolder -> {
                    holder.bind(dataList[position])
                }
            }
        }

        /**
         * Skin and confession animations are bound when a row attaches and stopped when it
         * detaches, so they run only for attached rows.
         */
        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            super.onViewAttachedToWindow(holder)
            val position = holder.adapterPosition
            if (holder is DynamicHolder) {
                dataList[position].userInfo?.let {
                    holder.bindDynamicSkin(it.dynamicSkinId)
                }
                dataList[position].gaoBaiWallBgUrl?.let {
                    holder.bindConfessionSvga(it)
                }
            }
        }

        override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
            super.onViewDetachedFromWindow(holder)
            if (holder is DynamicHolder) {
                holder.stopSkinAnimations()
            }
        }
    }

    private fun handleFollowResult(result: Pair<Boolean, Boolean>?) {
        if (result != null) {
            val first = result.first
            // isLoadFailed is false only when first is true on the very first report. A first
            // report of (true, true) logs success, and every later report logs isLoadFailed as
            // true. The second value picks the success call or the one labelled 失败.
            val deemedSuccess = first && followPending
            val isLoadFailed = !deemedSuccess
            if (result.second) {
                ContentReporter.trackRefresh(
                    "关注",
                    first,
                    isLoadFailed,
                    true,
                    null
                )
            } else {
                ContentReporter.trackRefresh(
                    "关注",
                    first,
                    isLoadFailed,
                    false,
                    "失败"
                )
            }
        }
        // Cleared after every call, including a null result.
        followPending = false
    }

    /**
     * 点赞，并通过 EventBus 通知其他页面同步点赞状态。
     *
     * @param contentId 动态 id。
     * @param activeType 点赞状态。
     */
    fun customPraise(contentId: Int, index: Int, opType: Int, activeType: Int) {
        // Calls the praise lambda from the constructor first, then posts a PraiseDynamicEvent
        // tagged with this fragment's hashCode. Other subscribers sync the like, while this
        // fragment's own handler skips it.
        praise(contentId, index, opType, activeType)
        val event = PraiseDynamicEvent().apply {
            this.contentId = contentId
            this.activeType = activeType
            this.hashCode = this@SquareDynamicFragment.hashCode()
        }
        EventBus.getDefault().post(event)
    }
}

/*
 * Shows a vertical list of video posts and plays the selected video while the screen is in the
 * foreground. Pages are requested through SquareDynamicViewModel.requestRefresh, and observed
 * results replace or extend dynamicList before the adapter is notified. DynamicVideoHelper watches
 * the same RecyclerView and list, and starts a player only while resumed is true. Pull-to-refresh
 * and load-more go through the same request path, using the shared page counter. EventBus events
 * change matching list items in place and update visible holders, and two Handlers debounce
 * auto-play and barrage skin refreshes.
 */
package com.jalvetor.mutter.ui.dynamic.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.AnalyticsTracker
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.common.videoplay.MyVideoPlayer
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.dialog.ReportDialog
import com.jalvetor.mutter.ui.dynamic.event.BarrageAddEvent
import com.jalvetor.mutter.ui.dynamic.event.BarrageDeleteEvent
import com.jalvetor.mutter.ui.dynamic.event.DynamicAddGiftNumEvent
import com.jalvetor.mutter.ui.dynamic.event.DynamicDeleteEvent
import com.jalvetor.mutter.ui.dynamic.event.FollowDynamicEvent
import com.jalvetor.mutter.ui.dynamic.event.PraiseDynamicEvent
import com.jalvetor.mutter.ui.dynamic.event.UpdateDynamicEvent
import com.jalvetor.mutter.ui.dynamic.fragment.DynamicVideoHolder
import com.jalvetor.mutter.ui.dynamic.helper.DynamicVideoHelper
import com.jalvetor.mutter.ui.dynamic.helper.FeedStrategyCache
import com.jalvetor.mutter.ui.dynamic.helper.barrage.BarrageManager
import com.jalvetor.mutter.ui.dynamic.model.SquareDynamicViewModel
import com.jalvetor.mutter.ui.dynamic.model.SquareViewModel
import com.jalvetor.mutter.ui.personalcenter.activity.ReportPerActivity
import com.jalvetor.mutter.ui.personalcenter.fragment.PersonalDynamicRefresher
import com.jalvetor.mutter.ui.room.event.DownZipDmEvent
import com.jalvetor.mutter.ui.talk.view.audio.AudioPlayer
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.NetworkUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.StatusBarUtils
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGACallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlin.Pair
import kotlinx.android.synthetic.main.activity_debut_work_dynamic_layout.*
import org.greenrobot.eventbus.ThreadMode
import java.util.Random

class DebutWorkDynamicActivity : BaseActivity(), OnRefreshLoadMoreListener {

    private var dynamicVideoHelper: DynamicVideoHelper? = null
    private var reportDialog: ReportDialog? = null
    /**
     * Set by the helper's onPlayerSelected callback and read by danmuHandler, so barrage skins are
     * refreshed only on the last player started from this screen.
     */
    private var videoPlayer: MyVideoPlayer? = null
    // 延迟自动播放用的 Handler
    private var refreshHandler: Handler? = null

    /**
     * True between onResume and onPause; auto-play, player selection and pull-to-refresh all check
     * it, so nothing starts playing in the background.
     */
    private var resumed = false

    private val squareViewModel: SquareViewModel by viewModels()
    private val squareDynamicViewModel: SquareDynamicViewModel by viewModels()

    private val adapter by lazy { DynamicAdapter() }
    /**
     * Shared by the adapter, DynamicVideoHelper and every event handler; all of them read it by
     * position, so any change must be followed by an adapter notify.
     */
    private val dynamicList: MutableList<DynamicInfoBean> = mutableListOf()

    /**
     * Page number for the next load-more request; it is reset to 1 before a refresh and increased
     * in onListResult.
     */
    private var page = 1

    override fun isShowAudioRoomView(): Boolean = false

    override fun getLayoutId(): Int = R.layout.activity_debut_work_dynamic_layout

    override fun initData(bundle: Bundle?) {
        id_toolbar_id.let { toolbar ->
            val params = toolbar.layoutParams as ConstraintLayout.LayoutParams
            // Pushes the toolbar down by the status bar height so it is not drawn under the status
            // bar.
            params.topMargin = StatusBarUtils.getStatusBarHeight()
        }
        setStatusBarStyle(104)
        registerEvent()

        setupViews()
        observeViewModels()
    }

    private fun setupViews() {
        id_toolbar_id.hideLine()

        rvDebutWorkDynamic.adapter = adapter
        // onDoubleTap is lateinit and is read in onCreateViewHolder, so it must be set before the
        // first holder is created; the list is still empty at this point, so no holder exists yet.
        adapter.onDoubleTap = { x: Int, y: Int ->
            flAnimation?.let { container ->
                val svgaImageView = SVGAImageView(this)
                val layoutParams = FrameLayout.LayoutParams(
                    DisplayUtils.dp2px(184f),
                    DisplayUtils.dp2px(184f)
                )
                layoutParams.gravity = Gravity.TOP
                svgaImageView.layoutParams = layoutParams
                // Centres the 184dp view horizontally on the tap and places its bottom edge at the
                // tap point; at density 3, a tap at (500, 900) gives x = 500 − 276 = 224 and y =
                // 900 − 552 = 348.
                svgaImageView.x = (x - DisplayUtils.dp2px(92f)).toFloat()
                svgaImageView.y = (y - DisplayUtils.dp2px(184f)).toFloat()
                container.addView(svgaImageView)
                playLikeAnimation(svgaImageView)
            }
        }

        // The helper gets the same list instance, so it always sees the current items without
        // being told about changes.
        dynamicVideoHelper = DynamicVideoHelper().also { helper ->
            helper.setDate(rvDebutWorkDynamic, dynamicList, true, this)
            // A selected player is clicked to start only while resumed; otherwise the selection is
            // ignored and resumePlayback handles it later.
            helper.onPlayerSelected = { player ->
                if (resumed) {
                    (player as? MyVideoPlayer)?.let { videoPlayer = it }
                    player?.startButton?.performClick()
                }
            }
        }

        srlDebutWorkDynamic.setOnRefreshLoadMoreListener(this)
        errorLayout.setFailedCallback {
            loadFirstPage()
        }

        loadFirstPage()
    }

    private fun observeViewModels() {
        // Each LiveData is bound to this activity's lifecycle, so callbacks arrive only while it
        // is started and stop after it is destroyed.
        squareDynamicViewModel.refreshResult.observe(this) { onListResult(it) }
        squareDynamicViewModel.followUpdated.observe(this) { onLoadFailed(it) }
        squareDynamicViewModel.itemsChanged.observe(this) { onDataChanged(it) }
        squareDynamicViewModel.playingIndex.observe(this) { onVoiceCountChanged(it) }
    }

    private fun onListResult(result: Pair<Boolean, List<DynamicInfoBean>?>) {
        // Increased on every delivered result, including the first page, so after loadFirstPage
        // (page 1) the next load-more asks for page 2.
        page++
        val success = result.first
        srlDebutWorkDynamic.finishLoadMore()
        srlDebutWorkDynamic.finishRefresh()
        srlDebutWorkDynamic.setEnableRefresh(true)
        srlDebutWorkDynamic.setEnableLoadMore(true)
        FullScreenLoadingDialog.getInstance(this).dismiss()

        // The first flag chooses between replacing the list (refresh) and appending to it (load
        // more); a null list in either branch leaves the items unchanged.
        if (success) {
            val newList = result.second
            if (newList != null) {
                dynamicList.clear()
                dynamicList.addAll(newList)
                adapter.notifyDataSetChanged()
                // A replaced list invalidates whatever was playing, so auto-play is scheduled
                // again for the new first visible video.
                scheduleAutoPlay()
            }
        } else {
            val moreList = result.second
            if (moreList != null) {
                // The old size is the insertion start; with 10 items and 5 new ones, positions 10
                // to 14 are reported as inserted.
                val position = dynamicList.size
                dynamicList.addAll(moreList)
                adapter.notifyItemRangeInserted(position, moreList.size)
            }
        }
        // Writes the same mutable list back to the view model so its own updates work on the items
        // shown here.
        squareDynamicViewModel.dynamicList.value = dynamicList
    }

    private fun onLoadFailed(failed: Boolean) {
        srlDebutWorkDynamic.finishLoadMore()
        srlDebutWorkDynamic.finishRefresh()
        // The error view and disabled refresh are shown only when nothing was ever loaded; a
        // failure with items on screen just ends the refresh and load-more spinners.
        if (dynamicList.isEmpty() && failed) {
            errorLayout.showFailed()
            errorLayout.setVisibility(View.VISIBLE)
            srlDebutWorkDynamic.setEnableRefresh(false)
            srlDebutWorkDynamic.setEnableLoadMore(false)
        }
        if (failed) {
            FullScreenLoadingDialog.getInstance(this).dismiss()
        }
    }

    private fun onDataChanged(it: Boolean?) {
        if (it == true) {
            adapter.notifyDataSetChanged()
        }
    }

    private fun onVoiceCountChanged(it: Int?) {
        if (it != null) {
            // The "voice" payload lets holders do a partial rebind of every item instead of a full
            // bind.
            adapter.notifyItemRangeChanged(0, adapter.itemCount, "voice")
        }
    }

    /**
     * 加载第一页数据。
     */
    private fun loadFirstPage() {
        FullScreenLoadingDialog.getInstance(this).show()
        // A refresh always restarts from page 1 and passes the current list to the view model
        // together with the feed strategy ids.
        page = 1
        squareDynamicViewModel.requestRefresh(
            true,
            page,
            FeedStrategyCache.instance.getParameterIds(),
            dynamicList
        )
    }

    private val avatarClickCallback = { userId: Int, _: DynamicInfoBean? ->
        RoomNavigator.openPersonalCenterInPageWithType(
            router, userId,
            0, 1
        )
        Unit
    }

    /**
     * When squareType equals the logged-in uid and objId is 1, the personal dynamic list is also
     * refreshed before the square action is sent.
     */
    private val actionCallback = { contentId: Int, squareType: Int, stateType: Int, objId: Int ->
        if (squareType == UserSessionManager.getInstance().getUid() && objId == 1) {
            PersonalDynamicRefresher.refresh()
        }
        squareViewModel.loadSquare(contentId, contentId, squareType, stateType, objId)
        Unit
    }

    /**
     * Observes the follow request's result with this activity as lifecycle owner, and reports
     * analytics for the same bean once it arrives.
     */
    private val userStateCallback = { bean: DynamicInfoBean?, _: Int ->
        val user = bean?.userInfo
        val id = user?.uid
        squareDynamicViewModel.followUser(id.toString()).observe(this) {
            onUserStateLoaded(bean, it)
        }
        Unit
    }

    private val reportCallback = { clickBean: DynamicInfoBean? ->
        clickBean?.let { bean ->
            if (reportDialog == null) {
                reportDialog = ReportDialog(this)
            }
            // The dialog is created once and reused, but the listener is replaced on every click
            // so the report page opens for the post clicked last.
            reportDialog?.setListener {
                openReportPage(bean)
            }
            reportDialog?.show()
        }
        Unit
    }

    // 弹幕资源下载完成后，正在播放时刷新弹幕
    private val danmuHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Runs only for the debounced message from onEvent(DownZipDmEvent), and is skipped
            // once the activity is destroyed.
            if (msg.what == 10001 && !ActivityUtils.isActivityDestroyed(mActivity)) {
                val player = videoPlayer
                if (player?.state == 5) {
                    player.dmAudioView.refreshSkins()
                }
            }
        }
    }

    // 延迟 700ms 后自动播放当前视频
    private fun scheduleAutoPlay() {
        if (refreshHandler == null) {
            refreshHandler = Handler()
        }
        // Clearing pending callbacks first means rapid calls collapse into one playback attempt,
        // 700 ms after the last call.
        refreshHandler?.removeCallbacksAndMessages(null)
        refreshHandler?.postDelayed({ autoPlayCurrent() }, 700L)
    }

    private fun autoPlayCurrent() {
        // The delayed post can fire after teardown, so it checks the activity state before
        // touching views.
        if (ActivityUtils.isActivityDestroyed(this)) {
            return
        }
        if (resumed) {
            dynamicVideoHelper?.playVisibleVideo()
        }
    }

    private fun openReportPage(bean: DynamicInfoBean?) {
        // Both the bean and its content must be non-null; the report page gets the author's user
        // id, the content id and type 20.
        bean.takeIf { it != null && it.content != null }?.let {
            val bundle = Bundle().apply {
                putString("DATA_ID", it.content.userId.toString())
                putString("CONTENT_ID", it.content.id.toString())
                putInt("DATA_TYPE", 20)
            }
            router.startActivityWithBundle(ReportPerActivity::class.java, bundle)
        }
    }

    /*
     * onPause() 暂停视频，onResume() 恢复播放
     */
    override fun onPause() {
        super.onPause()
        resumed = false
        AudioPlayer.getInstance().stop()
        // Stopping audio and the Jzvd player here pairs with goOnPlayOnResume in resumePlayback.
        Jzvd.goOnPlayOnPause()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        resumePlayback()
    }

    private fun resumePlayback() {
        // If a player was paused it is resumed in place; otherwise no video exists yet, so
        // auto-play is scheduled instead.
        if (Jzvd.CURRENT_JZVD != null) {
            Jzvd.goOnPlayOnResume()
        } else {
            scheduleAutoPlay()
        }
    }

    /**
     * Only a holder that is currently laid out is updated; off-screen items show the new count
     * when they are bound next time.
     */
    private fun updateDanmuCountAt(position: Int, count: Int) {
        rvDebutWorkDynamic?.let { recyclerView ->
            val viewHolder = recyclerView.findViewHolderForLayoutPosition(position)
            if (viewHolder != null && viewHolder is DynamicVideoHolder) {
                viewHolder.updateBarrageCount(count)
            }
        }
    }

    override fun onDestroy() {
        // Videos and both handlers are released before super.onDestroy, so no delayed message or
        // callback reaches the destroyed views.
        Jzvd.releaseAllVideos()
        danmuHandler.removeCallbacksAndMessages(null)
        refreshHandler?.removeCallbacksAndMessages(null)
        refreshHandler = null
        super.onDestroy()
    }

    private inner class DynamicAdapter : RecyclerView.Adapter<DynamicVideoHolder>() {

        lateinit var onDoubleTap: ((x: Int, y: Int) -> Unit)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DynamicVideoHolder {
            return DynamicVideoHolder.create(
                parent, false,
                onDoubleTap, "首发作品"
            ).apply {
                activity = this@DebutWorkDynamicActivity
                recyclerView = rvDebutWorkDynamic
                // Every holder auto-plays, and each one receives this activity and the
                // RecyclerView so the holder can reach them.
                setAutoPlay(true)
            }
        }

        override fun getItemCount(): Int = dynamicList.size

        override fun onBindViewHolder(holder: DynamicVideoHolder, position: Int) {
            holder.bind(
                dynamicList[position], null, avatarClickCallback,
                actionCallback, reportCallback, userStateCallback, position, null
            )
        }
    }

    private fun playLikeAnimation(svga: SVGAImageView?) {
        // nextInt(2) + 1 yields 1 or 2, so each like animation file is picked with roughly equal
        // chance.
        val name = if (Random().nextInt(
                2
            ) + 1 == 2
        ) "redpack/like2.svga" else "redpack/like1.svga"
        SvgaUtils.playAssetSvgaWithLoop(svga, name, false)

        // 动画播放结束后移除视图
        svga?.let { animView ->
            animView.callback = object : SVGACallback {
                // Each double-tap adds its own view to flAnimation, so removing it when playback
                // ends keeps finished animations from piling up.
                override fun onFinished() {
                    flAnimation?.let { container ->
                        if (animView != null) {
                            container.removeView(animView)
                        }
                    }
                }

                override fun onStep(frame: Int, percentage: Double) {}
                override fun onPause() {}
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Both spinners are finished on every early return, because the refresh layout keeps them
        // running until told otherwise.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showShortText(AppUtils.getString2(R.string.no_network))
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()
            return
        }
        // 页面不在前台时忽略刷新
        if (!resumed) {
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()
            return
        }
        // A user refresh turns barrages back on and releases all videos before the list is
        // replaced.
        BarrageManager.isBarrageOff = false
        Jzvd.releaseAllVideos()
        page = 1
        squareDynamicViewModel.requestRefresh(
            true, page,
            FeedStrategyCache.instance.getParameterIds(), dynamicList
        )
    }

    /**
     * Uses page as it stands; onListResult has already moved it past the last page loaded, and the
     * false flag makes the result append.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showShortText(AppUtils.getString2(R.string.no_network))
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()
            return
        }
        // 用当前的数据页数来请求接口
        squareDynamicViewModel.requestRefresh(
            false, page,
            FeedStrategyCache.instance.getParameterIds(), dynamicList
        )
    }

    // 关注请求返回后上报关注埋点（首发作品入口）
    private fun onUserStateLoaded(bean: DynamicInfoBean?, resource: BaseBean<*>) {
        // bean must be non-null here, because the !! throws otherwise; the event records the
        // current uid, this screen's label and whether the followed user accepts messages.
        val oid = UserSessionManager.getInstance().getUid().toString()
        AnalyticsTracker.trackFollowWithContent(
            oid,
            "首发作品",
            bean!!.content.id,
            true, bean.userInfo.userAcceptMessageState == 1
        )
    }

    /**
     * Runs on a background thread and only forwards to the view model; the visible list changes
     * through its LiveData.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(praiseDynamicEvent: PraiseDynamicEvent?) {
        // 动态点赞状态变化
        if (praiseDynamicEvent != null) {
            squareDynamicViewModel.updateLikeState(praiseDynamicEvent.contentId, praiseDynamicEvent.activeType)
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(updateDynamicEvent: UpdateDynamicEvent?) {
        if (updateDynamicEvent != null) {
            squareDynamicViewModel.applyDynamicUpdate(updateDynamicEvent)
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(followDynamicEvent: FollowDynamicEvent?) {
        if (followDynamicEvent != null) {
            squareDynamicViewModel.markContentFollowed(followDynamicEvent.contentId)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(deleteEvent: DynamicDeleteEvent) {
        // Items are matched by content id, and only the first match is removed; an unknown id
        // changes nothing.
        val index = dynamicList.indexOfFirst { it.content?.id == deleteEvent.contentId }
        if (index != -1) {
            // 移除这条动态
            dynamicList.removeAt(index)
            // 全部刷新
            adapter.notifyDataSetChanged()
            // Removing an item shifts positions, so auto-play is scheduled again to pick the video
            // that is now visible.
            scheduleAutoPlay()
        }
    }

    /**
     * 添加 弹幕后通知 弹幕数量刷新
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(addEvent: BarrageAddEvent?) {
        val index = dynamicList.indexOfFirst { it.content?.id == addEvent?.dynamicCommentBean?.contentId }
        if (index != -1) {
            val content = dynamicList[index].content
            if (content != null) {
                // The counter is changed on the item itself, and the holder shows barrages plus
                // comments; with 3 barrages and 4 comments, an added barrage shows 8.
                content.danMuCount += 1
                updateDanmuCountAt(index, content.danMuCount + content.commentCount)
            }
        }
    }

    /**
     * 删除 弹幕后通知 弹幕数量刷新
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(deleteEvent: BarrageDeleteEvent?) {
        val index = dynamicList.indexOfFirst { it.content?.id == deleteEvent?.dynamicCommentBean?.contentId }
        if (index != -1) {
            val content = dynamicList[index].content
            if (content != null) {
                content.danMuCount -= 1
                updateDanmuCountAt(index, content.danMuCount + content.commentCount)
            }
        }
    }

    /**
     * 刷新礼物数量
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(addGiftNumEvent: DynamicAddGiftNumEvent?) {
        // The gift count is replaced with event.num, not added to; the gift animation is shown
        // even when the content is not in this list.
        addGiftNumEvent?.let { event ->
            val index = dynamicList.indexOfFirst { it.content?.id == event.contentId }
            if (index != -1) {
                dynamicList[index].content?.let { item ->
                    item.sendGiftNum = event.num
                    rvDebutWorkDynamic?.let { recyclerView ->
                        val viewHolder = recyclerView.findViewHolderForLayoutPosition(index)
                        if (viewHolder != null && viewHolder is DynamicVideoHolder) {
                            viewHolder.updateGiftCount(item.sendGiftNum)
                        }
                    }
                }
            }

            // 通知界面显示礼物。
            giftShowView.showGift(event.goodsId)
        }
    }

    /**
     * 弹幕资源下载完成后，延迟刷新弹幕
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(downZipDmEvent: DownZipDmEvent?) {
        // Removing the pending message before posting restarts the 500 ms delay, so several
        // downloads finishing close together cause one refresh.
        danmuHandler.removeMessages(10001)
        danmuHandler.sendEmptyMessageDelayed(10001, 500)
    }

    companion object {
    }

}

/*
 * Shows a paged list of dynamic items for one topic in the square tab. Constructor values are
 * stored in the arguments bundle and read back in initViews, which gives the topic id to the view
 * model, wires the refresh layout and error view, and observes the view model's LiveData. Each
 * list emission refills dataList in place; the adapter, both exposure helpers and every query
 * share that list. Loads start on the first onResume, on load-more, on error retry, in onResult
 * and through scrollToTop, and each calls setQueryResult with true for a refresh and false for
 * load-more. EventBus events pass like, follow, update and voice changes to the view model, whose
 * emissions redraw the list.
 */
package com.jalvetor.mutter.ui.dynamic.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.ContentReporter
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.event.FollowDynamicEvent
import com.jalvetor.mutter.ui.dynamic.event.PlayVoiceEvent
import com.jalvetor.mutter.ui.dynamic.event.PraiseDynamicEvent
import com.jalvetor.mutter.ui.dynamic.event.UpdateDynamicEvent
import com.jalvetor.mutter.ui.dynamic.helper.DynamicFindLogHelper
import com.jalvetor.mutter.ui.dynamic.helper.DynamicLogHelper
import com.jalvetor.mutter.ui.dynamic.helper.FindStrategyCache
import com.jalvetor.mutter.ui.dynamic.helper.ResultCallback
import com.jalvetor.mutter.ui.dynamic.model.SquareTopicViewModel
import com.jalvetor.mutter.ui.home.activity.HomeActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_square_topics.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 广场 tab: 话题列表
 */
class SquareTopicFragment(
    private val clickUserCallback: (position: Int, bean: DynamicInfoBean) -> Unit,
    private val praiseCallback: (dynamicId: Int, userId: Int, activeType: Int, position: Int) -> Unit,
    private val reportCallback: (bean: DynamicInfoBean) -> Unit,
    topicId: Int,
    topicName: String?,
    topicIndex: Int
) : BaseFragment(), OnRefreshLoadMoreListener, ResultCallback {

    /**
     * These start as defaults and are filled from arguments in initViews, not from the constructor
     * parameters of the same names.
     */
    private var topicId: Int = 0
    private var topicIndex: Int? = null
    private var topicName: String? = null

    /**
     * Stays 0 until the first onResume, and refreshIfExpired does nothing while it is 0.
     */
    private var lastResumeTime: Long = 0

    private var dynamicLogHelper: DynamicLogHelper? = null
    /**
     * Set by onResult and invoked by both the list observer and the error observer, so the caller
     * hears back on success and on failure; it is never cleared, so it also runs on every later
     * emission.
     */
    private var refreshCallback: (() -> Unit)? = null
    // 发现内容曝光埋点
    private var dynamicFindLogHelper: DynamicFindLogHelper? = null
    /**
     * The same instance goes to the adapter, both helpers and every query, and the list observer
     * refills it with clear and addAll rather than replacing it, so every holder of this reference
     * sees the current items.
     */
    private val dataList = ArrayList<DynamicInfoBean>()

    /**
     * Runs during construction; the keys here must match the ones read back in initViews.
     */
    init {
        val bundle = Bundle()
        bundle.putInt("BUNDLE_TOPIC_ID", topicId)
        bundle.putInt("BUNDLE_TOPIC_INDEX", topicIndex)
        bundle.putString("BUNDLE_TOPIC_NAME", topicName)
        arguments = bundle
    }

    private val adapter by lazy { DynamicAdapter() }
    private val viewModel: SquareTopicViewModel by viewModels()
    /**
     * Lets onResume show the loading dialog and issue the initial refresh only once per fragment
     * instance.
     */
    private var isFirstLoad = true
    /**
     * Cleared after the first result report, so only that report can carry a false new-data flag.
     */
    private var isFirstRefreshing = true

    override fun getLayoutId(): Int {
        return R.layout.fragment_square_topics
    }

    override fun initViews() {
        // The fallback of 0 covers missing arguments; a missing key also yields 0 from getInt.
        topicId = this.arguments?.getInt("BUNDLE_TOPIC_ID") ?: 0
        topicIndex = this.arguments?.getInt("BUNDLE_TOPIC_INDEX") ?: 0
        topicName = this.arguments?.getString("BUNDLE_TOPIC_NAME")

        viewModel.setTopicId(topicId)

        registerEventBus()
        rvContent.adapter = adapter
        // 初始化内容曝光助手
        dynamicLogHelper = DynamicLogHelper()
        dynamicLogHelper?.bind(null, rvContent, dataList, activity, topicName)
        // 发现内容曝光埋点
        dynamicFindLogHelper = DynamicFindLogHelper().apply {
            bind(null, rvContent, refreshLayout, dataList, activity, "发现")
        }
        // Pull-down by the user is off; load-more is turned on when a list arrives and off after a
        // failure with nothing loaded.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setOnRefreshLoadMoreListener(this)
        // A retry issues a fresh refresh with the current list and shows the loading dialog, which
        // either observer later dismisses.
        errorView.setFailedCallback {
            viewModel.setQueryResult(true, dataList, FindStrategyCache.instance.getFindParameterIds())
            FullScreenLoadingDialog.getInstance(context).show()
        }

        viewModel.getListData().observe(viewLifecycleOwner) { list ->

            refreshCallback?.invoke()
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()

            // Refilled in place rather than reassigned so the references held elsewhere stay
            // valid.
            dataList.clear()
            dataList.addAll(list)
            adapter.notifyDataSetChanged()
            // An empty result shows the empty state; otherwise the error view is hidden and
            // exposure logging is rescanned, because item positions have changed.
            if (dataList.isEmpty()) {
                errorView.showEmpty()
                errorView.visibility = View.VISIBLE
            } else {
                errorView.visibility = View.GONE
                dynamicLogHelper?.rescheduleLog()
                // 动态更新后重新扫描埋点
                dynamicFindLogHelper?.refresh()
            }
            refreshLayout.setEnableLoadMore(true)

            FullScreenLoadingDialog.getInstance(context).dismiss()
        }

        // Example: a failure with an empty list shows the failed view, disables load-more, posts
        // false and dismisses the dialog; the false emission that follows only ends the
        // animations. With items already loaded, a failure leaves the list as it is.
        viewModel.getErrorFlag().observe(viewLifecycleOwner) { failFlag ->
            refreshCallback?.invoke()
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()

            if (dataList.isEmpty() && failFlag) {
                errorView.showFailed()
                errorView.visibility = View.VISIBLE

                refreshLayout.setEnableLoadMore(false)
            }
            if (failFlag) {
                // Resetting to false makes the flag one-shot, so a later observer does not replay
                // a failure.
                viewModel.getErrorFlag().postValue(false)
                FullScreenLoadingDialog.getInstance(context).dismiss()
            }
        }

        viewModel.getOperationResult().observe(viewLifecycleOwner) { isSuccess ->
            if (isSuccess == true) {
                adapter.notifyDataSetChanged()
            }
        }

        viewModel.getPosition().observe(viewLifecycleOwner) { position ->
            position?.let {
                // Any non-null position redraws every row with the "voice" payload, which the
                // payload overload routes to bindVoice instead of a full bind.
                adapter.notifyItemRangeChanged(0, adapter.itemCount, "voice")
            }
        }

        // topic数据返回后上报刷新结果
        viewModel.getResultLiveData().observe(viewLifecycleOwner) { result ->
            result?.let {
                // 首次刷新且 first 为 true 时为 false
                val newDataFlag = !(it.first && isFirstRefreshing)
                // Example: the first refresh report with first true gives a new-data flag of
                // false, later refreshes give true, and load-more reports always give true; second
                // selects a success report or a failure report with reason "失败".
                if (it.second) {
                    ContentReporter.trackRefresh(topicName, it.first, newDataFlag, true, null)
                } else {
                    ContentReporter.trackRefresh(topicName, it.first, newDataFlag,false, "失败")
                }
            }

            // Cleared even when the result is null, so only the first emission counts as the first
            // refresh.
            isFirstRefreshing = false
        }
    }

    /**
     * Removing the pending runnable first makes repeated calls within 200 ms collapse into one
     * scroll and refresh.
     */
    fun scrollToTop() {
        // 取消之前的定时任务
        refreshLayout?.removeCallbacks(scrollToTopRunnable)

        // 延迟执行滚动并刷新
        refreshLayout?.postDelayed(scrollToTopRunnable, 200)
    }

    // 定义 Runnable
    private val scrollToTopRunnable = Runnable {
        // This must be one stored instance, because removeCallbacks only cancels a posting of the
        // same Runnable.
        scrollAndRefresh()
    }

    // 检查刷新
    fun refreshIfExpired(freshDelay: Long) {
        // Example: resumed at 10000, now 75000, freshDelay 60000; 65000 > 60000, so the list
        // scrolls to top and refreshes.
        if (lastResumeTime > 0) {
            val curTime = System.currentTimeMillis()
            if (curTime - lastResumeTime > freshDelay) {
                scrollToTop()
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.setQueryResult(true, dataList, FindStrategyCache.instance.getFindParameterIds())
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel.setQueryResult(false, dataList, FindStrategyCache.instance.getFindParameterIds())
    }

    override fun onResume() {
        super.onResume()

        if (isFirstLoad) {
            FullScreenLoadingDialog.getInstance(context).show()
            viewModel.setQueryResult(true, dataList, FindStrategyCache.instance.getFindParameterIds())
            isFirstLoad = false
        }

        // Updated on every resume, so expiry is measured from the latest resume and not the first
        // one.
        lastResumeTime = System.currentTimeMillis()

        // The tab exposure is reported only when the host is HomeActivity and its current tab is
        // 0.
        if (activity is HomeActivity && (activity as HomeActivity).getCurrentTab() == 0) {
            // 曝光埋点
            ContentReporter.trackToptabSelected(topicName, topicIndex)
        }
    }

    /**
     * Stores the caller's callback, jumps to the first item and requests a refresh; the callback
     * fires when the list or error observer runs.
     */
    override fun onResult(v: () -> Unit) {
        refreshCallback = v

        rvContent.scrollToPosition(0)
        viewModel.setQueryResult(true, dataList, FindStrategyCache.instance.getFindParameterIds())

    }

    // 动态点赞，通知到相同动态
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: PraiseDynamicEvent?) {
        // EventBus delivers this on a background thread, and a null event is ignored.
        event?.let {
            viewModel.updateLike(it.contentId, it.activeType)
        }
    }

    // 动态关注，通知到相同动态
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FollowDynamicEvent?) {
        event?.let {
            viewModel.markFollowed(it.contentId)
        }
    }

    /**
     * Also delivered off the main thread, like the praise event, while the follow and voice events
     * arrive on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: UpdateDynamicEvent?) {
        event?.let {
            viewModel.applyDynamicUpdate(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PlayVoiceEvent?) {
        event?.let {
            viewModel.updatePlayingPosition(it)
        }
    }

    private fun onFollowResult(result: BaseBean<*>?) {

    }

    private fun scrollAndRefresh() {
        rvContent?.scrollToPosition(0)

        // Scrolls to the first item before the delayed auto refresh starts, so the header
        // refreshes from the top of the list.
        refreshLayout?.autoRefresh(100)
    }

    /**
     * Reads dataList directly, so the item count and the bound rows always follow that shared
     * list.
     */
    private inner class DynamicAdapter : RecyclerView.Adapter<DynamicHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DynamicHolder {
            return DynamicHolder.create(parent, true, topicName, this)
        }

        override fun onBindViewHolder(holder: DynamicHolder, position: Int) {
            holder.bind(dataList[position], null, clickUserCallback, praiseCallback, reportCallback, followCallback, position)
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: DynamicHolder, position: Int, payloads: MutableList<Any>) {
            // A non-empty payload rebinds only the voice state; an empty one falls back to super,
            // which performs the full bind.
            if (payloads.isNotEmpty()) {
                holder.bindVoice(dataList[position])
            } else {
                super.onBindViewHolder(holder, position, payloads)
            }
        }

        override fun onViewAttachedToWindow(holder: DynamicHolder) {

            super.onViewAttachedToWindow(holder)
            // Skin and wall background are bound on attach and paired with stopSkinAnimations on
            // detach, so animations run only for visible rows.
            val index = holder.adapterPosition
            val userInfo = dataList[index].userInfo
            if (userInfo != null) {
                holder.bindDynamicSkin(userInfo.dynamicSkinId)
            }
            val gaoBaiWallBgUrl = dataList[index].gaoBaiWallBgUrl
            if (gaoBaiWallBgUrl != null) {
                holder.bindConfessionSvga(gaoBaiWallBgUrl) // 绑定墙纸背景
            }
        }

        override fun onViewDetachedFromWindow(holder: DynamicHolder) {
            super.onViewDetachedFromWindow(holder)
            holder.stopSkinAnimations()
        }
    }

    companion object

    /**
     * Each call observes a new LiveData from followUser, with the fragment itself as lifecycle
     * owner, and passes every result to onFollowResult.
     */
    private val followCallback: (bean: DynamicInfoBean?, position: Int) -> Unit = { bean, _ ->
        viewModel.followUser(bean?.userInfo?.uid.toString()).observe(this) {
            onFollowResult(it)
        }
    }
}

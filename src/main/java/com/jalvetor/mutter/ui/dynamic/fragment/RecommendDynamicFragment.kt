/*
 * Shows the recommended dynamics feed under the "发现" label as a RecyclerView list backed by
 * dynamicList, with pull-to-refresh, load-more and an empty or failed error view. lazyLoad wires
 * the views and the two log helpers, and every load then goes through viewModel.publishResult. The
 * LiveData observers in observeViewModel copy each result into dynamicList, place the publish
 * guide card and refresh the adapter. EventBus handlers either patch comments, deletions and the
 * guide card directly in the list, or forward like, follow, update and voice events to the view
 * model. The host triggers refreshes through onResult.
 */
package com.jalvetor.mutter.ui.dynamic.fragment

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.ContentReporter
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.fragment.BaseDbFragment
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.databinding.FragmentRecommendDynamicBinding
import com.jalvetor.mutter.databinding.ItemDynamicsGuideBinding
import com.jalvetor.mutter.ui.dynamic.bean.DynamicGuideBean
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.event.CloseDynamicGuideEvent
import com.jalvetor.mutter.ui.dynamic.event.DeleteCommentsSuccessEvent
import com.jalvetor.mutter.ui.dynamic.event.DynamicDeleteEvent
import com.jalvetor.mutter.ui.dynamic.event.FollowDynamicEvent
import com.jalvetor.mutter.ui.dynamic.event.PlayVoiceEvent
import com.jalvetor.mutter.ui.dynamic.event.PraiseDynamicEvent
import com.jalvetor.mutter.ui.dynamic.event.SendCommentsSuccessEvent
import com.jalvetor.mutter.ui.dynamic.event.UpdateDynamicEvent
import com.jalvetor.mutter.ui.dynamic.helper.DynamicFindLogHelper
import com.jalvetor.mutter.ui.dynamic.helper.DynamicLogHelper
import com.jalvetor.mutter.ui.dynamic.helper.FindStrategyCache
import com.jalvetor.mutter.ui.dynamic.helper.PublishGuideHelper
import com.jalvetor.mutter.ui.dynamic.helper.ResultCallback
import com.jalvetor.mutter.ui.dynamic.model.SquareRecommendViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.NetworkUtils
import com.jalvetor.mutter.utils.ToastUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The three constructor lambdas are handed unchanged to every DynamicHolder bind; the fragment
 * itself never invokes them.
 */
class RecommendDynamicFragment(
    private val clickUser: (Int, DynamicInfoBean) -> Unit,
    private val praise: (Int, Int, Int, Int) -> Unit,
    private val report: (DynamicInfoBean) -> Unit,
) : BaseDbFragment<FragmentRecommendDynamicBinding>(), ResultCallback {

    /**
     * Obtained with viewModels(), so it is scoped to this fragment rather than to the host
     * activity.
     */
    private val viewModel by viewModels<SquareRecommendViewModel>()

    /**
     * Created lazily on first access, which happens in lazyLoad when it is attached to
     * dynamicList's RecyclerView.
     */
    private val adapter by lazy { DynamicAdapter() }

    /**
     * The one backing list shared by the adapter, both log helpers and every publishResult call.
     * The observer refills it in place with clear and addAll rather than replacing it, so all of
     * these keep holding the same reference.
     */
    private val dynamicList = mutableListOf<DynamicInfoBean>()

    /**
     * Set by onResult and run on every later list or loading emission. It is never reset to null,
     * so it also runs again for load-more and retry results.
     */
    private var refreshDoneCallback: (() -> Unit)? = null

    /**
     * Both log helpers stay null until lazyLoad creates them, which is why every use goes through
     * ?.
     */
    private var logHelper: DynamicLogHelper? = null
    private var findLogHelper: DynamicFindLogHelper? = null

    /** 标记列表中是否已插入引导卡片，避免每次推荐流数据刷新后重复插入 */
    private var guideInserted = false

    /**
     * All setup happens here instead of in initViews. The order is: event bus, loading dialog,
     * adapter, scroll tracking, log helpers, observers, retry and load-more handlers, and finally
     * the first fresh fetch.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        registerEventBus()
        // Stays on screen until a list emission or a failed loading state dismisses it.
        FullScreenLoadingDialog.getInstance(context).show()
        mDatabind.dynamicRv.adapter = adapter
        mDatabind.dynamicRv.addOnScrollListener(scrollListener)
        logHelper = DynamicLogHelper()
        logHelper?.bind(
            null,
            mDatabind.dynamicRv,
            dynamicList,
            activity,
            "发现"
        )
        findLogHelper = DynamicFindLogHelper()
        findLogHelper?.bind(
            null,
            mDatabind.dynamicRv,
            mDatabind.refreshLayout,
            dynamicList,
            activity,
            "发现"
        )
        observeViewModel()

        // Retrying from the failed view starts a fresh load at once, with no network check, unlike
        // load-more below.
        mDatabind.errorView.setFailedCallback {
            FullScreenLoadingDialog.getInstance(context).show()
            viewModel.publishResult(
                isFresh = true,
                dataList = dynamicList,
                userIds = FindStrategyCache.instance.getFindParameterIds()
            )
        }
        // Load-more passes isFresh = false with the same list and strategy ids, so the view model
        // decides how to extend it.
        mDatabind.refreshLayout.setOnLoadMoreListener {
            if (NetworkUtils.isNetworkAvailable()) {
                viewModel.publishResult(
                    isFresh = false,
                    dataList = dynamicList,
                    userIds = FindStrategyCache.instance.getFindParameterIds()
                )
            } else {
                ToastUtils.showShortText(AppUtils.getString(R.string.no_network))
                // Without this call the load-more spinner would keep spinning, because no request
                // is made that could end it.
                mDatabind.refreshLayout.finishLoadMore()
            }
        }

        // The initial fresh load is issued last, after the observers and listeners are attached.
        viewModel.publishResult(
            isFresh = true,
            dataList = dynamicList,
            userIds = FindStrategyCache.instance.getFindParameterIds()
        )
    }

    /** 标记首次加载 */
    private var firstLoad = true

    /**
     * Each observer is tied to viewLifecycleOwner, so updates stop arriving once the fragment's
     * view is destroyed.
     */
    private fun observeViewModel() {
        viewModel.followState.observe(viewLifecycleOwner) {
            it?.apply {
                // isFirstLoad is true only on the very first emission and only when first is true.
                // On that emission trackRefresh receives false as its third argument; on every
                // later emission it receives true.
                val isFirstLoad = first && firstLoad
                if (second) {
                    ContentReporter.trackRefresh("发现", first, !isFirstLoad, true, null)
                } else {
                    ContentReporter.trackRefresh("发现", first, !isFirstLoad, false, "失败")
                }
            }
            // This runs even when the emitted value is null, so the first-load flag is consumed by
            // the first emission of any kind.
            firstLoad = false
        }
        // A new list ends both the full-screen loading and load-more. It then replaces the
        // contents, moves the guide card and redraws everything.
        viewModel.dynamicList.observe(viewLifecycleOwner) {
            FullScreenLoadingDialog.getInstance(context).dismiss()
            refreshDoneCallback?.invoke()
            mDatabind.refreshLayout.finishLoadMore()

            dynamicList.clear()
            dynamicList.addAll(it)

            // 推荐流会覆写整个 dynamicList，先移除上一次插入的引导卡片
            if (guideInserted) {
                // The guide card is the only item marked myFeedType 2; just the first such item is
                // removed.
                val index = dynamicList.indexOfFirst { item -> item.myFeedType == 2 }
                if (index != -1) {
                    dynamicList.removeAt(index)
                }
                guideInserted = false
            }
            // 列表数据更新后，按引导状态插入引导卡片
            if (PublishGuideHelper.shouldShowGuide() && dynamicList.size > 3) {
                guideInserted = true
                dynamicList.add(3, DynamicInfoBean().apply {
                    myFeedType = 2
                    localIsRead = true
                    dynamicGuideBean = PublishGuideHelper.guideBean
                })
            }

            adapter.notifyDataSetChanged()
            // An empty result shows the empty state. A non-empty one hides the error view and
            // restarts both exposure loggers on the new contents.
            if (dynamicList.isEmpty()) {
                mDatabind.errorView.showEmpty()
                mDatabind.errorView.visibility = View.VISIBLE
            } else {
                mDatabind.errorView.visibility = View.GONE
                logHelper?.rescheduleLog()
                findLogHelper?.refresh()
            }
            // Load-more is turned back on here because a failed load with an empty list turns it
            // off.
            mDatabind.refreshLayout.setEnableLoadMore(true)

            FullScreenLoadingDialog.getInstance(context).dismiss()
        }
        // Receives whether the last request failed. Both the refresh and load-more indicators are
        // ended either way.
        viewModel.loadingState.observe(viewLifecycleOwner) { failed ->
            refreshDoneCallback?.invoke()
            mDatabind.refreshLayout.finishLoadMore()
            mDatabind.refreshLayout.finishRefresh()
            // The failed view is shown only when nothing is displayed yet; a failure with items
            // already on screen leaves the list visible.
            if (dynamicList.isEmpty() && failed) {
                mDatabind.errorView.showFailed()
                mDatabind.errorView.visibility = View.VISIBLE
                mDatabind.refreshLayout.setEnableLoadMore(false)
            }
            if (failed) {
                // Resetting to false fires this observer once more with failed = false, which only
                // ends the indicators again.
                viewModel.loadingState.postValue(false)
                FullScreenLoadingDialog.getInstance(context).dismiss()
            }
        }
        viewModel.updateState.observe(viewLifecycleOwner) {
            if (it == true) {
                // Used after the view model changes items in place, such as like or follow state,
                // which requires a full redraw.
                adapter.notifyDataSetChanged()
            }
        }
        viewModel.selectedPosition.observe(viewLifecycleOwner) {
            if (it != null) {
                // The "voice" payload sends every row through the payload overload of
                // onBindViewHolder, which rebinds only the voice part.
                adapter.notifyItemRangeChanged(0, adapter.itemCount, "voice")
            }
        }
    }

    /**
     * Entry point for the host's refresh. It keeps the callback to run when the result or a
     * failure arrives, scrolls to the top and asks for a fresh list.
     */
    override fun onResult(onRefreshDone: () -> Unit) {
        refreshDoneCallback = onRefreshDone
        mDatabind.dynamicRv.scrollToPosition(0)
        viewModel.publishResult(
            isFresh = true,
            dataList = dynamicList,
            userIds = FindStrategyCache.instance.getFindParameterIds()
        )
    }

    /**
     * Rows come directly from dynamicList by position. View type 2 is the guide card and 0 is a
     * normal dynamic.
     */
    private inner class DynamicAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return dynamicList.size
        }

        override fun getItemViewType(position: Int): Int {
            return if (dynamicList[position].myFeedType == 2)
                2
            else 0
        }


        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is DynamicHolder) {
                holder.bind(
                    dynamicList[position],
                    {
                        // This refresh callback, given to each row, scrolls to the top and then
                        // reloads fresh, just like onResult but without a completion callback.
                        mDatabind.dynamicRv.scrollToPosition(0)
                        viewModel.publishResult(
                            isFresh = true,
                            dataList = dynamicList,
                            userIds = FindStrategyCache.instance.getFindParameterIds()
                        )
                    },
                    clickUser,
                    praise,
                    report,
                    { t, p ->
                        viewModel.followUser(t?.userInfo?.uid.toString()).observe(this@RecommendDynamicFragment) {

                        }
                    },
                    position
                )
            } else if (holder is DynamicGuideHolder) {
                holder.bind(dynamicList[position])
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return if (viewType == 2) {
                val binding: ItemDynamicsGuideBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_dynamics_guide, parent, false
                )
                DynamicGuideHolder(binding, 1)
            } else {
                // Normal rows are built with the share button shown. The activity is cast to
                // AppCompatActivity, so a host of any other type would throw here.
                DynamicHolder.create(parent, true, "发现", this@DynamicAdapter).apply {
                    setShareVisible(true)
                    setActivity(activity as AppCompatActivity?)
                }
            }
        }

        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            super.onViewAttachedToWindow(holder)
            // The skin and confession animation are set when the row becomes visible, not when it
            // is bound, and are stopped again in onViewDetachedFromWindow.
            val position = holder.adapterPosition
            if (holder is DynamicHolder) {
                dynamicList[position].userInfo?.dynamicSkinId?.let {
                    holder.bindDynamicSkin(it)
                }
                dynamicList[position].gaoBaiWallBgUrl?.let {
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

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int,
            payloads: List<Any>
        ) {
            // Any non-empty payload is treated as a voice update for normal rows. Empty payloads,
            // and all guide rows, fall back to the full two-argument bind.
            if (holder is DynamicHolder && payloads.isNotEmpty()) {
                holder.bindVoice(dynamicList[position])
            } else {
                super.onBindViewHolder(holder, position, payloads)
            }
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Holds the first and last visible positions from the last time any new exposure was
        // counted. It starts at 0..0, so row 0 counts as already seen.
        val visibleRange = intArrayOf(0, 0)
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val lm = recyclerView.layoutManager
            if (lm is LinearLayoutManager) {
                // Both positions are adapter indices in dynamicList, including the guide card's
                // position.
                val currentFirstVisiblePosition = lm.findFirstVisibleItemPosition()
                val currentLastVisiblePosition = lm.findLastVisibleItemPosition()
                // 与上次记录的可见范围重叠时，只统计新增的可见条目
                val newlyVisibleCount: Int
                // The ranges do not overlap. For example, a new range of 10..14 gives 14 - 10 + 1
                // = 5.
                if (currentFirstVisiblePosition > visibleRange[1] || currentLastVisiblePosition < visibleRange[0]) {
                    newlyVisibleCount =
                        currentLastVisiblePosition - currentFirstVisiblePosition + 1
                } else {
                    // When the ranges overlap, the count is the size of their union minus the size
                    // of the last recorded range. For example, from 0..4 to 2..7 the union is 0..7
                    // = 8 and the last size is 5, so 3 rows are new. The first scroll from 0..0 to
                    // 0..4 gives 5 - 1 = 4.
                    val lastRecordCount = visibleRange[1] - visibleRange[0] + 1
                    val currentCount =
                        visibleRange[1].coerceAtLeast(currentLastVisiblePosition) -
                            visibleRange[0].coerceAtMost(currentFirstVisiblePosition) + 1
                    val deltaCount = currentCount - lastRecordCount
                    newlyVisibleCount = deltaCount
                }
                // The range is saved only when something new appeared. Shrinking to 3..6 inside
                // 2..7 gives 6 - 6 = 0, so 2..7 stays recorded.
                if (newlyVisibleCount > 0) {
                    visibleRange[0] = currentFirstVisiblePosition
                    visibleRange[1] = currentLastVisiblePosition
                    // One feed_show event is reported for each newly visible row, not one per
                    // scroll callback.
                    repeat(newlyVisibleCount) {
                        EventTracker.report(
                            recyclerView.context,
                            "feed_show",
                            "page_from",
                            "recommend_list"
                        )
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(sendCommentsSuccessEvent: SendCommentsSuccessEvent?) {
        // Only comments whose commentType is 10 are handled. Every item whose content id matches
        // is updated, so duplicated dynamics in the list all receive the comment.
        if (sendCommentsSuccessEvent != null && sendCommentsSuccessEvent.comment != null && sendCommentsSuccessEvent.comment.commentType == 10) {
            val list = mutableListOf<DynamicInfoBean>()
            for (d in dynamicList) {
                if (d.content.id == sendCommentsSuccessEvent.comment.contentId) {
                    list.add(d)
                }
            }
            if (list.isNotEmpty()) {
                list.forEach { d ->
                    d.comment = d.comment ?: mutableListOf()
                    // The new comment goes at the front of each matching item's comment list,
                    // which is created first if it was null.
                    d.comment.add(0, sendCommentsSuccessEvent.comment)
                }
                adapter.notifyDataSetChanged()
            }

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(deleteCommentsSuccessEvent: DeleteCommentsSuccessEvent?) {
        // This mirrors the send handler: the same type-10 filter and the same content-id match,
        // across all duplicates.
        if (deleteCommentsSuccessEvent != null && deleteCommentsSuccessEvent.comment != null && deleteCommentsSuccessEvent.comment.commentType == 10) {
            val list = mutableListOf<DynamicInfoBean>()
            for (d in dynamicList) {
                if (d.content.id == deleteCommentsSuccessEvent.comment.contentId) {
                    list.add(d)
                }
            }
            if (list.isNotEmpty()) {
                list.forEach { d ->
                    if (d.comment == null || d.comment.isNullOrEmpty()) {
                        return@forEach
                    }

                    // Removes every comment whose commentId matches, so a comment that appears
                    // more than once disappears entirely.
                    d.comment.removeAll { ci -> ci.commentId == deleteCommentsSuccessEvent.comment.commentId }

                }
                adapter.notifyDataSetChanged()
            }

        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DynamicDeleteEvent) {
        // Removes only the first item whose content id matches.
        val localList: MutableList<DynamicInfoBean> = dynamicList
        for ((i, p) in localList.withIndex()) {
            if (p.content?.id == event.contentId) {
                localList.removeAt(i)
                adapter.notifyDataSetChanged()
                // Breaking right after removeAt is required. Continuing the withIndex loop over a
                // list that has just been changed would fail on the next step.
                break
            }
        }
    }

    /** 收到引导数据后，按引导状态决定插入或移除引导卡片 */
    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DynamicGuideBean) {
        // Nothing happens when the list has three items or fewer. There, the card's place at index
        // 3 would not exist.
        if (dynamicList.size > 3) {
            val exist = dynamicList.indexOfFirst { it.myFeedType == 2 }
            if (PublishGuideHelper.shouldShowGuide()) {
                if (exist == -1) {
                    guideInserted = true
                    // The card inserted here uses the event itself as its guide data, while the
                    // list observer uses PublishGuideHelper.guideBean.
                    dynamicList.add(3, DynamicInfoBean().apply {
                        myFeedType = 2
                        localIsRead = true
                        dynamicGuideBean = event
                    })
                    adapter.notifyDataSetChanged()
                }
            } else if (exist != -1) {
                // guideInserted is left true here. The next list emission then finds no card and
                // simply clears the flag.
                dynamicList.removeAt(exist)
                adapter.notifyDataSetChanged()
            }
        }
    }

    /** 收到关闭引导通知后移除该卡片 */
    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CloseDynamicGuideEvent) {
        // Unlike the guide-data handler, this removes the card whatever the list size is.
        val idx = dynamicList.indexOfFirst { it.myFeedType == 2 }
        if (idx != -1) {
            dynamicList.removeAt(idx)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * BACKGROUND delivery means a post from the main thread reaches this handler on EventBus's
     * background thread, and the view model call runs on that thread too.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(dynamicLike: PraiseDynamicEvent?) {
        dynamicLike?.let {
            viewModel.updateLikeState(dynamicLike.contentId, dynamicLike.activeType)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(dynamicFollow: FollowDynamicEvent?) {
        dynamicFollow?.let {
            viewModel.updateFollowState(dynamicFollow.contentId)
        }
    }

    /**
     * Delivered off the main thread like the praise handler, so onUpdateDynamic must not touch
     * views directly.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(updateDynamicEvent: UpdateDynamicEvent?) {
        updateDynamicEvent?.let {
            viewModel.onUpdateDynamic(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(playVoiceEvent: PlayVoiceEvent?) {
        // The view model handles playback; the rows are redrawn through the selectedPosition
        // observer's "voice" payload.
        playVoiceEvent?.let {
            viewModel.onPlayVoice(it)
        }
    }

    /**
     * The layout whose views (dynamicRv, refreshLayout and errorView) are reached through
     * mDatabind.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_recommend_dynamic
    }

    /**
     * Left empty, because every view is wired in lazyLoad instead.
     */
    override fun initViews() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Shows a paged list of dynamics for one topic, fed by LiveData from TopicViewModel. The first
 * page is requested once, on the first onResume, behind a full-screen loading dialog; later pages
 * come from the refresh layout's load-more. Each result replaces dynamicList, which the adapter
 * reads directly and which is passed into every postDynamics call. EventBus events are forwarded
 * to view-model updates, whose LiveData then trigger either a voice-only partial redraw or a full
 * redraw. When the host is a TopicDetailsActivity, the fragment also pushes topic info to it and
 * clears its pending refresh after each load.
 */
package com.jalvetor.mutter.ui.dynamic.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.ui.dynamic.activity.TopicDetailsActivity
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.bean.TopicInfo
import com.jalvetor.mutter.ui.dynamic.dialog.ReportDialog
import com.jalvetor.mutter.ui.dynamic.event.DynamicDeleteEvent
import com.jalvetor.mutter.ui.dynamic.event.FollowDynamicEvent
import com.jalvetor.mutter.ui.dynamic.event.PlayVoiceEvent
import com.jalvetor.mutter.ui.dynamic.event.PraiseDynamicEvent
import com.jalvetor.mutter.ui.dynamic.event.UpdateDynamicEvent
import com.jalvetor.mutter.ui.dynamic.model.TopicViewModel
import com.jalvetor.mutter.ui.personalcenter.activity.ReportPerActivity
import com.jalvetor.mutter.ui.personalcenter.fragment.GiftFragmentHelper
import com.jalvetor.mutter.utils.RoomNavigator
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_topic_dynamic.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TopicDynamicFragment(val topicId: Int?, private val topicType: Int) : BaseFragment(),
    OnRefreshLoadMoreListener {
    companion object

    private val viewModel: TopicViewModel by viewModels()
    /**
     * The adapter's only backing list: it is replaced in onDataLoaded and shrunk by delete events,
     * and is also handed to the view model on every page request.
     */
    private val dynamicList = ArrayList<DynamicInfoBean>()
    private val adapter by lazy { TopicAdapter() }
    override fun getLayoutId(): Int {
        return R.layout.fragment_topic_dynamic
    }

    override fun initViews() {
        // Registers the @Subscribe handlers at the bottom of the class so they receive events.
        registerEventBus()
        rvContent.adapter = adapter
        // Only load-more is wired up; onRefresh has an empty body, so a pull-to-refresh triggers
        // no request here.
        refreshLayout.setOnLoadMoreListener(this)
        activity?.let {
            if (it is TopicDetailsActivity) {
                it.bindTopicInfo()
            }
        }

        // Retrying from the error layout always reloads from the first page.
        errorLayout.setFailedCallback {
            loadFirstPage()
        }
        viewModel.dynamics.observe(
            viewLifecycleOwner
        ) { it ->
            onDataLoaded(it)
        }
        // onEmptyResult has an empty body, so updates from loadingFlag change nothing on screen.
        viewModel.loadingFlag.observe(viewLifecycleOwner){
            onEmptyResult(it)
        }
        // emptyState is what ends a request in the UI: it stops the load-more spinner and
        // dismisses the loading dialog.
        viewModel.emptyState.observe(viewLifecycleOwner) {
            onRequestFinished(it)
        }
        viewModel.updateChanged.observe(viewLifecycleOwner) {
            onLikeChanged(it)
        }
        viewModel.topicInfo.observe(viewLifecycleOwner) {
            onTopicInfo(it)
        }
        viewModel.position.observe(viewLifecycleOwner) {
            onVoicePlayed(it)
        }

    }

    /**
     * The position's value is unused; any non-null value rebinds every item with the "voice"
     * payload, so each holder runs bindVoice instead of a full bind.
     */
    private fun onVoicePlayed(pos: Int?) {
        pos?.let {
            adapter.notifyItemRangeChanged(0, adapter.itemCount, "voice")
        }

    }

    private fun onTopicInfo(topicInfo: TopicInfo) {
        activity?.let {
            if (it is TopicDetailsActivity) {
                it.loadTopicInfo(topicInfo)
            }
        }
    }

    private fun onLikeChanged(it: Boolean?) {
        // Only true forces a full redraw; false or null are ignored.
        if (it == true) {
            adapter.notifyDataSetChanged()
        }
    }


    /**
     * Makes sure only the first onResume loads data, so coming back to the fragment does not
     * reload the list.
     */
    private var firstLoad = true

    override fun onResume() {
        super.onResume()
        if (firstLoad) {
            FullScreenLoadingDialog.getInstance(context).show()
            viewModel.postDynamics(true, dynamicList, topicId, topicType)
            firstLoad = false
        }
    }

    override fun onPause() {
        super.onPause()
    }

    private fun loadFirstPage() {
        // true marks a first-page request.
        viewModel.postDynamics(true, dynamicList, topicId, topicType)
        FullScreenLoadingDialog.getInstance(context).show()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // false marks a follow-up page request.
        viewModel.postDynamics(false, dynamicList, topicId, topicType)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {

    }

    fun scrollToTop() {
        rvContent?.apply {
            scrollToPosition(0)
        }
    }

    private inner class TopicAdapter : RecyclerView.Adapter<DynamicHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DynamicHolder {
            // Every holder is built in topic mode, and it gets a topic id only when topicId is
            // non-null.
            return DynamicHolder.create(parent, false, "话题聚合页", this).apply {
                setTopicMode(true)
                topicId?.let {
                    setTopicId(it)
                }
            }
        }

        override fun onBindViewHolder(holder: DynamicHolder, position: Int) {
            holder.bind(
                dynamicList[position],
                null,
                voiceCallback,
                operateCallback,
                reportCallback,
                followCallback,
                position
            )
        }

        override fun getItemCount(): Int {
            return dynamicList.size
        }


        override fun onBindViewHolder(
            holder: DynamicHolder,
            position: Int,
            payloads: List<Any?>
        ) {
            // Any non-empty payload (only "voice" is sent in this file) refreshes just the voice
            // part; otherwise super falls through to the full two-argument bind.
            if (payloads.isNotEmpty()) {
                holder.bindVoice(dynamicList[position])
            } else {
                super.onBindViewHolder(holder, position, payloads)
            }
        }

        override fun onViewAttachedToWindow(holder: DynamicHolder) {
            super.onViewAttachedToWindow(holder)
            // The bean is looked up by the holder's position at attach time. The skin and
            // confession animations start only when userInfo or gaoBaiWallBgUrl is non-null, and
            // onViewDetachedFromWindow stops them.
            val pos = holder.adapterPosition
            dynamicList[pos].userInfo?.let {
                holder.bindDynamicSkin(it.dynamicSkinId)
            }
            dynamicList[pos].gaoBaiWallBgUrl?.let {
                holder.bindConfessionSvga(it)
            }
        }

        override fun onViewDetachedFromWindow(holder: DynamicHolder) {
            super.onViewDetachedFromWindow(holder)
            holder.stopSkinAnimations()
        }

    }

    /**
     * Content categories 4, 5 and 6 open the personal centre with last argument 1, and every other
     * case uses 0. For example, category 5 gives 1, while a null bean or content gives a null
     * category, which is not in the list, so it gives 0.
     */
    private val voiceCallback: (Int, DynamicInfoBean?) -> Unit = { pos, it ->
        if (it?.content?.category in arrayListOf(4, 5, 6)) {
            RoomNavigator.openPersonalCenterInPageWithType(activityHelper, pos, 0, 1)
        } else {
            RoomNavigator.openPersonalCenterInPageWithType(activityHelper, pos, 0, 0)
        }
    }

    /**
     * When the current user's own uid meets activeType 1, the helper is called first, and the
     * praise request is sent in every case, with pos passed for both of its first two parameters.
     */
    private val operateCallback: (pos: Int, uid: Int, contentId: Int, activeType: Int) -> Unit =
        { pos, uid, contentId, activeType ->
            if (uid == UserSessionManager.instance.uid && activeType == 1) {
                GiftFragmentHelper.doNothing()
            }
            viewModel.praiseDynamics(pos, pos, uid, contentId, activeType)
        }
    private var reportDialog: ReportDialog? = null
    /**
     * Null beans are ignored. The dialog is created once and reused, and its listener is replaced
     * on each tap, so confirming always reports the most recently tapped bean.
     */
    private val reportCallback: (DynamicInfoBean?) -> Unit = { bean ->
        if (bean != null) {
            if (reportDialog == null) {
                reportDialog = activity?.let { activity ->
                    ReportDialog(activity)
                }
            }
            reportDialog!!.setListener {
                startReport(bean)
            }
            reportDialog!!.show()
        }
    }

    private fun startReport(bean: DynamicInfoBean?) {
        // Nothing is started when the bean or its content is null; the user and content ids are
        // passed as strings.
        bean?.content?.let {
            val bundle = Bundle()
            bundle.putString("DATA_ID", it.userId.toString())
            bundle.putString("CONTENT_ID", it.id.toString())
            bundle.putInt("DATA_TYPE", 20)
            activityHelper.startActivityWithBundle(ReportPerActivity::class.java, bundle)
        }
    }

    /**
     * Follows the bean's author by uid string and observes the returned LiveData with the fragment
     * as owner; the result handler does nothing.
     */
    private val followCallback: (DynamicInfoBean?, Int) -> Unit = { bean, uid ->
        viewModel.followUser(
            bean?.userInfo?.uid.toString()
        ).observe(this) {
            onFollowResult(it)
        }
    }

    private fun onFollowResult(bean: BaseBean<*>?) {}

    /**
     * Ends a request the same way onDataLoaded does, but without touching the list.
     */
    private fun onRequestFinished(loading: Boolean?) {
        refreshLayout.finishLoadMore()
        activity?.let {
            if (it is TopicDetailsActivity){
                it.clearPendingRefresh()
            }
        }
        FullScreenLoadingDialog.getInstance(context).dismiss()
    }

    private fun onEmptyResult(empty: Boolean?) {

    }

    private fun onDataLoaded(it: List<DynamicInfoBean>) {
        refreshLayout.finishLoadMore()
        activity?.let {
            if (it is TopicDetailsActivity){
                it.clearPendingRefresh()
            }
        }
        // The list is replaced wholesale with whatever the view model emits, not appended to, and
        // then fully redrawn.
        dynamicList.clear()
        dynamicList.addAll(it)
        adapter.notifyDataSetChanged()

        // An empty result shows the error layout's empty view; load-more is re-enabled on every
        // delivery.
        if (dynamicList.isEmpty()) {
            errorLayout.showEmpty()
        } else {
            errorLayout.hide()
        }
        refreshLayout.setEnableLoadMore(true)
        FullScreenLoadingDialog.getInstance(context).dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Praise events are handled on a background thread and forward the content id and active type
     * to the view model.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: PraiseDynamicEvent?) {
        event?.let {
            viewModel.updateLiked(it.contentId, it.activeType)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FollowDynamicEvent?) {
        // Follow events arrive on the main thread and mark the content as followed.
        event?.let {
            viewModel.markFollowed(it.contentId)
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: UpdateDynamicEvent?) {
        event?.let {
            viewModel.onDynamicUpdated(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PlayVoiceEvent?) {
        // Play-voice events update the view model's play position, which reaches onVoicePlayed
        // through the position observer.
        event?.let {
            viewModel.updatePlayPosition(it)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DynamicDeleteEvent) {
        // Only the first item with a matching content id is removed; when nothing matches (-1),
        // the list and adapter are left untouched.
        val index = dynamicList.indexOfFirst { it.content?.id == event.contentId }
        if (index != -1) {
            dynamicList.removeAt(index)
            adapter.notifyDataSetChanged()
        }
    }
}

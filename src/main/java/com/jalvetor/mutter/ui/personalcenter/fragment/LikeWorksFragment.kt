/*
 * Shows the user's liked works as a paged list and keeps that list in step with like, unlike,
 * delete and hide events from EventBus. The first page loads on the first onResume behind a
 * full-screen loading dialog, and load-more fetches the pages after it. dataList is the same list
 * the adapter holds, and every change to it is followed by notifyDataSetChanged. The running
 * totalCount goes to the host PersonalCenterActivity through updateTotalCount after each change,
 * but only when it is not negative.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment

import android.content.Intent
import android.view.View
import androidx.fragment.app.viewModels
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.base.fragment.BaseDbFragment
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.databinding.FragmentLikeWorksBinding
import com.jalvetor.mutter.ui.dynamic.activity.WorksDetailActivity
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.event.DynamicDeleteEvent
import com.jalvetor.mutter.ui.dynamic.event.DynamicWorkHiddenEvent
import com.jalvetor.mutter.ui.dynamic.event.PraiseDynamicEvent
import com.jalvetor.mutter.ui.home.activity.HomeActivity
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity
import com.jalvetor.mutter.ui.personalcenter.adapter.LikeWorksAdapter
import com.jalvetor.mutter.ui.personalcenter.bean.UserDynamicBean
import com.jalvetor.mutter.ui.personalcenter.model.LikeWorksViewModel
import com.jalvetor.mutter.utils.ViewClickUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *  喜欢的作品
 */
class LikeWorksFragment : BaseDbFragment<FragmentLikeWorksBinding>() {
    companion object {
        fun newInstance(): LikeWorksFragment {
            return LikeWorksFragment()
        }
    }

    // 已被删除 待复原的item 记录
    private var removedBean: DynamicInfoBean? = null

    // 作品总数
    private var totalCount : Int = 0

    private val viewModel: LikeWorksViewModel by viewModels()
    private var adapter: LikeWorksAdapter? = null
    /**
     * The adapter is given this same instance, so later adds and removals show up in the list
     * after notifyDataSetChanged.
     */
    private var dataList: MutableList<DynamicInfoBean> = arrayListOf()

    /**
     * The page index starts at 1. loadNextPage raises it before the request, and handleNextPage
     * lowers it again when the result is null.
     */
    private var pageNum = 1

    /**
     * Only sets up views and the subscription here; the list itself loads in onResume. The like
     * count is fetched early only when the host is PersonalCenterActivity and its tabNewType is
     * not 1.
     */
    override fun initViews() {
        registerEventBus()

        adapter = LikeWorksAdapter(dataList)
        // Opens the detail screen only when both the bean and its content are non-null, and passes
        // the content id.
        adapter?.itemClickListener = { dynamicInfoBean ->
            if (dynamicInfoBean != null) {
                dynamicInfoBean.content?.let {
                    WorksDetailActivity.startWithInfo(
                        this@LikeWorksFragment.context,
                        dynamicInfoBean, it.id, "个人主页作品喜欢",false
                    )
                }
            }
        }
        binding.rvLikeWorks.adapter = adapter

        binding.srlLikeWorks.apply {
            // Only load-more is wired. The list reloads through loadFirstPage, from onResume or a
            // hidden-work event.
            setOnLoadMoreListener { onRefreshLoadMore(it) }
        }

        ViewClickUtils.throttleClick(binding.tvPublish) {
            openHome(it)
        }

        val activity = activity
        if (activity is PersonalCenterActivity) {
            if (activity.tabNewType != 1)
                loadLikeCount()
        }
    }

    /**
     * Resets to page 1, and handleFirstPage replaces the whole list with the result.
     */
    private fun loadFirstPage(){
        pageNum = 1
        viewModel.getUserLikeContent(pageNum).observe(this){
            handleFirstPage(it)
        }
    }

    /**
     * Stays true until the first onResume. While it is true, a praise event also fetches the like
     * count from the server.
     */
    private var firstLoad = true

    private fun handleFirstPage(result: UserDynamicBean?){
        // Dismisses the dialog shown in onResume. This also runs on reloads from a hidden-work
        // event, when no dialog was shown.
        activity?.let { FullScreenLoadingDialog.getInstance(it).dismiss() }
        // Clears first, so a null result leaves the list empty rather than stale.
        dataList.clear()
        result?.contentList?.let { dataList.addAll(it) }
        // A null totalNum keeps the previous count.
        result?.totalNum?.let {
            totalCount = it
            updateTotalCount(totalCount)
        }
        updateEmptyView()
        adapter?.notifyDataSetChanged()
    }

    private fun loadLikeCount(){
        viewModel.getUserLikeWorksCount(UserSessionManager.instance.uid.toString()).observe(this){
            handleLikeCount(it)
        }
    }

    private fun handleLikeCount(result: UserDynamicBean?) {
        result?.likeContentNum?.let {
            totalCount = it
            updateTotalCount(totalCount)
        }
    }

    private fun loadNextPage(){
        pageNum++
        viewModel.getUserLikeContent(pageNum).observe(this){
            handleNextPage(it)
        }
    }

    private fun handleNextPage(result: UserDynamicBean?){
        // Stops the load-more spinner before anything else, so it ends even when the result is
        // null.
        binding.srlLikeWorks.finishLoadMore()
        // A null result counts as a failed page, so the index goes back. For example, a failed
        // request for page 3 sets pageNum back to 2, and the next load-more asks for page 3 again.
        // A non-null result with an empty list keeps the advanced index.
        if (result == null) pageNum--
        result?.contentList?.let { dataList.addAll(it) }
        result?.totalNum?.let {
            totalCount = it
            updateTotalCount(totalCount)
        }
        adapter?.notifyDataSetChanged()
    }

    private fun onRefreshLoadMore(
        refreshLayout: RefreshLayout
    ) {
        loadNextPage()
    }

    /**
     * 打开首页
     */
    private fun openHome(view: View) {
        // Does nothing when the fragment is not attached to an activity.
        activity?.let {
            val intent = Intent()
            intent.setClass(it, HomeActivity::class.java)
            intent.putExtra("TAB_POSITION", 0)
            intent.putExtra("TAB_SECOND_TYPE", "video")
            startActivity(intent)
        }
    }

    /**
     * Runs on the main thread, so dataList and the adapter are only touched from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(praiseDynamicEvent: PraiseDynamicEvent?) {
        if (praiseDynamicEvent == null) {
            return
        }
        // 事件类型 2:取消点赞，其余为点赞
        if (praiseDynamicEvent.activeType == 2) {
            // Finds the first item whose content id matches, and remembers it in removedBean so a
            // later like event can restore it.
            var delPosition = -1;
            for (item in dataList) {
                if (item.content.id == praiseDynamicEvent.contentId) {
                    removedBean = item
                    delPosition = dataList.indexOf(item)
                    break
                }
            }

            // When no item matches, nothing changes and removedBean keeps its previous value.
            if (delPosition >= 0) {
                dataList.removeAt(delPosition)
                totalCount--
                updateTotalCount(totalCount)
                adapter?.notifyDataSetChanged()
            }
        } else {
            // A like event with no dynamicInfo restores the remembered item at the top. Only one
            // item is remembered, so a second unlike replaces the first.
            if (praiseDynamicEvent.dynamicInfo == null) {
                if (removedBean != null) {
                    dataList.add(0, removedBean!!)
                    removedBean = null
                    totalCount++
                    updateTotalCount(totalCount)
                    adapter?.notifyDataSetChanged()
                }
            } else {
                // With dynamicInfo present, that bean is put at index 0.
                praiseDynamicEvent.dynamicInfo?.let { dataList.add(0, it) }
                totalCount++
                updateTotalCount(totalCount)
                adapter?.notifyDataSetChanged()
            }
        }
        if (firstLoad) {
            loadLikeCount()
        }
        updateEmptyView()
    }

    private fun updateEmptyView() {
        if (dataList.isEmpty()) {
            binding.srlLikeWorks.setEnableLoadMore(false)
            binding.lyNoDate.visibility = View.VISIBLE
        } else {
            binding.srlLikeWorks.setEnableLoadMore(true)
            binding.lyNoDate.visibility = View.GONE
        }
    }

    /**
     * firstLoad is an instance field, so the dialog and the first page load happen once per
     * fragment instance.
     */
    override fun onResume() {
        super.onResume()
        if (firstLoad) {
            firstLoad = false
            activity?.let { FullScreenLoadingDialog.getInstance(it).show() }
            loadFirstPage()
        }
    }

    /**
     * Matches by content id just like an unlike, but does not set removedBean, so a deleted item
     * cannot come back through a later like event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: DynamicDeleteEvent) {
        var delPosition = -1;
        for (item in dataList) {
            if (item.content.id == bean.contentId) {
                delPosition = dataList.indexOf(item)
                break
            }
        }
        if (delPosition >= 0) {
            dataList.removeAt(delPosition)
            totalCount--
            updateTotalCount(totalCount)
            adapter?.notifyDataSetChanged()
        }
        updateEmptyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(statusEvent: DynamicWorkHiddenEvent) {
        // Reloads page 1 from the server, which replaces the list and resets pageNum.
        loadFirstPage()
    }

    /**
     * Negative counts are dropped. For example, an unlike that takes totalCount from 0 to -1 does
     * not reach the activity.
     */
    private fun updateTotalCount(count: Int) {
        val activity = activity
        if (activity is PersonalCenterActivity) {
            if (count >= 0) activity.updateGroupWorksCount(count)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_like_works;
    }
}

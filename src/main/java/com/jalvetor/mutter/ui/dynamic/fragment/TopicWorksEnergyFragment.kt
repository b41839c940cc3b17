/*
 * Shows a topic's works energy ranking as a paged list with a follow button that updates at once.
 * The first onResume shows a full-screen loading dialog and asks the view model for a refresh
 * page, and each load-more asks for a further page. Results reach onItemsLoaded, which replaces or
 * extends the items list the adapter reads and switches between the list and the error view.
 * Pull-to-refresh is wired to this fragment but does nothing.
 */
package com.jalvetor.mutter.ui.dynamic.fragment

import androidx.fragment.app.viewModels
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.fragment.BaseDbFragment
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.network.api.FriendApi
import com.jalvetor.mutter.databinding.FragmentTopicWorksEnergyBinding
import com.jalvetor.mutter.ui.dynamic.activity.TopicDetailsActivity
import com.jalvetor.mutter.ui.dynamic.activity.WorksDetailActivity
import com.jalvetor.mutter.ui.dynamic.adapter.TopicWorksEnergyAdapter
import com.jalvetor.mutter.ui.dynamic.bean.DynamicEnergyRankInfo
import com.jalvetor.mutter.ui.dynamic.model.TopicWorksEnergyViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class TopicWorksEnergyFragment(
    private val topicId: Int?,
    private val sourceType: Int
) : BaseDbFragment<FragmentTopicWorksEnergyBinding>(), OnRefreshLoadMoreListener {

    private val viewModel by viewModels<TopicWorksEnergyViewModel>()

    /**
     * The adapter is built over this same list, so every change to it is followed by a notify
     * call.
     */
    private val items = ArrayList<DynamicEnergyRankInfo>()

    private val adapter by lazy {
        TopicWorksEnergyAdapter(items)
    }

    private var firstLoad = true

    override fun getLayoutId() = R.layout.fragment_topic_works_energy

    override fun initViews() {
        mDatabind.recyclerView.adapter = adapter
        adapter.onContentClick = {
            WorksDetailActivity.startWithId(activity, it, "作品能量榜")
        }
        // index is the row position at click time; the error path finds the row again with indexOf
        // because the list may have been cleared or extended before the request fails.
        adapter.onFollowClick = { talentId, index ->
            val item = items[index]
            val oldStatus = item.followStatus
            FriendApi.addFollowApply(talentId, 0, object : ApiObserver<Any>() {
                override fun onSuccess(data: Any?) {
                }

                override fun onError(e: ApiException) {
                    item.followStatus = oldStatus
                    val pos = items.indexOf(item)
                    if (pos >= 0) adapter.notifyItemChanged(pos)
                }

            })
            // The follow flag is set before the request finishes, and a failed request restores
            // the earlier flag on the row.
            items[index].followStatus = 1
            adapter.notifyItemChanged(index)
        }
        mDatabind.smartRefreshLayout.setOnRefreshLoadMoreListener(this)
    }


    fun scrollToTop() {
        mDatabind.recyclerView?.scrollToPosition(0)
    }

    private fun loadItems(loadRefresh: Boolean) {
        // The flag goes to the view model and also decides in onItemsLoaded whether the list is
        // replaced or extended.
        viewModel.queryWorkEnergy(topicId, loadRefresh).observe(this) {
            @Suppress("UNCHECKED_CAST")
            onItemsLoaded(loadRefresh, it as List<DynamicEnergyRankInfo>?)
        }
    }

    private fun onItemsLoaded(loadRefresh: Boolean, list: List<DynamicEnergyRankInfo>?) {
        // Called on both paths; it ends the footer spinner after a load-more.
        mDatabind.smartRefreshLayout.finishLoadMore()
        if (loadRefresh) {
            // Only the refresh path dismisses the dialog opened in onResume and, when the host is
            // TopicDetailsActivity, calls its clearPendingRefresh.
            FullScreenLoadingDialog.getInstance(context).dismiss()
            (activity as? TopicDetailsActivity)?.clearPendingRefresh()
            items.clear()
            // A null result counts as an empty page, so a refresh that gets null clears all rows
            // and shows the error view.
            items.addAll(list ?: arrayListOf())
            adapter.notifyDataSetChanged()
        } else {
            items.addAll(list ?: arrayListOf())
            adapter.notifyDataSetChanged()
        }
        // The check uses the merged list, so an empty later page keeps the earlier rows on screen.
        if (items.isEmpty()) {
            mDatabind.errorView.showError()
        } else {
            mDatabind.errorView.hide()
        }
    }

    // Listener callback that does nothing here
    override fun onRefresh(refreshLayout: RefreshLayout) {

    }

    // Listener callback that appends the next page
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadItems(false)
    }


    override fun onPause() {
        super.onPause()

    }

    override fun onResume() {
        super.onResume()
        // firstLoad is cleared after the first load, so coming back to this screen does not reload
        // it.
        if (firstLoad) {
            FullScreenLoadingDialog.getInstance(context).show()
            loadItems(true)
            firstLoad = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

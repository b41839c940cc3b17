/*
 * Shows a paged list of confessions, fetched through ConfessionViewModel with a cursor that holds
 * the id of the last item loaded. lazyLoad wires the views and starts the first load; the retry
 * button and load-more both call loadData, which treats the response as a first page or as a next
 * page depending on whether the cursor is 0. onResult resets the cursor, reloads from the top and
 * runs its callback once the first page arrives. EventBus delete and praise events update the
 * items already loaded in place.
 */
package com.jalvetor.mutter.ui.dynamic.fragment

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.SensorsTracker
import com.jalvetor.mutter.base.fragment.BaseDbFragment
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.FragmentConfessionListBinding
import com.jalvetor.mutter.ui.dynamic.adapter.ConfessionListAdapter
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.dialog.PublishConfessionDialog
import com.jalvetor.mutter.ui.dynamic.event.DynamicDeleteEvent
import com.jalvetor.mutter.ui.dynamic.event.PraiseDynamicEvent
import com.jalvetor.mutter.ui.dynamic.helper.ResultCallback
import com.jalvetor.mutter.ui.dynamic.model.ConfessionViewModel
import com.jalvetor.mutter.ui.register.bean.User
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConfessionListFragment(
    private val clickUser: (position: Int, data: DynamicInfoBean) -> Unit,
    private val praise: (type: Int, dynamicId: Int, status: Int, position: Int) -> Unit,
    private val report: (data: DynamicInfoBean) -> Unit
) : BaseDbFragment<FragmentConfessionListBinding>(), ResultCallback {
    private val viewModel by lazy {
        ViewModelProvider(this)[ConfessionViewModel::class.java]
    }

    // 分页ID
    private var lastId: Int = 0

    private val adapter by lazy {
        ConfessionListAdapter(
            clickUser,
            praise,
            report
        )
    }

    private var dialog: PublishConfessionDialog? = null
    /**
     * Set by onResult and never cleared, so every later first-page response, including one from a
     * retry, calls it again.
     */
    private var refreshCallback: (() -> Unit)? = null

    override fun getLayoutId(): Int = R.layout.fragment_confession_list

    override fun initViews() {
    }

    override fun lazyLoad() {
        super.lazyLoad()

        // Registered here so that both onEvent methods receive events once the fragment has lazily
        // loaded.
        registerEventBus()

        FullScreenLoadingDialog.getInstance(context).show()
        loadAvatar()

        // 初始化视图
        mDatabind.errorView.setFailedCallback {
            FullScreenLoadingDialog.getInstance(context).show()
            // Reuses the current lastId, which is still 0 after a first page that came back empty.
            loadData()
        }

        ViewClickUtils.throttleClick(mDatabind.clSendCard) {
            dialog = PublishConfessionDialog(requireActivity())
            dialog?.show()
            SensorsTracker.track("Confession Clicked", null)
        }

        mDatabind.refreshLayout.setOnLoadMoreListener {
            loadData()
        }

        adapter.setOnItemClickListener { adapter1, view, position -> }

        mDatabind.recyclerView.setAdapter(adapter)

        // 获取数据
        loadData()
    }

    private fun loadAvatar() {
        UserSessionManager.getInstance().user?.let { user: User ->
            ImageUtils.loadImageSized(
                requireContext(),
                mDatabind.ivCardHead,
                UrlUtils.resolveImageUrl(user.avatar),
                com.jalvetor.coolcp.R.mipmap.ic_pic_default_oval
            )
        }
    }

    private fun loadData() {
        loadAvatar()
        viewModel.getConfessionList(lastId).observe(this) { dynamicContentInfo ->
            FullScreenLoadingDialog.getInstance(context).dismiss()
            val contentInfo = dynamicContentInfo?.contents
            if (lastId == 0) {
                // A null or empty first page shows the empty view and turns off load-more, since
                // there is no id to page from.
                if (contentInfo.isNullOrEmpty()) {
                    // 第一页数据为空，显示错误页
                    mDatabind.errorView.visibility = View.VISIBLE
                    mDatabind.errorView.showEmpty()
                    mDatabind.refreshLayout.setEnableLoadMore(false)
                } else {
                    mDatabind.refreshLayout.setEnableLoadMore(true)
                    mDatabind.errorView.visibility = View.GONE
                    adapter.submitList(contentInfo)
                    // For example, a page whose last item has id 57 makes the next request send
                    // 57.
                    lastId = contentInfo.last().content.id
                }
                // Runs whether the first page was empty or not.
                refreshCallback?.let { callback -> callback() }
            } else {
                // 分页、滚动到底部加载更多数据
                if (contentInfo.isNullOrEmpty()) {
                    // lastId is left unchanged, so resetNoMoreData in onResult is what allows
                    // loading again.
                    mDatabind.refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    adapter.addAll(contentInfo)
                    lastId = contentInfo.last().content.id
                    mDatabind.refreshLayout.finishLoadMore()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DynamicDeleteEvent) {
        // Items are matched by content id, and an item with null content never matches.
        val index = adapter.items.indexOfFirst { item ->
            item.content?.id == event.contentId
        }
        if (index != -1) {
            adapter.removeAt(index)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PraiseDynamicEvent?) {
        if (event == null) {
            return
        }
        val index = adapter.items.indexOfFirst { item ->
            item.content?.id == event.contentId
        }
        // The item is looked up before the index is checked, and both are then checked together.
        val infoBean = adapter.getItem(index)
        if (index != -1 && infoBean != null) {
            // An activeType of 1 marks the item liked and adds one like; any other value unlikes
            // it and subtracts one.
            infoBean.isLiked = event.activeType == 1
            if (event.activeType == 1) {
                infoBean.content.likeCount += 1
            } else {
                infoBean.content.likeCount -= 1
            }
            // Puts the same mutated object back so that its row is redrawn.
            adapter.set(index, infoBean)
        }
    }

    override fun onResult(callback: () -> Unit) {
        refreshCallback = callback
        lastId = 0
        mDatabind.recyclerView.scrollToPosition(0)
        // Clears the no-more-data state set on the previous list so that load-more works again.
        mDatabind.refreshLayout.resetNoMoreData()
        loadData()
    }
}

/*
 * Shows a paged list of drift bottle records of one type, fetched through the activity-scoped view
 * model into a RecyclerView. The first display and pull-to-refresh both go through loadFirstPage,
 * which goes back to page 1 and replaces the list. Load-more goes through loadNextPage, which
 * appends. bottleInfos is the list handed to the adapter, so each change to it is followed by a
 * matching adapter notification. Both gestures check the network first, and each result handler
 * stops both the refresh and load-more indicators.
 */
package com.jalvetor.mutter.ui.drifting.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.ui.drifting.adapter.DriftingBottlesRecordAdapter
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesInfo
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesRecordInfo
import com.jalvetor.mutter.ui.drifting.viewmodel.DriftingBottlesViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.NetworkUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.fragment_drifting_bottles_record_layout.*

/**
 * @Description 飘流瓶记录页面
 *
 */
class DriftingBottlesRecordFragment : BaseFragment() {

    // Scoped to the activity rather than the fragment, so any other fragment of that activity
    // asking for this class gets the same instance.
    private val viewModel: DriftingBottlesViewModel by lazy {
        ViewModelProvider(requireActivity()).get(DriftingBottlesViewModel::class.java)
    }

    // 用于存储飘流瓶的成员变量
    private var bottleInfos = arrayListOf<DriftingBottlesInfo>()

    // 记录类型标识
    private var recordType = 1

    // Null until initViews runs, hence the safe calls on it.
    private var adapter: DriftingBottlesRecordAdapter? = null

    // Page last requested: set to 1 by loadFirstPage, raised by loadNextPage and lowered again
    // when that page fails.
    private var pageNumber = 1

    companion object {
        /**
         * Stores the type under the same key that initViews reads it back from.
         */
        fun newInstance(type: Int): BaseFragment {
            val fragment = DriftingBottlesRecordFragment()
            val bundle = Bundle()
            bundle.putInt("drifting_bottles_record_type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_drifting_bottles_record_layout
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initViews() {
        // Without arguments, recordType keeps its default of 1. With arguments but no such key,
        // getInt returns 0.
        arguments?.let {
            recordType = it.getInt("drifting_bottles_record_type")
        }
        // 创建适配器
        adapter = DriftingBottlesRecordAdapter(bottleInfos)
        rvDriftingBottlesRecord.adapter = adapter
        // 禁用动画
        rvDriftingBottlesRecord.itemAnimator = null
        // 设置下拉刷新功能
        val smartRefreshLayout = srlDriftingBottlesRecord
        smartRefreshLayout
            .setOnRefreshListener { handleRefresh(smartRefreshLayout, it) }
            //加载更多
            .setOnLoadMoreListener { handleLoadMore(smartRefreshLayout, it) }

        loadFirstPage()

    }

    // 加载首页数据
    private fun loadFirstPage() {
        pageNumber = 1
        // Observed with the fragment as lifecycle owner, so results are delivered only while the
        // fragment is at least started.
        viewModel.getRecord(recordType, pageNumber).observe(this@DriftingBottlesRecordFragment) { bean ->
            handleFirstPageResult(bean)
        }
    }

    // 处理首页数据结果
    @SuppressLint("NotifyDataSetChanged")
    private fun handleFirstPageResult(bean: BaseBean<*>) {
        val smartRefreshLayout = srlDriftingBottlesRecord
        // Both indicators are stopped because this handler serves both the first load and a
        // pull-to-refresh.
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
        if (bean.requestSuccess()) {
            (bean.dataInfo as DriftingBottlesRecordInfo?)?.driftBottleInfos.let {
                when {
                    // 飘流瓶记录列表不为空
                    !it.isNullOrEmpty() -> {
                        clDriftingBottlesRecordEmptyGroup.visibility =  View.GONE
                        // Replaces the list rather than appending to it, so a refresh drops any
                        // pages loaded earlier.
                        bottleInfos.clear()
                        bottleInfos.addAll(it)
                        adapter?.notifyDataSetChanged()
                    }
                    else -> showEmptyState()
                }
            } ?: showEmptyState()
        } else {
            showEmptyState()
        }
    }

    // 加载更多数据
    private fun loadNextPage() {
        // Raised before the request, so each load-more asks for the page after the last one
        // loaded; a failed request lowers it again.
        pageNumber++
        viewModel.getRecord(recordType, pageNumber).observe(this@DriftingBottlesRecordFragment) { bean ->
            handleNextPageResult(bean)
        }
    }

    // 处理更多数据结果
    private fun handleNextPageResult(bean: BaseBean<*>) {
        val smartRefreshLayout = srlDriftingBottlesRecord
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
        if (bean.requestSuccess()) {
            (bean.dataInfo as DriftingBottlesRecordInfo?)?.driftBottleInfos.let {
                // An empty page changes nothing and leaves pageNumber raised.
                if (it != null && it.size > 0) {
                    // The old size is where the new rows start. With 20 rows shown and 10
                    // arriving, rows 20 to 29 are reported as inserted.
                    val positionStart = bottleInfos.size
                    bottleInfos.addAll(it)
                    adapter?.notifyItemRangeInserted(positionStart, it.size)
                }
            }
        } else {
            // Undoes the increment from loadNextPage, so the next load-more asks for the same page
            // again.
            pageNumber--
        }
    }

    // 刷新数据
    private fun handleRefresh(smartRefreshLayout: SmartRefreshLayout, refreshLayout: RefreshLayout) {
        // When offline, no request is made and pageNumber is untouched. Both spinners are stopped
        // so the gesture does not hang.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showShortFormatted(AppUtils.getString2(R.string.no_network))
            smartRefreshLayout.finishLoadMore()
            smartRefreshLayout.finishRefresh()
            return
        }

        loadFirstPage()
    }

    // 加载更多数据
    private fun handleLoadMore(smartRefreshLayout: SmartRefreshLayout, refreshLayout: RefreshLayout) {
        // Because of this check, pageNumber is raised only when a network is available.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showShortFormatted(AppUtils.getString2(R.string.no_network))
            smartRefreshLayout.finishLoadMore()
            smartRefreshLayout.finishRefresh()
            return
        }

        loadNextPage()

    }

    // 显示空页面
    @SuppressLint("NotifyDataSetChanged")
    private fun showEmptyState() {
        // Clears the rows as well, so old records do not stay visible behind the empty group.
        bottleInfos.clear()
        adapter?.notifyDataSetChanged()
        clDriftingBottlesRecordEmptyGroup.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // 在适配器中取消所有定时器
        adapter?.cancelAllTimers()
        super.onDestroy()
    }
}

package com.jalvetor.mutter.ui.dynamic.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.ui.dynamic.adapter.DynamicNotifyAdapter
import com.jalvetor.mutter.ui.dynamic.bean.DynamicNotifyInfo
import com.jalvetor.mutter.ui.dynamic.model.DynamicNotifyViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * One tab of the interaction notices: the notices of one NotifyType code ("notify_type"), paged
 * PAGE_SIZE at a time. Pull down reloads page 1, pull up loads the next page; a page shorter than
 * PAGE_SIZE ends the list.
 */
class DynamicNotifyFragment : BaseFragment() {

    companion object {
        private const val KEY_TYPE = "notify_type"
        private const val PAGE_SIZE = 20

        fun newInstance(type: Int): DynamicNotifyFragment {
            return DynamicNotifyFragment().apply {
                arguments = Bundle().apply { putInt(KEY_TYPE, type) }
            }
        }
    }

    private val viewModel by lazy { ViewModelProvider(this)[DynamicNotifyViewModel::class.java] }
    private val dataList = ArrayList<DynamicNotifyInfo>()
    private val adapter by lazy { DynamicNotifyAdapter(dataList) }
    private var page = 1
    private var loadedPage = 1
    private var refreshLayout: SmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var emptyView: TextView? = null

    val type: Int
        get() = arguments?.getInt(KEY_TYPE) ?: 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_dynamic_notify
    }

    override fun initViews() {
        val root = view ?: return
        refreshLayout = root.findViewById(R.id.refreshLayout)
        recyclerView = root.findViewById(R.id.recyclerView)
        emptyView = root.findViewById(R.id.tvEmpty)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
        refreshLayout?.setOnRefreshListener { load(1) }
        refreshLayout?.setOnLoadMoreListener { load(page + 1) }
        viewModel.primaryResult.observe(viewLifecycleOwner) { result ->
            onPageLoaded(result.first, result.second?.data)
        }
        load(1)
    }

    private fun load(targetPage: Int) {
        page = targetPage
        viewModel.requestPrimary(type, targetPage, PAGE_SIZE)
    }

    /** Loads the notices again from the first page. */
    fun reload() {
        load(1)
    }

    /** Scrolls the list back to its first notice. */
    fun scrollToTop() {
        recyclerView?.scrollToPosition(0)
    }

    private fun onPageLoaded(success: Boolean, list: List<DynamicNotifyInfo>?) {
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
        if (!success) {
            // A failed page is asked for again on the next pull.
            page = loadedPage
        } else {
            loadedPage = page
            if (page == 1) dataList.clear()
            list?.let { dataList.addAll(it) }
            adapter.notifyDataSetChanged()
            refreshLayout?.setEnableLoadMore((list?.size ?: 0) >= PAGE_SIZE)
        }
        emptyView?.visibility = if (dataList.isEmpty()) View.VISIBLE else View.GONE
    }
}

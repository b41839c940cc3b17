/*
 * Shows a paged list of praise entries for one object id passed in the launching intent. initData
 * builds the view model, adapter and refresh listeners, then requests page 1. Pull-to-refresh and
 * load-more both call the same view model request, and every response comes back through the
 * observed praiseInfo to onPraiseResponse. onPraiseResponse then replaces or appends rows, turns
 * load-more on or off, and toggles the tip view.
 */
package com.jalvetor.mutter.ui.dynamic.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.BaseDbActivity
import com.jalvetor.mutter.databinding.ActivityDynamicPraiseListLayoutBinding
import com.jalvetor.mutter.ui.dynamic.adapter.DynamicPraiseListAdapter
import com.jalvetor.mutter.ui.dynamic.bean.DynamicPraiseInfo
import com.jalvetor.mutter.ui.dynamic.bean.DynamicPraiseResponseInfo
import com.jalvetor.mutter.ui.dynamic.viewmodel.DynamicPraiseModel
import com.scwang.smart.refresh.layout.api.RefreshLayout

class DynamicPraiseListActivity : BaseDbActivity<ActivityDynamicPraiseListLayoutBinding>() {
    private var viewModel: DynamicPraiseModel? = null
    /**
     * The adapter holds this same list instance, so it is changed in place and then followed by
     * notifyDataSetChanged.
     */
    private var praiseList: ArrayList<DynamicPraiseInfo>? = null
    private var adapter: DynamicPraiseListAdapter? = null
    /**
     * Stays 0 when the intent has no "dynamic_praise_obj_id" extra.
     */
    private var objId: Int = 0

    /**
     * The page number is 1-based, so after two load-mores it is 3.
     */
    private var pageIndex: Int = 1
    private var pageSize: Int = 20

    @SuppressLint("NotifyDataSetChanged")
    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarStyle(104)
        intent?.let {
            objId = it.getIntExtra("dynamic_praise_obj_id", 0)
        }
        viewModel = ViewModelProvider(this).get(DynamicPraiseModel::class.java)
        praiseList = ArrayList()
        // The !! relies on the list having just been created on the line above.
        adapter = DynamicPraiseListAdapter(praiseList!!)
        mDatabind.recyclerView.adapter = adapter

        mDatabind.refreshLayout.setOnRefreshListener {
            onRefresh(it)
        }
        mDatabind.refreshLayout.setOnLoadMoreListener {
            onLoadMore(it)
        }
        viewModel?.praiseInfo?.observe(this) {
            onPraiseResponse(it)
        }
        // The first request passes false, so its response replaces the list instead of appending
        // to it.
        viewModel?.getDynamicPraiseListInfo(false, objId, pageIndex, pageSize)
    }

    override fun getLayoutId(): Int = R.layout.activity_dynamic_praise_list_layout

    private fun onRefresh(it: RefreshLayout) {
        // A refresh starts over at page 1 and passes false, so the response clears the old rows.
        pageIndex = 1
        viewModel?.getDynamicPraiseListInfo(false, objId, pageIndex, pageSize)
    }

    private fun onLoadMore(it: RefreshLayout) {
        // The page advances before the request, so with pageSize 20 the first load-more asks for
        // page 2.
        pageIndex++
        viewModel?.getDynamicPraiseListInfo(true, objId, pageIndex, pageSize)
    }

    private fun onPraiseResponse(info: DynamicPraiseResponseInfo) {
        // Both finish calls run on every response because the response does not say which gesture
        // started it.
        mDatabind.refreshLayout.finishRefresh()
        mDatabind.refreshLayout.finishLoadMore()
        info.data?.let {
            // An empty page only disables load-more, so an empty refresh keeps the previous rows.
            if (it.isEmpty()) {
                mDatabind.refreshLayout.setEnableLoadMore(false)
            } else {
                if (!info.isLoadMore) {
                    praiseList?.clear()
                }
                mDatabind.refreshLayout.setEnableLoadMore(true)
                praiseList?.addAll(it)
                adapter?.notifyDataSetChanged()
            }
        } ?: run {
            // Null data turns off load-more only for a load-more request, and the list stays as it
            // was.
            if (info.isLoadMore) {
                mDatabind.refreshLayout.setEnableLoadMore(false)
            }
        }
        // The tip view is shown once the list holds at least 100 entries
        if (praiseList?.size!! >= 100) {
            mDatabind.tipView.visibility = View.VISIBLE
        } else {
            mDatabind.tipView.visibility = View.GONE
        }
    }

    companion object {
        /**
         * The extra key must match the one read in initData.
         */
        fun createIntent(context: Context, objId: Int): Intent {
            val intent = Intent(context, DynamicPraiseListActivity::class.java)
            intent.putExtra("dynamic_praise_obj_id", objId)
            return intent
        }
    }
}

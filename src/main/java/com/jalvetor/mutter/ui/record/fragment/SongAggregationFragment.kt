/*
 * Shows a two-column paged list of works for one song, using the tab, group and song ids from its
 * arguments. initViews reads the arguments, wires the adapter, then loads page 1 through refresh.
 * Each pull-up goes through onRefresh to loadMore, which asks for the next page and appends it.
 * Both paths fill the dataList the adapter was built on, and a reply shorter than 20 items turns
 * load-more off.
 */
package com.jalvetor.mutter.ui.record.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.fragment.BaseDbFragment
import com.jalvetor.mutter.databinding.FragmentSongAggregationBinding
import com.jalvetor.mutter.ui.dynamic.activity.WorksDetailActivity
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity
import com.jalvetor.mutter.ui.record.adapter.SongAggregationListAdapter
import com.jalvetor.mutter.ui.record.viewmodel.RecordSongListViewModel
import com.jalvetor.mutter.view.span.AtUserInfo
import com.scwang.smart.refresh.layout.api.RefreshLayout

class SongAggregationFragment : BaseDbFragment<FragmentSongAggregationBinding>() {

    companion object {
        /**
         * songId may be null here, but refresh and loadMore dereference it with !!, so a null id
         * makes the first request throw.
         */
        fun newInstance(tabId: Int, songGroupId: Int, songId: String?): SongAggregationFragment {
            val fragment = SongAggregationFragment()
            val bundleData = Bundle()
            bundleData.putInt("fragment_song_aggregation_tab_id", tabId)
            bundleData.putInt("fragment_song_aggregation_song_group_id", songGroupId)
            bundleData.putString("fragment_song_aggregation_song_id", songId)
            fragment.arguments = bundleData
            return fragment
        }
    }

    private var tabId: Int = 0
    private var songGroupId: Int = 0
    private var songId: String? = null
    private var page = 0

    private val viewModel: RecordSongListViewModel by lazy {
        ViewModelProvider(this).get(RecordSongListViewModel::class.java)
    }
    /**
     * Built lazily over dataList, so the adapter and this fragment share one list and edits show
     * after the next notify.
     */
    private val adapter: SongAggregationListAdapter by lazy {
        SongAggregationListAdapter(dataList)
    }
    private val dataList = ArrayList<DynamicInfoBean>()

    private fun loadMore() {
        // Advancing first makes the request ask for the next page. On a null reply the counter
        // steps back: if the request for page 2 fails, page returns to 1 and the next pull asks
        // for 2 again.
        ++page
        viewModel.getSongContentList(tabId, songGroupId, songId!!, page)
            .observe(this) {
                if (it == null) page--
                appendData(it)
            }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun appendData(data: List<DynamicInfoBean>?) {
        // Null data leaves the list as it was.
        data?.let {
            dataList.addAll(data)
            mDatabind.recyclerView.adapter?.notifyDataSetChanged()
            // A short page counts as the last one: 20 items leave load-more on, 7 turn it off.
            if (data.size < 20) mDatabind.refreshLayout.setEnableLoadMore(false)
        }
        // A null reply is reported as a failed load-more; any refresh indicator is closed as well.
        mDatabind.refreshLayout.finishLoadMore(data != null)
        mDatabind.refreshLayout.finishRefresh()
    }

    /**
     * Restarts at page 1 and replaces the list; a null reply keeps the current list.
     */
    private fun refresh() {
        page = 1
        viewModel.getSongContentList(tabId, songGroupId, songId!!, page)
            .observe(this) {
                replaceData(it)
            }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun replaceData(data: List<DynamicInfoBean>?) {
        data?.let {
            dataList.clear()
            dataList.addAll(data)
            mDatabind.recyclerView.adapter?.notifyDataSetChanged()
            if (data.size < 20) mDatabind.refreshLayout.setEnableLoadMore(false)
        }
    }

    private fun setupViews() {
        mDatabind.refreshLayout.setOnLoadMoreListener {
            onRefresh(it)
        }

        mDatabind.recyclerView.layoutManager = GridLayoutManager(context, 2)
        adapter.apply {
            onItemClick = { info ->
                val intent = Intent(activity, WorksDetailActivity::class.java)
                intent.putExtra("dynamicId", info.content.id)
                intent.putExtra("intent_from_name", "音源聚合页")
                activity?.startActivity(intent)
            }
            onAtUserClick = { at: AtUserInfo ->
                val bundle = Bundle()
                bundle.putInt("DATA_PAGE_TYPE", 11536)
                bundle.putString("DATA_USER_ID", at.userId.toString())
                activityHelper.startActivityWithBundle(PersonalCenterActivity::class.java, bundle)
            }
        }
        // This replaces the grid manager set above, so items appear in a vertical two-column
        // staggered grid.
        mDatabind.recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        mDatabind.recyclerView.adapter = adapter
    }

    private fun onRefresh(refreshLayout: RefreshLayout){
        loadMore()
    }

    override fun getLayoutId(): Int = R.layout.fragment_song_aggregation

    /**
     * The arguments must be read before refresh because the request uses all three ids; without
     * arguments they keep their defaults.
     */
    override fun initViews() {
        arguments?.let {
            tabId = it.getInt("fragment_song_aggregation_tab_id")
            songGroupId = it.getInt("fragment_song_aggregation_song_group_id")
            songId = it.getString("fragment_song_aggregation_song_id")
        }
        setupViews()
        refresh()
    }
}

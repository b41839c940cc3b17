/*
 * Shows a paged list of songs for one tag and opens the record-preparation screen for a chosen
 * song. initViews reads the tag from the arguments, wires the refresh layout and adapter, then
 * loads page 1. loadFirstPage and loadNextPage request pages from RecordSongListViewModel and
 * update the songs list the adapter was built on. page tracks the last page loaded.
 */
package com.jalvetor.mutter.ui.record.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.fragment.BaseDbFragment
import com.jalvetor.mutter.databinding.FragmentRecordSongListBinding
import com.jalvetor.mutter.ui.record.adapter.RecordSongListAdapter
import com.jalvetor.mutter.ui.record.viewmodel.RecordSongListViewModel
import com.jalvetor.mutter.ui.room.bean.SongInfo
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.NetworkUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ToastUtils

class RecordSongListFragment: BaseDbFragment<FragmentRecordSongListBinding>() {

    companion object {

        fun newInstance(tagTopId: Int, tagTopName: String?): RecordSongListFragment {
            val fragment = RecordSongListFragment()
            val args = Bundle()
            args.putInt("record_song_list_tag_top_id", tagTopId)
            args.putString("record_song_list_tag_top_name", tagTopName)
            fragment.arguments = args
            return fragment
        }
    }

    private val viewModel by lazy {
        ViewModelProvider(this).get(RecordSongListViewModel::class.java)
    }
    /**
     * Handed to the adapter at construction; the load methods change this list in place and then
     * call notifyDataSetChanged.
     */
    private val songs : ArrayList<SongInfo> = ArrayList()
    private val songAdapter by lazy {
        RecordSongListAdapter(songs)
    }

    private var tagTopId = 0
    private var tagTopName: String? = null

    /**
     * 0 before the first load; loadFirstPage sets it to 1 and loadNextPage raises it only after a
     * non-null result.
     */
    private var page: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_record_song_list
    }

    override fun initViews() {
        arguments?.let {
            tagTopId = it.getInt("record_song_list_tag_top_id")
            tagTopName = it.getString("record_song_list_tag_top_name")
        }
        // Without a network, both the load-more and refresh indicators are stopped at once so no
        // spinner keeps running, and no request is made.
        mDatabind.refreshLayout.setOnLoadMoreListener { refreshLayout ->
            // 判断网络
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtils.showShortFormatted(AppUtils.getString(R.string.no_network))
                refreshLayout.finishLoadMore()
                refreshLayout.finishRefresh()
                return@setOnLoadMoreListener
            }

            this.loadNextPage()
        }
        // 标签 3：关闭加载更多，只支持下拉刷新
        if (tagTopId == 3){
            mDatabind.refreshLayout.setEnableLoadMore(false)
            mDatabind.refreshLayout.setEnableRefresh(true)
            // Only tag 3 gets a refresh listener here; a pull-to-refresh reloads page 1, replacing
            // the whole list.
            mDatabind.refreshLayout.setOnRefreshListener { refreshLayout ->
                // 判断网络
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showShortFormatted(AppUtils.getString(R.string.no_network))
                    refreshLayout.finishLoadMore()
                    refreshLayout.finishRefresh()
                    return@setOnRefreshListener
                }
                this.loadFirstPage()
            }
        }
        // Opens the preparation screen with 0 and the fixed list label; nothing happens if the
        // fragment is no longer attached to an activity.
        songAdapter.onSongSelected = { songInfo ->
            activity?.let {
                RoomNavigator.openRecordPrepareMusic(it, songInfo.songId, songInfo.songName, songInfo.singerName, 0, "点唱列表")
            }
        }
        mDatabind.recordList.adapter = songAdapter
        loadFirstPage()
    }

    /**
     * Called only after a first-page load, so the empty group reflects the list as it stands right
     * after a refresh.
     */
    private fun updateEmptyView() {
        if (songs.size > 0) {
            mDatabind.emptyGroup.visibility = View.GONE
        } else {
            mDatabind.emptyGroup.visibility = View.VISIBLE
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadFirstPage() {
        // Reset before the request, so after a refresh the next load-more asks for page 2,
        // whatever page was reached before.
        page = 1
        viewModel.getSongList(tagTopId, page).observe(this) {
            run {
                // A null result keeps the old list, e.g. a failed refresh with 40 songs shown
                // still shows those 40; the spinner is stopped and the empty view updated either
                // way.
                if (it != null) {
                    songs.clear()
                    songs.addAll(it)
                    mDatabind.recordList.adapter?.notifyDataSetChanged()
                }
                mDatabind.refreshLayout.finishRefresh()
                updateEmptyView()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadNextPage() {
        // page is advanced only when the request returns a result, so after a null result the
        // next load asks for the same page again.
        val nextPage = page + 1
        viewModel.getSongList(tagTopId, nextPage).observe(this) {
            run {
                if (it != null) {
                    page = nextPage
                    songs.addAll(it)
                    mDatabind.recordList.adapter?.notifyDataSetChanged()
                }
                // Stopped whether or not a page arrived, so a null result ends the spinner without
                // changing the list.
                mDatabind.refreshLayout.finishLoadMore()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

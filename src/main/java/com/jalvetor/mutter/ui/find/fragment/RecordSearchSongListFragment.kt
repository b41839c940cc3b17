/*
 * A fragment shows a paged song list for one tag id passed through newInstance and reports the
 * picked song as a SelectorSongEvent on EventBus before finishing the host activity. initViews
 * reads the arguments and wires load-more, plus pull-to-refresh only when topId is 3. It then
 * attaches the adapter and loads page 1 through updateRecord. updateRecord replaces the shared
 * songs list, and initLoadMore appends the next page. Both observe view-model LiveData with the
 * fragment as owner and change songs in place so the adapter sees the update.
 */
package com.jalvetor.mutter.ui.find.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.fragment.BaseDbFragment
import com.jalvetor.mutter.databinding.FragmentRecordSongListBinding
import com.jalvetor.mutter.ui.drifting.event.SelectorSongEvent
import com.jalvetor.mutter.ui.record.adapter.RecordSongListAdapter
import com.jalvetor.mutter.ui.record.viewmodel.RecordSongListViewModel
import com.jalvetor.mutter.ui.room.bean.SongInfo
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.NetworkUtils
import com.jalvetor.mutter.utils.ToastUtils

import org.greenrobot.eventbus.EventBus

class RecordSearchSongListFragment : BaseDbFragment<FragmentRecordSongListBinding>() {

    companion object {

        /**
         * Argument keys shared by newInstance and initViews.
         */
        private const val TAG_TOP_ID = "record_song_list_tag_top_id"
        private const val TAG_TOP_NAME = "record_song_list_tag_top_name"

        /**
         * Creates the fragment for the given tag id and name.
         */
        fun newInstance(topId: Int, topName: String?): RecordSearchSongListFragment {
            // topName may be null; getString then returns null in initViews.
            val args = Bundle()
            args.putInt(TAG_TOP_ID, topId)
            args.putString(TAG_TOP_NAME, topName)
            val fragment = RecordSearchSongListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Stays 0 if no arguments were set, because getInt defaults to 0.
     */
    private var topId = 0
    private var topName: String? = null
    /**
     * Holds the last page requested; updateRecord sets it to 1 and initLoadMore moves it up or
     * back.
     */
    private var pageIndex = 0

    private val viewModel by lazy {
        ViewModelProvider(this).get(RecordSongListViewModel::class.java)
    }

    /**
     * The lazy delegate defers construction until songs, declared on the next line, is
     * initialized; built eagerly here it would receive null.
     */
    private val adapter by lazy { RecordSongListAdapter(songs) }
    private val songs = ArrayList<SongInfo>()

    override fun getLayoutId(): Int = R.layout.fragment_record_song_list

    /**
     * Driven only by the size of songs, so it is shown after a first load that returns null or an
     * empty list.
     */
    private fun updateEmptyView() = with(binding) {
        if (songs.size > 0) {
            emptyGroup.visibility = View.GONE
        } else {
            emptyGroup.visibility = View.VISIBLE
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateRecord() {
        // Resets paging; for example, after pages 1 to 3 have loaded, a refresh requests page 1
        // and replaces all three.
        pageIndex = 1
        viewModel.getSongList(topId, pageIndex).observe(this@RecordSearchSongListFragment) {
            with(binding) {
                // A null result leaves the current list untouched, but the refresh still finishes
                // below.
                it?.let{list ->
                    songs.clear()
                    songs.addAll(list)
                    recordList.adapter?.notifyDataSetChanged()
                }
                refreshLayout.finishRefresh()
                updateEmptyView()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initLoadMore() {
        // Increments before the request; for example, 1 becomes 2 and page 2 is fetched. A null
        // result sets it back to 1, so the next load-more retries page 2.
        pageIndex++
        viewModel.getSongList(topId, pageIndex).observe(this@RecordSearchSongListFragment) {
            with(binding) {
                it?.let { list ->
                    songs.addAll(list)
                    recordList.adapter?.notifyDataSetChanged()
                }
                if (it == null) pageIndex--
                refreshLayout.finishLoadMore()
            }
        }
    }

    override fun initViews() {
        arguments?.apply {
            topId = getInt(TAG_TOP_ID)
            topName = getString(TAG_TOP_NAME)
        }
        with(binding) {
            // Set for every topId, though for topId 3 load-more is disabled just below.
            refreshLayout.setOnLoadMoreListener {
                // When offline, both indicators are stopped so neither spinner keeps running.
                if (NetworkUtils.isNetworkAvailable()) {
                    initLoadMore()
                } else {
                    ToastUtils.showShortFormatted(AppUtils.getString2(R.string.no_network))
                    it.finishLoadMore()
                    it.finishRefresh()
                }
            }

            // Only topId 3 turns load-more off and refresh on; for other ids the layout's own
            // settings stay in effect.
            if (topId == 3 ) {
                refreshLayout.setEnableLoadMore(false)
                refreshLayout.setEnableRefresh(true)
                refreshLayout.setOnRefreshListener {
                    if (NetworkUtils.isNetworkAvailable()) {
                        updateRecord()
                    } else {
                        ToastUtils.showShortFormatted(AppUtils.getString2(R.string.no_network))
                        it.finishLoadMore()
                        it.finishRefresh()
                    }
                }
            }

            // A selection posts the song's id, name and singer, then finishes the host activity.
            adapter.onSongSelected = { songInfo ->
                val event = SelectorSongEvent()
                event.songID = songInfo.songId
                event.songName = songInfo.songName
                event.singer = songInfo.singerName
                EventBus.getDefault().post(event)
                activity?.finish()
            }
            // Attached before the first request, so the list starts empty until updateRecord's
            // observer fills it.
            binding.recordList.adapter = adapter
            updateRecord()
        }
    }

    override fun onDestroyView() {
        // Adds nothing beyond the superclass.
        super.onDestroyView()
    }
}

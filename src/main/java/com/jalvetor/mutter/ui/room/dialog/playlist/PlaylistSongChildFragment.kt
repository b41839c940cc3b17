/*
 * Shows a paged song list for the topic id passed in the arguments, with pull-to-refresh and
 * load-more, and adds a tapped song to the player queue. Create it with newInstance so that
 * initViews can read the topic id and name back. Each onResume calls reloadSongs, which fetches
 * page 1 and replaces the list. loadMoreSongs appends the next page, with page tracking the last
 * page requested. The empty state is updated only after a reload.
 */
package com.jalvetor.mutter.ui.room.dialog.playlist

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.fragment.BaseDbFragment
import com.jalvetor.mutter.databinding.FragmentPlaylistSongChildLayoutBinding
import com.jalvetor.mutter.ui.room.bean.MusicPlayInfo
import com.jalvetor.mutter.ui.room.bean.SongInfo
import com.jalvetor.mutter.ui.room.viewmodel.MusicPlayerViewModel
import com.jalvetor.mutter.ui.room.viewmodel.PlaylistViewModel

class PlaylistSongChildFragment : BaseDbFragment<FragmentPlaylistSongChildLayoutBinding>() {
    companion object {
        /**
         * Either value may be null; a null topId is sent to the view model as an empty string.
         */
        fun newInstance(topId: String?, topName: String?): PlaylistSongChildFragment {
            val fragment = PlaylistSongChildFragment()
            val bundle = Bundle()
            bundle.putString("extra_top_id", topId)
            bundle.putString("extra_top_name", topName)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var playlistViewModel: PlaylistViewModel? = null
    private var musicPlayerViewModel: MusicPlayerViewModel? = null

    private var topId: String? = null
    private var topName: String? = null

    private val songs = ArrayList<SongInfo>()
    private val adapter: PlaylistAddSongAdapter by lazy {
        PlaylistAddSongAdapter(songs)
    }
    /**
     * The last page requested: 1 after a reload, then raised by each load-more.
     */
    private var page = 1

    override fun getLayoutId(): Int {
        return R.layout.fragment_playlist_song_child_layout
    }

    override fun initViews() {
        arguments?.let {
            topId = it.getString("extra_top_id")
            topName = it.getString("extra_top_name")
        }
        playlistViewModel = activity?.let { ViewModelProvider(it).get(PlaylistViewModel::class.java) }
        musicPlayerViewModel = activity?.let { ViewModelProvider(it).get(MusicPlayerViewModel::class.java) }
        // Pull-to-refresh restarts at page 1, while load-more appends the page after the current
        // one.
        binding.refreshLayout.setOnRefreshListener { reloadSongs() }
        binding.refreshLayout.setOnLoadMoreListener { loadMoreSongs() }
        musicPlayerViewModel?.getMusicId()?.observe(this) { musicId ->
            songs.firstOrNull { it.songId == musicId }?.selected = true
            adapter.notifyDataSetChanged()
        }
        adapter.onItemClick = { songInfo ->
            musicPlayerViewModel?.addMusic(
                MusicPlayInfo(
                    songInfo.songId,
                    songInfo.songName,
                    songInfo.singerName,
                    songInfo.thumbnail,
                    "",
                    "",
                    false,
                    0,
                    songInfo.vendorId,
                    songInfo.billingModel,
                    songInfo.duration
                )
            )
        }
        binding.recyclerView.adapter = adapter
    }

    private fun loadMoreSongs() {
        // page is raised before the request. If the result is null and page was not changed
        // meanwhile, it is rolled back so the next load-more retries the same page. For example,
        // page 2 becomes 3, the request returns null, page drops back to 2, and the next load-more
        // asks for 3 again.
        page++
        val requestedPage = page
        // Each call observes a new LiveData with this fragment as lifecycle owner.
        playlistViewModel?.getPlaylistSongList(page, topId.orEmpty())?.observe(this) {
            if (it == null && page == requestedPage) page--
            it?.let {
                songs.addAll(it)
                adapter.notifyDataSetChanged()
            }
            // Both are finished so that whichever indicator is showing stops.
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
        }
    }

    private fun reloadSongs() {
        page = 1
        playlistViewModel?.getPlaylistSongList(page, topId.orEmpty())?.observe(this) {
            // A null result keeps the current list rather than clearing it.
            it?.let {
                songs.clear()
                songs.addAll(it)
                adapter.notifyDataSetChanged()
            }
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            updateEmptyView()
        }
    }

    private fun updateEmptyView() {
        if (songs.size > 0) {
            binding.noDataImage.visibility = View.GONE
            binding.noDataText.visibility = View.GONE
        } else {
            binding.noDataImage.visibility = View.VISIBLE
            binding.noDataText.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning to the fragment refetches page 1 and drops any
        // pages appended earlier.
        reloadSongs()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

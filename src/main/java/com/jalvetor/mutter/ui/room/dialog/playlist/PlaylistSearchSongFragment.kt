/*
 * Lists song search results and lets the user add a tapped song to the player queue through the
 * activity-scoped MusicPlayerViewModel. initViews fetches both view models, marks the song
 * matching the player's current music id as selected, and attaches the adapter. searchSongs
 * empties the list, starts a new query, and applies only the newest query's result, using
 * searchSeq. updateEmptyView then shows the no-data image and text when nothing came back.
 */
package com.jalvetor.mutter.ui.room.dialog.playlist

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.fragment.BaseDbFragment
import com.jalvetor.mutter.databinding.FragmentPlaylistSearchSongLayoutBinding
import com.jalvetor.mutter.ui.room.bean.MusicPlayInfo
import com.jalvetor.mutter.ui.room.bean.SongInfo
import com.jalvetor.mutter.ui.room.viewmodel.MusicPlayerViewModel
import com.jalvetor.mutter.ui.room.viewmodel.PlaylistViewModel

class PlaylistSearchSongFragment : BaseDbFragment<FragmentPlaylistSearchSongLayoutBinding>() {

    private var playlistViewModel: PlaylistViewModel? = null
    private var musicPlayerViewModel: MusicPlayerViewModel? = null

    private val songs = ArrayList<SongInfo>()
    /**
     * Incremented once per search; a result is applied only if its captured seq still equals this
     * value. For example, a search for "a" gets 1 and "ab" gets 2, so a late result for "a" (1 !=
     * 2) is dropped.
     */
    private var searchSeq = 0
    /**
     * The adapter wraps this same songs list, so changing songs and then notifying refreshes the
     * rows.
     */
    private val adapter: PlaylistAddSongAdapter by lazy {
        PlaylistAddSongAdapter(songs)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_playlist_search_song_layout
    }

    override fun initViews() {
        // Scoped to the activity, so the state is shared with other fragments of that activity; it
        // stays null when the fragment has no activity.
        playlistViewModel = activity?.let { ViewModelProvider(it).get(PlaylistViewModel::class.java) }
        musicPlayerViewModel = activity?.let { ViewModelProvider(it).get(MusicPlayerViewModel::class.java) }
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

    @SuppressLint("NotifyDataSetChanged")
    fun searchSongs(searchKey: String?) {
        // Clears the old results and hides the empty state at once, so nothing stale shows while
        // the query runs.
        binding.noDataImage.visibility = View.GONE
        binding.noDataText.visibility = View.GONE
        songs.clear()
        adapter.notifyDataSetChanged()
        val seq = ++searchSeq
        // A null key is sent as an empty string; each search observes a fresh LiveData with this
        // fragment as owner.
        playlistViewModel?.searchPlaylistSongInfo(searchKey.orEmpty())?.observe(this) {
            if (seq != searchSeq) return@observe
            songs.clear()
            // A null result leaves the list empty, so updateEmptyView shows the no-data views.
            it?.let { songs.addAll(it) }
            adapter.notifyDataSetChanged()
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

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

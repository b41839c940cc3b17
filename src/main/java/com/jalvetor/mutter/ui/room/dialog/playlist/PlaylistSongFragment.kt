/*
 * Shows the music player's queue in a list and lets the user play, pause, reorder and delete songs
 * through a MusicPlayerViewModel shared with the host activity. initViews must run first: it
 * fetches the view model, wires the adapter's three callbacks, seeds songList from the view
 * model's current list, and subscribes to later list changes. songList is the same list object the
 * adapter holds, so every update clears and refills it in place and then notifies the adapter. The
 * view model is nullable when there is no activity, and in that case every action quietly does
 * nothing.
 */
package com.jalvetor.mutter.ui.room.dialog.playlist

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.ktv.copyright.SongCache
import audio.loader.LoadState
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.fragment.BaseDbFragment
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.databinding.FragmentPlaylistSongLayoutBinding
import com.jalvetor.mutter.ui.room.bean.MusicPlayInfo
import com.jalvetor.mutter.ui.room.viewmodel.MusicPlayerViewModel
import com.jalvetor.mutter.utils.AppUtils

class PlaylistSongFragment : BaseDbFragment<FragmentPlaylistSongLayoutBinding>() {

    /**
     * Handed to the adapter by reference, so it is never reassigned; refreshes clear and refill
     * it, then notify the adapter.
     */
    private val songList: ArrayList<MusicPlayInfo> = ArrayList()
    private var viewModel: MusicPlayerViewModel? = null

    private val adapter: PlaylistSongAdapter by lazy {
        PlaylistSongAdapter(songList)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_playlist_song_layout
    }

    override fun initViews() {
        viewModel = activity?.let { ViewModelProvider(it).get(MusicPlayerViewModel::class.java) }
        // Three cases: nothing is current, or a different song is tapped, so play it with false
        // and mark it; or the current song is tapped again, which toggles pause and resume.
        adapter.itemClickAction = setOnPlayClickListener@{
            if (viewModel?.musicInfo == null) {
                viewModel?.play(it, false)
                markPlayingSong(
                    songList,
                    it
                )
            } else {
                if (viewModel?.musicInfo?.musicId != it.musicId) {
                    viewModel?.play(it, false)
                    markPlayingSong(
                        songList,
                        it
                    )
                } else {
                    val musicInfo = viewModel?.musicInfo
                    // If the song is not in the cache (null) or not fully loaded, the tap is
                    // ignored, so pause and resume are only sent for a complete load.
                    if (SongCache.getInstance().getSong(viewModel?.musicInfo?.musicId)?.loadState != LoadState.LOAD_COMPLETE) {
                        return@setOnPlayClickListener
                    }
                    // The toggle reads the tapped row's playing flag but writes the new state onto
                    // the view model's musicInfo, which is then posted so its observers update.
                    if (it.playing) { //当前是播放，点击就是 暂停
                        musicInfo?.playing = false
                        viewModel?.pause()
                    } else {
                        musicInfo?.playing = true
                        viewModel?.play(it, true)
                    }
                    viewModel?.getMusicInfoLiveData()?.postValue(musicInfo)
                }
            }
        }
        adapter.menuClickAction = {
            viewModel?.moveToTop(it)
        }
        adapter.longClickAction = { songInfo ->
            val confirmDialog = ConfirmDialog(requireContext())
            confirmDialog.setContentText(AppUtils.getString2(R.string.ktv_delete_song_hint))
            confirmDialog.setOnConfirmListener {
                viewModel?.deleteMusic(songInfo)
            }
            confirmDialog.show()
        }
        // Later list changes come through here; null entries are dropped first.
        viewModel?.musicList?.observe(this) {
            onSongsChanged(it.filterNotNull())
        }
        // Seeds the list at once so the empty-state views are right before the first observer
        // callback; if there is no musicList, only the empty state is applied.
        viewModel?.musicList?.let {
            songList.clear()
            songList.addAll(it.value as ArrayList<MusicPlayInfo>)
            updateEmptyState()
        } ?: let {
            updateEmptyState()
        }

        binding.recyclerView.adapter = adapter
    }

    /**
     * update data
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun updateSongs(list: ArrayList<MusicPlayInfo>) {
        // The list is only replaced while a view model exists, but the adapter refresh and the
        // empty-state check always run.
        viewModel?.let {
            songList.clear()
            songList.addAll(list)
        }
        adapter.notifyDataSetChanged()
        updateEmptyState()
    }


    @SuppressLint("NotifyDataSetChanged")
    private fun markPlayingSong(list: ArrayList<MusicPlayInfo>, songInfo: MusicPlayInfo?) {
        // Flags every row whose musicId matches: with ids 3, 7 and 9 and a tapped id of 7, only
        // the middle row becomes playing.
        list.forEach {
            it?.playing = (it.musicId == songInfo?.musicId)
        }
        adapter.notifyDataSetChanged()
    }


    private fun updateEmptyState() {
        if (songList.size > 0) {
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

    private fun onSongsChanged(list: List<MusicPlayInfo>) {
        // The cast holds for lists that come from the observer, because Kotlin's filterNotNull
        // builds an ArrayList.
        updateSongs(list as ArrayList<MusicPlayInfo>)
    }
}

/*
 * Shows song search results in a list and lets the user collect, uncollect or pick a song.
 * initViews takes the activity-scoped KtvSongViewModel and wires the adapter callbacks to this
 * fragment's handlers. searchSongs clears the list and asks the view model for results, and a
 * sequence counter lets only the newest search fill the list. Picking a song either starts the
 * download and progress tracking right away or, if a permission is missing, first requests it with
 * a SongDownloadAction that does the same work once granted. Progress listeners are registered
 * under the context and are removed in onDestroy.
 */
package com.jalvetor.mutter.ui.room.dialog.ktvsong

import android.Manifest
import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.ViewModelProvider
import audio.loader.LoadState
import audio.loader.listener.ProgressListener
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.fragment.BaseDbFragment
import com.jalvetor.mutter.databinding.DialogFragmentSearchSoneBinding
import com.jalvetor.mutter.manager.SongLoadManager
import com.jalvetor.mutter.ui.room.bean.SongInfo
import com.jalvetor.mutter.ui.room.dialog.ktvsong.adapter.SongListAdapter
import com.jalvetor.mutter.ui.room.viewmodel.KtvSongViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.UCropEntity
import com.jalvetor.mutter.utils.PermissionUtils

class KtvSearchSongFragment : BaseDbFragment<DialogFragmentSearchSoneBinding>() {

    /**
     * Null when the fragment has no activity; every use goes through ?. so the calls are then
     * skipped.
     */
    private var songViewModel: KtvSongViewModel? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_fragment_search_sone
    }


    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
    override fun clearViewCache() {
        viewCache.clear()
    }
    //歌曲
    private val songs = ArrayList<SongInfo>()
    /**
     * Raised once per search; each search's observer keeps its own copy to compare against the
     * latest value.
     */
    private var searchSeq = 0

@SuppressLint("NotifyDataSetChanged")
override fun initViews() {

    songViewModel = activity?.let { ViewModelProvider(it)[KtvSongViewModel::class.java] }

    songViewModel?.apply {
        // A true value redraws the whole list, for example after the shared state changes
        // elsewhere.
        flagTwo?.observe(this@KtvSearchSongFragment) { flag ->
            if (flag) binding.recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    songListAdapter.onSelectSong = { songInfo ->
        collectSong(songInfo)
    }

    songListAdapter.onRemoveSong = { songInfo ->
        cancelCollect(songInfo)
    }

    songListAdapter.onChooseSong = { songInfo ->
        if (PermissionUtils.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
            && PermissionUtils.hasPermission(activity, Manifest.permission.RECORD_AUDIO)) {
            SongLoadManager.getInstance().downloadSong(songInfo.songId, songInfo.vendorId, songInfo.billingModel)
            playSong(songInfo)
        } else {
            //请求权限
            requestRecordPermission(SongDownloadAction(songInfo, this))
        }
    }

    binding.recyclerView.adapter = songListAdapter
}

    /**
     * Lazy, and bound to the same songs list that searchSongs clears and refills, so the adapter
     * always sees the current results.
     */
    private val songListAdapter: SongListAdapter by lazy { SongListAdapter(songs) }

internal fun playSong(info: SongInfo?) {
    val songId = info?.songId ?: return
    // Progress and state updates are forwarded to the adapter by song id, so only that song's row
    // changes.
    SongLoadManager.getInstance().addLoadListener(context, songId, object : ProgressListener {

        override fun onProgress(progress: Float) {
            songListAdapter.updateProgress(songId, progress, binding.recyclerView)
        }

        override fun onStateChanged(state: LoadState) {
            songListAdapter.updateState(songId, state, binding.recyclerView)
        }
    })
}

private fun requestRecordPermission(onGranted: () -> Unit) {
    UCropEntity.Builder.from(activity)
        .setMimeTypes(Manifest.permission.RECORD_AUDIO)
        .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
        .build()
        .start(RecordPermissionCallback(onGranted))
}

@SuppressLint("NotifyDataSetChanged")
fun searchSongs(content: String?) {
    // Clears the old results and hides the empty view before the reply arrives, so a stale list is
    // never shown.
    binding.imageView.visibility = View.GONE
    binding.textView.visibility = View.GONE
    songs.clear()
    binding.recyclerView.adapter?.notifyDataSetChanged()

    // Example: two quick searches get seq 1 and 2; if reply 1 arrives after searchSeq became 2, it
    // is ignored.
    val seq = ++searchSeq
    songViewModel?.searchSong(content.orEmpty())?.observe(this) { list ->
        // A reply to an earlier search is dropped, so it cannot replace the latest results.
        if (seq != searchSeq) return@observe
        songs.clear()
        // A null list leaves the songs empty, so the empty view appears.
        list?.let { songs.addAll(it) }
        binding.recyclerView.adapter?.notifyDataSetChanged()
        updateEmptyView()
    }
}

private fun updateEmptyView() {
    if (songs.size > 0) {
        binding.imageView.visibility = View.GONE
        binding.textView.visibility = View.GONE
    } else {
        binding.imageView.visibility = View.VISIBLE
        binding.textView.visibility = View.VISIBLE
    }
}

@SuppressLint("NotifyDataSetChanged")
private fun collectSong(info: SongInfo?) {
    info ?: return
    // Collect and cancel use the same view-model call and differ only in the second argument.
    songViewModel?.collectSong(info.songId.orEmpty(), "11")?.observe(this) { result ->
        if (result?.requestSuccess() != true) return@observe
        info.isCollect = true
        info.songId?.let {
            songListAdapter.updateCollected(it, info.isCollect, binding.recyclerView)
        }
        ToastUtils.showShortFormatted("已成功收藏")
    }
}

@SuppressLint("NotifyDataSetChanged")
private fun cancelCollect(info: SongInfo?) {
    info ?: return
    songViewModel?.collectSong(info.songId.orEmpty(), "99")?.observe(this) { result ->
        if (result?.requestSuccess() != true) return@observe
        info.isCollect = false
        info.songId?.let {
            songListAdapter.updateCollected(it, info.isCollect, binding.recyclerView)
        }
        ToastUtils.showShortFormatted("已取消收藏")
    }
}

override fun onDestroy() {
    super.onDestroy()
    // Drops the progress listeners that playSong registered under this context.
    SongLoadManager.getInstance().removeListeners(context)
}
}

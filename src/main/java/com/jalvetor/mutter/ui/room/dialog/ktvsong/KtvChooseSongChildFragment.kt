package com.jalvetor.mutter.ui.room.dialog.ktvsong

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.fragment.BaseDbFragment
import com.jalvetor.mutter.databinding.DialogFragmentChaooseSoneChildFragmentBinding
import com.jalvetor.mutter.manager.KtvSingingManager
import com.jalvetor.mutter.manager.SongLoadManager
import com.jalvetor.mutter.ui.room.bean.SongInfo
import com.jalvetor.mutter.ui.room.dialog.ktvsong.adapter.SongListAdapter
import com.jalvetor.mutter.ui.room.viewmodel.KtvSongViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.UCropEntity
import audio.loader.LoadState
import audio.loader.listener.ProgressListener
import app.playback.listener.PlayCallback
import com.jalvetor.mutter.utils.PermissionUtils

class KtvChooseSongChildFragment : BaseDbFragment<DialogFragmentChaooseSoneChildFragmentBinding>() {
    private var parentDialog: DialogFragment? = null
  /**
   * Scoped to the activity, so other fragments of the activity share this instance; it stays null
   * if there is no activity when `initViews` runs.
   */
  private  var viewModel: KtvSongViewModel?=null
    private  var topId: String? = null
    private  var listName: String? = null
    /**
     * Passed by reference to the adapter, so each change here must be followed by a notify call or
     * a row update.
     */
    private val songList = ArrayList<SongInfo>()
    /**
     * Page numbers start at 1; `loadFirstPage` resets this value and `loadNextPage` raises it
     * before requesting.
     */
    private var page = 1
    private val songAdapter: SongListAdapter by lazy { SongListAdapter(songList) }

    override fun getLayoutId(): Int = R.layout.dialog_fragment_chaoose_sone_child_fragment

    @SuppressLint("NotifyDataSetChanged")
    override fun initViews() {
        viewModel = activity?.let { ViewModelProvider(it).get(KtvSongViewModel::class.java) }
        // When `flagTwo` emits true, every row is redrawn from the current list without fetching
        // again.
        viewModel?.flagTwo?.observe(this) {
            if (it) {
                binding.recyclerView.adapter?.notifyDataSetChanged()
            }
        }
        // These arguments are written by `newInstance`, and they overwrite any `topId` set through
        // `setTopId` before this point.
        arguments?.let {
            topId = it.getString("topId")
            listName = it.getString("name")
        }

        binding.apply {
            smartRefreshLayout.setOnRefreshListener { loadFirstPage() }
            smartRefreshLayout.setOnLoadMoreListener { loadNextPage() }
        }
        songAdapter.onSelectSong = {
            collect(it)
        }
        songAdapter.onRemoveSong = {
            cancelCollect(it)
        }

        // Plays at once only when both permissions are held; otherwise only RECORD_AUDIO is
        // requested, and the song plays once that request succeeds.
        songAdapter.onChooseSong = {
            if (PermissionUtils.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                && PermissionUtils.hasPermission(activity, Manifest.permission.RECORD_AUDIO)){
                playSong(it)
            }else{
                requestRecordAudio { playSong(it) }
            }

        }
        binding.recyclerView.adapter = songAdapter
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun cancelCollect(song: SongInfo?) {
        if (song == null) return
        // A null or failed response reloads page 1, so the rows again match the server's collect
        // state.
        viewModel?.collectSong(song?.songId.orEmpty(), "99")?.observe(this) { baseBean ->
            if (baseBean != null && baseBean.requestSuccess()) {
                song?.isCollect = false
                // In list "1" the song is removed and every row is redrawn, because positions
                // shift. Other lists keep the song and refresh only its row through
                // `updateCollected`.
                if ("1" == topId) {
                    songList.remove(song)
                    updateEmptyView()
                }
                if (topId == "1") {
                    songAdapter.notifyDataSetChanged()
                } else {
                    song?.songId?.let {
                        songAdapter.updateCollected(it, song.isCollect, binding.recyclerView)
                    }
                }
                ToastUtils.showShortFormatted("已取消收藏")
            } else {
                loadFirstPage()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun collect(song: SongInfo?) {
        if (song == null) return
        // Works like `cancelCollect` but with its own action code, and the song is never removed
        // from the list.
        viewModel?.collectSong(song?.songId.orEmpty(), "11")?.observe(this) { baseBean ->
            if (baseBean != null && baseBean.requestSuccess()) {
                ToastUtils.showShortFormatted("已成功收藏")
                song?.isCollect = true
                if (topId == "1") {
                    songAdapter.notifyDataSetChanged()
                } else {
                    song?.songId?.let {
                        songAdapter.updateCollected(it, song.isCollect, binding.recyclerView)
                    }
                }
            } else {
                loadFirstPage()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadFirstPage() {
        // Results replace the whole list, so a pull-to-refresh or resume discards any pages loaded
        // earlier.
        page = 1
        viewModel?.songTopList(1, topId.orEmpty())?.observe(this) { songList ->
            songList?.let {
                this.songList.clear()
                this.songList.addAll(it)
                binding.recyclerView.adapter?.notifyDataSetChanged()
            }
            binding.apply {
                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.finishLoadMore()
            }
            updateEmptyView()
        }
    }

    private fun downloadSong(song: SongInfo?) {
        // The listener is registered under this context and is removed in `onDestroy`; a song
        // without an id gets no listener.
        song?.songId?.let { songId ->
            SongLoadManager.getInstance().addLoadListener(context, songId, object :
                ProgressListener {
                override fun onProgress(progress: Float) {
                    songAdapter.updateProgress(songId, progress, binding.recyclerView)
                }

                override fun onStateChanged(state: LoadState) {
                    songAdapter.updateState(songId, state, binding.recyclerView)
                }
            })
        }
    }

    private  fun requestRecordAudio(action: () -> Unit) {
        // The builder is used here as a permission request for RECORD_AUDIO, with a tip string. A
        // failure is ignored, so `action` runs only on success.
        UCropEntity.Builder.from(activity)
            .setMimeTypes(Manifest.permission.RECORD_AUDIO)
            .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
            .build().start(object : UCropEntity.SimpleSelectListener() {
                override fun permissionSuccess() {
                    action()
                }

                override fun permissionFailed(e: Throwable) {
                }
            })
    }
    private fun startPlayback(song: SongInfo) {
        // The "no_accompany" entry is ordered directly, without any download, and its row state
        // follows the play callbacks.
        if ("no_accompany" == song.songId) {
            KtvSingingManager.getInstance().orderSong(song.songId,object :
                PlayCallback {
                override fun onStart() {
                    songAdapter.updateState(song.songId!!,LoadState.LOAD_ERROR, binding.recyclerView)

                }

                override fun onStop() {
                    songAdapter.updateState(song.songId!!,LoadState.LOAD_COMPLETE, binding.recyclerView)
                }
            })

        } else {
            // Every other song starts downloading first, and then a listener is attached so that
            // progress and state reach its row.
            SongLoadManager.getInstance()
                .downloadSong(song.songId, song.vendorId, song.billingModel)
            downloadSong(song)

        }
    }
    @SuppressLint("NotifyDataSetChanged")
    private fun playSong(song: SongInfo) {
        if ((topId == "1") || ("2" == topId)) {
            viewModel?.songInfo(song.songId.orEmpty())?.observe(this) { baseBean ->
                if (baseBean != null) {
                    val songInfo: SongInfo? = baseBean.dataInfo
                    if (songInfo != null) {
                        when (songInfo.copyright) {
                            "1" -> startPlayback(songInfo)
                            else -> {
                                ToastUtils.showShortFormatted("该歌曲暂无版权")
                            }
                        }
                    }
                }
            }
        } else {
            startPlayback(song)
        }
    }

    private fun updateEmptyView() {
        // Both empty-state views toggle together, and only the size of `songList` decides.
        if (songList.size > 0) {
            binding.ivNoData.visibility = View.GONE
            binding.tvNo.visibility = View.GONE
        } else {
            binding.ivNoData.visibility = View.VISIBLE
            binding.tvNo.visibility = View.VISIBLE
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun loadNextPage() {
        // The page steps back if this request returns null, so it is requested again.
        page++
        val requestedPage = page
        // Example: with `page` at 2, this requests page 3. If the result is null and no other load
        // has moved `page` meanwhile, `page` returns to 2 and the next load-more asks for page 3
        // again.
        viewModel?.songTopList(page, topId.orEmpty())?.observe(this)
        { songList ->
            if (songList != null) {
                // Rows are appended without removing duplicates, so a page that is returned twice
                // appears twice.
                this.songList.addAll(songList)
                binding.recyclerView.adapter?.notifyDataSetChanged()
            } else if (page == requestedPage) {
                page = requestedPage - 1
            }
            binding.apply {
                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.finishLoadMore()
            }
        }
    }

    fun setParentDialog(dialog: DialogFragment?) {
        // Only stored here; nothing in this class reads it.
        parentDialog = dialog
    }

    fun setTopId(topId: String?) {
        this.topId = topId
    }

    fun setListName(name: String?) {
        listName = name
    }

    override fun onDestroy() {
        // Removes every download listener registered under this context, so progress callbacks
        // stop touching a destroyed binding.
        SongLoadManager.getInstance().removeListeners(context)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Loads when the page is first shown, and again each time it returns to the foreground.
        loadFirstPage()
    }

    companion object {
        /**
         * `id` and `name` go into the arguments that `initViews` reads, while the parent dialog is
         * set directly on the instance.
         */
        fun newInstance(
            id: String?,
            name: String?,
            parentDialog: DialogFragment?,
        ): KtvChooseSongChildFragment {
            val fragment = KtvChooseSongChildFragment()
            val args = Bundle()
            args.putString("topId", id)
            args.putString("name", name)
            fragment.arguments = args
            fragment.setParentDialog(parentDialog)
            return fragment
        }
    }
}

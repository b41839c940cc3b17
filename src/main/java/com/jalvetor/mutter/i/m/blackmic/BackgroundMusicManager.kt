/*
 * Plays a room's background music list, moving to another track each time the media player reports
 * that a track has ended. play() only stores the current track, the list and the mode and
 * subscribes to player state. On PLAY_ENDED, selectNextSong picks the next track and startPlayJob
 * reports it to the server on the IO dispatcher. On success, preparePlayback runs on the main
 * thread and either plays the cached song or schedules a download whose PlayCallback plays it once
 * loaded. stop() cancels the job, clears the state, detaches the listener and cancels the pending
 * download.
 */
package com.jalvetor.mutter.i.m.blackmic

import app.ktv.copyright.SongCache
import audio.loader.LoadState
import audio.loader.listener.ProgressListener
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.manager.KtvSongDownloadManager
import com.jalvetor.mutter.manager.KtvSongPlayer
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.room.bean.MusicPlayInfo
import com.jalvetor.mutter.utils.LogUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.showToast
import im.zego.zegoexpress.constants.ZegoMediaPlayerState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

//房间内的背景音乐
object BackgroundMusicManager {

    private var currentMusic: MusicPlayInfo? = null
    private var playList: ArrayList<MusicPlayInfo> = ArrayList()
    private var playMode: Int = 0//1：随机播放，其他：顺序播放
    private var playJob: Job? = null
    /**
     * Id of the song whose download preparePlayback last scheduled, so that stop() can cancel it;
     * it stays empty until a download is scheduled.
     */
    private var currentMusicId = ""

    fun stop() {
        playJob?.cancel()
        currentMusic = null
        playList.clear()
        // Removing the listener stops a later PLAY_ENDED from starting another track after the
        // manager has been stopped.
        KtvSongPlayer.getInstance().setStateListener(null)
        KtvSongDownloadManager.getInstance().cancelLoad(currentMusicId)
    }

    fun play(music: MusicPlayInfo?, musicList: ArrayList<MusicPlayInfo>, playMode: Int) {
        currentMusic = music
        // The caller's list is held by reference, not copied, so the removal done for code 41118
        // also changes the caller's list.
        playList = musicList
        this.playMode = playMode
        // No playback starts here; the listener only moves to a new track after the player reports
        // PLAY_ENDED.
        KtvSongPlayer.getInstance().setStateListener { state ->
            onPlayerStateChanged(state)
        }
    }

    private fun onPlayerStateChanged(state: ZegoMediaPlayerState) {
        if (state == ZegoMediaPlayerState.PLAY_ENDED) {
            selectNextSong()
        }
    }

    /**
     * Registered against one download; when loading completes it plays the song, and when loading
     * fails it shows a toast and skips to another track.
     */
    class PlayCallback(private val musicId: String?) : ProgressListener {
        //加载状态
        override fun onStateChanged(state: LoadState?) {
            when (state) {
                LoadState.LOAD_COMPLETE -> {
                    LogUtils.log("RoomKtvGrabBlock", "setGrabWaitingHasDown:+onDownloadState")
                    // The song is read again from the cache, and playRemote runs only if the
                    // cached entry itself is marked complete.
                    val song = SongCache.getInstance().getSong(musicId)
                    if (song.loadState == LoadState.LOAD_COMPLETE) {
                        KtvSongPlayer.getInstance().playRemote(song)
                    }
                }

                LoadState.LOAD_ERROR -> {
                    ToastUtils.showShortFormatted("歌曲加载失败")
                    selectNextSong()
                }

                else -> {}
            }
        }

        override fun onProgress(progress: Float) {
        }
    }

    /**
     * A song already complete in the cache is played at once; otherwise a download is scheduled
     * and PlayCallback plays it when loading finishes.
     */
    private fun preparePlayback() {
        val musicId = currentMusic?.musicId
        val loadComplete = SongCache.getInstance().getSong(musicId)
        if (loadComplete == null || loadComplete.loadState != LoadState.LOAD_COMPLETE) {
            KtvSongDownloadManager.getInstance().scheduleDownload(
                musicId,
                currentMusic?.vendorId ?: 1,
                currentMusic?.billingModel ?: 2
            )
            currentMusicId = musicId.toString()
            KtvSongDownloadManager.getInstance().registerCallback(currentMusicId, PlayCallback(musicId))
            return
        } else {
            LogUtils.log("RoomKtvGrabBlock", "setGrabWaitingHasDown")
            if (loadComplete.loadState == LoadState.LOAD_COMPLETE) {
                KtvSongPlayer.getInstance().playRemote(loadComplete)
            }
        }
    }

    private fun selectNextSong() {
        // With an empty list, nothing further plays once the current track ends.
        if (playList.isEmpty()) return
        val currentMusicId = currentMusic?.musicId
        // A single-track list repeats that track, which also keeps the random loop below from ever
        // running with only one index.
        if (playList.size == 1) {
            currentMusic = playList[0]
            startPlayJob()
            return
        }
        // This is -1 when the current track is not in the list, so sequential mode then starts at
        // index 0 and random mode accepts any index.
        var currentIndex = playList.indexOfLast { it?.musicId == currentMusicId }
        if (playMode == 1) {
            // Random indices are drawn until one differs from the current index; the list has at
            // least two entries here, so the loop ends.
            while (true) {
                val rdmIndex =
                    playList.indices.random()
                if (rdmIndex != currentIndex) {
                    currentIndex = rdmIndex
                    break
                }
            }
        } else {
            val plusIndex = currentIndex + 1
            // Sequential mode wraps around: with 3 tracks and current index 2, plusIndex is 3,
            // which is past the end, so playback returns to 0.
            currentIndex = if (plusIndex > playList.size - 1) {
                0
            } else {
                plusIndex
            }
        }
        currentMusic = playList[currentIndex]
        startPlayJob()
    }

    private fun startPlayJob() {
        playJob = GlobalScope.launch(Dispatchers.IO) {
            val url = UrlUtils.getHostUrl("sleep_music_play")
            HttpManager.getInstance().mapApiService.postRoomMusicQueue(
                url,
                RoomController.getInstance().roomId,
                currentMusic?.musicId,
                RoomController.getInstance().roomType
            ).suspendOnSuccess {
                // preparePlayback and the state it reads are handled on the main thread.
                withContext(Dispatchers.Main) {
                    preparePlayback()
                }
            }.suspendOnError {
                showToast("网络异常：${this.exception.code()}")
            }.suspendOnInValid {
                when (this.exception.code) {
                    // For this code, the current track is removed from the list and another one is
                    // chosen.
                    41118 -> {
                        withContext(Dispatchers.Main) {
                            val index =
                                playList.indexOfLast { it?.musicId == currentMusic?.musicId }
                            if (index != -1) {
                                playList.removeAt(index)
                            }
                            selectNextSong()
                        }
                    }
                }
                // The toast is shown for every invalid result, including after the 41118 branch
                // above.
                val message = this.exception.errorMessage
                if (message != null) {
                    showToast(message)
                } else {
                    showToast("网络异常${this.exception.code}")
                }
            }
        }
    }

}

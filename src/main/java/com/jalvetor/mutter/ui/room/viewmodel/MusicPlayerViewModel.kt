/*
 * Holds a room's shared music-player state as LiveData: the playlist, the current song, its id,
 * the position, the play mode and the topic. Screens observe these through the getters. Each user
 * action is sent to the server with the room id and type from RoomController, and local state
 * changes only after a success result, while error and invalid results become toasts. playNext
 * picks a song from musicList by playMode and goes through play, so the current song only changes
 * when the server accepts it. The local player is touched only by pause, and by play when asked to
 * resume.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.net.result.suspendOnException
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.manager.RoomController
import kotlinx.coroutines.launch
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.manager.KtvSongPlayer
import com.jalvetor.mutter.ui.room.bean.MusicPlayInfo
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MusicPlayerViewModel : ViewModel() {
    private val updateTopicLiveData = MutableLiveData<String>()
    val updateTopicResult: LiveData<String> get() = updateTopicLiveData

    /**
     * Unlike the other calls here, this runs on the main dispatcher and takes the full url from
     * the caller. It posts to updateTopicResult, while updateTopic(topic) builds its own url and
     * posts to getTopic() instead.
     */
    fun updateTopic(url: String, topic: String) {
        viewModelScope.launch {
            val result = HttpManager.getInstance().mapApiService.postRoomTopic(url, RoomController.getInstance().roomId, topic, RoomController.getInstance().roomType)
            result.suspendOnSuccess {
                updateTopicLiveData.postValue(topic)
            }
                .suspendOnError { showToast("网络异常：${exception.code()}") }
                .suspendOnException { showToast("网络异常") }
                .suspendOnInValid {
                    // An invalid result shows the server's message when there is one, and
                    // otherwise a generic text with the code.
                    exception.message?.apply {
                        showToast(this)
                    } ?: showToast("网络异常${exception.code}")
                }
        }
    }

    /**
     * mode = 0 列表循环
     * mode = 1 随机播放
     */
    var playMode = 0
        set(value) {
            field = value
        }

    /**
     * The current song. Null means nothing is playing, and while it is null updatePosition drops
     * its updates.
     */
    private val musicInfoData = MutableLiveData<MusicPlayInfo?>()

    /**
     * Returns the mutable LiveData itself, so callers can both observe and write it. addMusic sets
     * it to the id of the song just added.
     */
    fun getMusicId(): MutableLiveData<String?> {
        return musicId
    }

    fun getMusicInfo(): MusicPlayInfo? {
        return musicInfoData.value
    }

    /** The same value as getMusicInfo(), for callers that read it as a property. */
    val musicInfo: MusicPlayInfo?
        @JvmName("musicInfoValue") get() = musicInfoData.value


    fun getMusicInfoLiveData(): MutableLiveData<MusicPlayInfo?> {
        return musicInfoData
    }

    fun getPosition(): MutableLiveData<Long> {
        return position
    }

    fun getDuration(): MutableLiveData<Long> {
        return duration
    }

    private val topic = MutableLiveData<String>()

    fun getTopic(): MutableLiveData<String> {
        return topic
    }

    /**
     * Starts as an empty list and may hold null entries. The JvmName keeps the generated Java
     * getter from clashing with the explicit getMusicList().
     */
    @get:JvmName("musicListData")
    val musicList = MutableLiveData<List<MusicPlayInfo?>>(arrayListOf())

    fun getMusicList(): MutableLiveData<List<MusicPlayInfo?>> {
        return musicList
    }


    private val musicId = MutableLiveData<String?>()



    /**
     * Nothing checks for duplicates, so a song already in the list is appended again.
     */
    fun addMusic(musicPlayInfo: MusicPlayInfo?) {
        val url = UrlUtils.getHostUrl("sleep_music_add")
        viewModelScope.launch(Dispatchers.IO) {
            val result = HttpManager.getInstance().mapApiService.postRoomMusicAdd(
                url,
                RoomController.getInstance().roomId,
                musicPlayInfo?.musicId,
                RoomController.getInstance().roomType
            )
            result.suspendOnSuccess {
                // Assigning value directly needs the main thread, hence the switch from IO. The
                // list is copied, so observers receive a new list instance.
                withContext(Dispatchers.Main) {
                    val list = musicList.value?.toMutableList()
                    list?.add(musicPlayInfo)
                    musicList.value = list
                    musicId.value = musicPlayInfo?.musicId
                }
            }.suspendOnError {
                showToast("网络异常：${exception.code()}")
            }.suspendOnInValid {
                exception.message?.apply {
                    showToast(this)
                } ?: showToast("网络异常${exception.code}")
            }
        }
    }

    /**
     * After the server removes the song, this drops the matching entry locally. It then clears the
     * current song if the list is left empty, or skips ahead if the removed song was the one
     * playing.
     */
    fun deleteMusic(musicPlayInfo: MusicPlayInfo?) {
        val url = UrlUtils.getHostUrl("sleep_music_remove")
        viewModelScope.launch(Dispatchers.IO) {
            val result = HttpManager.getInstance().mapApiService.postRoomMusicRemove(
                url,
                RoomController.getInstance().roomId,
                musicPlayInfo?.musicId,
                RoomController.getInstance().roomType
            )
            result.suspendOnSuccess {
                val list = musicList.value?.toMutableList()
                val id = musicPlayInfo?.musicId
                var index = -1
                if (list != null) {
                    // Searches from the end and removes only the last match. For example, ids [a,
                    // b, a] with a removed match at index 2 and leave [a, b].
                    for (lastIndex in list.indices.reversed()) {
                        if (id == list[lastIndex]?.musicId) {
                            index = lastIndex
                            break
                        }
                    }
                }
                // If no entry matches, the list is posted unchanged.
                if (index != -1)
                    list?.removeAt(index)
                musicList.postValue(list)
                when {
                    // An empty or null list is checked first, so the current song is cleared
                    // rather than replaced.
                    list.isNullOrEmpty() -> {//列表为空 删除当前歌曲
                        //当前播放的歌曲id为空
                        getMusicInfoLiveData().postValue(null)
                    }
                    id == getMusicInfo()?.musicId -> {//删除的是当前播放的，切歌
                        playNext()
                    }
                }
            }.suspendOnError {
                showToast("网络异常：${exception.code()}")
            }.suspendOnInValid {
                exception.message?.apply {
                    showToast(this)
                } ?: showToast("网络异常${exception.code}")
            }
        }
    }

    /**
     * Only failures are reported; a success changes no local state.
     */
    fun updateSleepStatus(status: Boolean) {
        val url = UrlUtils.getHostUrl("sleep_music_status")
        viewModelScope.launch(Dispatchers.IO) {
            val result = HttpManager.getInstance().mapApiService.postRoomSleepStatus(
                url,
                RoomController.getInstance().roomId,
                status,
                RoomController.getInstance().roomType
            )
            result.suspendOnError {
                showToast("网络异常：${exception.code()}")
            }.suspendOnInValid {
                exception.message?.apply {
                    showToast(this)
                } ?: showToast("网络异常${exception.code}")
            }
        }
    }

    /**
     * The local player pauses at once, before the request is made and whatever its result.
     */
    fun pause() {
        KtvSongPlayer.getInstance().pause()
        val url = UrlUtils.getHostUrl("sleep_music_pause")
        viewModelScope.launch(Dispatchers.IO) {
            val result = HttpManager.getInstance().mapApiService.postRoomMusicPause(
                url,
                RoomController.getInstance().roomId,
                RoomController.getInstance().roomType
            )
            result.suspendOnError {
                showToast("网络异常：${exception.code()}")
            }.suspendOnInValid {
                exception.message?.apply {
                    showToast(this)
                } ?: showToast("网络异常${exception.code}")
            }
        }
    }

    /**
     * @isNeedResume 为 true 时先恢复播放器
     */
    fun play(musicPlayInfo: MusicPlayInfo?, isNeedResume: Boolean = false) {
        // Resume happens locally, before the server has answered.
        if (isNeedResume)
            KtvSongPlayer.getInstance().resume()
        val url = UrlUtils.getHostUrl("sleep_music_play")
        viewModelScope.launch(Dispatchers.IO) {
            val result = HttpManager.getInstance().mapApiService.postRoomMusicPlay(
                url,
                RoomController.getInstance().roomId,
                musicPlayInfo?.musicId,
                RoomController.getInstance().roomType
            )
            // The current song changes only after the server accepts the request. Nothing here
            // loads the song into KtvSongPlayer.
            result.suspendOnSuccess {
                musicInfoData.postValue(musicPlayInfo)
            }.suspendOnError {
                showToast("网络异常：${exception.code()}")
            }.suspendOnInValid {
                exception.message?.apply {
                    showToast(this)
                } ?: showToast("网络异常${exception.code}")
            }
        }
    }

    /**
     * Does nothing on an empty list, and with a single song it replays that song.
     */
    fun playNext() {
        val list = musicList.value
        if (list.isNullOrEmpty())
            return
        val id = musicInfoData.value?.musicId
        if (list.size == 1)
            play(list[0])
        else {
            var index = -1
            // Finds the last entry with the current id. index stays -1 when nothing is playing or
            // the song is no longer listed.
            for (lastIndex in list.indices.reversed()) {
                if (list[lastIndex]?.musicId == id) {
                    index = lastIndex
                    break
                }
            }
            var nextIndex: Int
            // With at least two songs this loop always ends. When index is -1, the first draw is
            // kept.
            if (playMode == 1) {
                // 随机选一首，但不与当前歌曲相同
                do {
                    nextIndex = list.indices.random()
                } while (nextIndex == index)
            } else {
                // Wraps around to the start: with 3 songs and the current one at index 2, the next
                // is 0. When index is -1, playback starts at 0.
                nextIndex = index + 1
                if (nextIndex > (list.size - 1))
                    nextIndex = 0
            }
            play(list[nextIndex])
        }

    }


    /**
     * playMode changes only after the server confirms, so playNext keeps the old mode until then.
     * The mode value is passed through unchecked.
     */
    fun updatePlayMode(mode: Int) {
        val url = UrlUtils.getHostUrl("sleep_music_playmode")
        viewModelScope.launch(Dispatchers.IO) {
            val result = HttpManager.getInstance().mapApiService.postRoomMusicPlayMode(
                url,
                RoomController.getInstance().roomId,
                mode,
                RoomController.getInstance().roomType
            )
            result.suspendOnSuccess {
                playMode = mode
            }.suspendOnError {
                showToast("网络异常：${exception.code()}")
            }.suspendOnInValid {
                exception.message?.apply {
                    showToast(this)
                } ?: showToast("网络异常${exception.code}")
            }
        }
    }

    fun moveToTop(musicPlayInfo: MusicPlayInfo?) {
        val url = UrlUtils.getHostUrl("sleep_music_movetop")
        viewModelScope.launch(Dispatchers.IO) {
            val result = HttpManager.getInstance().mapApiService.postRoomMusicMoveTop(
                url,
                RoomController.getInstance().roomId,
                musicPlayInfo?.musicId,
                RoomController.getInstance().roomType
            )
            // remove uses MusicPlayInfo equality and takes out the first equal entry, which is
            // then reinserted at index 0. If no entry is equal, nothing is posted.
            result.suspendOnSuccess {
                val list = musicList.value?.toMutableList()
                if (list != null && list.remove(musicPlayInfo)) {
                    list.add(0, musicPlayInfo)
                    musicList.postValue(list)
                }
            }.suspendOnError {
                showToast("网络异常：${exception.code()}")
            }.suspendOnInValid {
                exception.message?.apply {
                    showToast(this)
                } ?: showToast("网络异常${exception.code}")
            }
        }
    }

    private val position = MutableLiveData<Long>()
    private val duration = MutableLiveData<Long>()


    /**
     * postValue lets this be called from any thread.
     */
    fun updatePosition(position: Long) {
        if (getMusicInfo() == null)
            return
        this.position.postValue(position)
    }


    /**
     * On success, the new topic goes to getTopic() rather than to updateTopicResult.
     */
    fun updateTopic(topic: String) {
        val url = UrlUtils.getHostUrl("sleep_update_topic")
        viewModelScope.launch(Dispatchers.IO) {
            val result = HttpManager.getInstance().mapApiService.postRoomUpdateTopic(
                url,
                RoomController.getInstance().roomId,
                topic,
                RoomController.getInstance().roomType
            )
            result.suspendOnSuccess {
                getTopic().postValue(topic)
            }.suspendOnError {
                showToast("网络异常：${exception.code()}")
            }.suspendOnInValid {
                exception.message?.apply {
                    showToast(this)
                } ?: showToast("网络异常${exception.code}")
            }
        }

    }
}

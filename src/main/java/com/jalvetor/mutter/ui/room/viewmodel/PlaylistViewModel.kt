/*
 * Loads song categories, a category's songs and song search results from the network and exposes
 * each as LiveData. Each method builds a flow that runs on the IO dispatcher once observed,
 * resolves a host URL by key, calls the API service, and emits the response's dataInfo on success
 * or null on failure.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.room.bean.SongCategory
import com.jalvetor.mutter.ui.room.bean.SongInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class PlaylistViewModel : ViewModel() {

    /**
     * Null means the request failed, so observers must tell it apart from an empty list.
     */
    fun getPlaylistCategoryInfo(): LiveData<List<SongCategory>?> = flow {
        var httpUrl = UrlUtils.getHostUrl("sleep_song_top")
        val result = HttpManager.getInstance().mapApiService.fetchSongCategories(httpUrl)
        result.suspendOnSuccess {
            emit(data.dataInfo)
        }.suspendOnFailure { emit(null) }
    }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * RoomController's room id and type are read when the flow is collected, not when this method
     * is called.
     */
    fun getPlaylistSongList(uid: Int, id: String): LiveData<List<SongInfo>?> = flow {
        var httpUrl = UrlUtils.getHostUrl("sleep_song_top_list")
        val result = HttpManager.getInstance().mapApiService.fetchTopSongs(
            httpUrl,
            id,
            RoomController.getInstance().roomId,
            RoomController.getInstance().roomType,
            uid
        )
        result.suspendOnSuccess {
            emit(data.dataInfo)
        }.suspendOnFailure { emit(null) }
    }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * Unlike the song list request, search sends no uid, only the name and current room.
     */
    fun searchPlaylistSongInfo(name: String): LiveData<List<SongInfo>?> = flow {
        var httpUrl = UrlUtils.getHostUrl("sleep_song_search")
        val result = HttpManager.getInstance().mapApiService.searchSongCatalog(
            httpUrl,
            name,
            RoomController.getInstance().roomId,
            RoomController.getInstance().roomType
        )
        result.suspendOnSuccess {
            emit(data.dataInfo)
        }.suspendOnFailure { emit(null) }
    }.flowOn(Dispatchers.IO).asLiveData()
}

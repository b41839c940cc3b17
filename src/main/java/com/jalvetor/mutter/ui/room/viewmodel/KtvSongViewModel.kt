package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.common.net.result.Result
import com.jalvetor.mutter.common.net.result.suspendOnFailure
import com.jalvetor.mutter.common.net.result.suspendOnSuccess
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.manager.remote.api.toUserJsonString
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.bean.ChorusInfo
import com.jalvetor.mutter.ui.room.bean.SongCategory
import com.jalvetor.mutter.ui.room.bean.SongInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class KtvSongViewModel {
    fun getSongTop(type: String): Flow<List<SongCategory>?> {
        // Emits exactly one value: the category list on success, or null on failure.
        return flow {
            HttpManager.getInstance().mapApiService.fetchSongCategoryTree(type)
                .suspendOnSuccess { emit(data.dataInfo) }
                .suspendOnFailure { emit(null) }
        }
    }

    fun getSongTopList(key: String, singerId: String, page: Int): Flow<List<SongInfo>?> {
        // The flow is cold, so the request runs and roomId and roomType are read each time it is
        // collected, not when this method is called.
        return flow {
            HttpManager.getInstance().mapApiService.fetchSongTopList(
                keywords = key,
                singerId = singerId,
                roomId = RoomController.getInstance().roomId,
                roomType = RoomController.getInstance().roomType,
                page = page
            )
                .suspendOnSuccess { emit(data.dataInfo) }
                .suspendOnFailure { emit(null) }
        }
    }

    fun voiceSingSong(
        songId: String,
        removeType: String,
        songName: String
    ): Flow<BaseBean<Any>?> {
        return flow {
            // A thrown request becomes a single null emission. emit stays outside runCatching, so
            // errors thrown by the collector are not caught here.
            runCatching {
                HttpManager.getInstance().mapApiService.postSongOperateRoom(
                    songId = songId,
                    type = removeType,
                    songName = songName,
                    roomId = RoomController.getInstance().roomId,
                    roomType = RoomController.getInstance().roomType
                )
            }.onSuccess {
                emit(it)
            }.onFailure {
                emit(null)
            }
        }
    }

    fun voiceSongChorus(
        songId: String,
        removeType: String,
        songName: String,
        userSecond: String
    ): Flow<BaseBean<Any>?> {
        return flow {
            runCatching {
                // Sends the current user's own info, built fresh on each collection.
                HttpManager.getInstance().mapApiService.postSongOperateExtern(
                    songId = songId,
                    type = removeType,
                    songName = songName,
                    userSecond = userSecond,
                    userInfo = UserInfo.BuildSelf().toUserJsonString(),
                    roomId = RoomController.getInstance().roomId,
                    roomType = RoomController.getInstance().roomType
                )
            }.onSuccess {
                emit(it)
            }.onFailure {
                emit(null)
            }
        }
    }

    /**
     * Unlike the other methods, this emits nothing when the result is a failure, so collectors get
     * an empty flow instead of a null.
     */
    fun voiceSongChorusList(it: Result<BaseBean<List<ChorusInfo>>>): Flow<List<ChorusInfo>?> {
        return flow {
            it.suspendOnSuccess {
                emit(data.dataInfo)
            }
        }
    }
}

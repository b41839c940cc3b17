package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.core.net.result.suspendOnFailure
import com.jalvetor.mutter.core.net.result.suspendOnSuccess
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.room.bean.ChorusInfo
import com.jalvetor.mutter.ui.room.bean.SongInfo
import kotlinx.coroutines.flow.flow

/**
 * 歌曲相关 VM：收藏、已点、合唱等。
 */
class KtvSongViewModel {

    /** 操作歌曲（收藏等）；失败时发出 null。 */
    fun voiceSongCollect(songId: String, action: String, value: String) = flow<BaseBean<Any>?> {
        // The flow is cold, so each collect sends a new request using the room id and type read at
        // that moment. Any exception thrown by the call becomes a null emission.
        val result = runCatching {
            HttpManager.getInstance().getMapApiService().postSongOperateSimple(
                songId,
                action,
                value,
                RoomController.getInstance().roomId,
                RoomController.getInstance().roomType
            )
        }
        // onSuccess and onFailure are exclusive, so each collect emits exactly one value.
        result.onSuccess { emit(it) }
        result.onFailure { emit(null) }
    }

    /** 房间歌曲列表（已点等）；失败时发出 null。 */
    fun voiceSongElectionList(roomSongType: String) = flow<List<SongInfo>?> {
        // Unlike the runCatching calls, only failures reported in the returned result become null;
        // an exception thrown by the call itself reaches the collector.
        val result = HttpManager.getInstance().getMapApiService().fetchRoomSongList(
            roomSongType,
            RoomController.getInstance().roomId,
            RoomController.getInstance().roomType
        )
        result.suspendOnSuccess {
            emit(data.dataInfo)
        }.suspendOnFailure {
            emit(null)
        }
    }

    /** 可选合唱列表；失败时发出 null。 */
    fun voiceSongChorusList(songId: String, songName: String) = flow<List<ChorusInfo>?> {
        val result = HttpManager.getInstance().getMapApiService().fetchChorusList(
            songId,
            songName,
            RoomController.getInstance().roomId,
            RoomController.getInstance().roomType
        )
        result.suspendOnSuccess {
            emit(data.dataInfo)
        }.suspendOnFailure {
            emit(null)
        }
    }

    /** 合唱开关；失败时发出 null。 */
    fun voiceSongChorusSwitch(songId: String, enabled: Boolean) = flow<BaseBean<Any>?> {
        val result = runCatching {
            HttpManager.getInstance().getMapApiService().postChorusSwitch(
                songId,
                enabled,
                RoomController.getInstance().roomId,
                RoomController.getInstance().roomType
            )
        }
        result.onSuccess { emit(it) }
        result.onFailure { emit(null) }
    }
}

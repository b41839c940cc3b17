/*
 * Loads the room's song list and emits only its dataInfo list, or null when the request throws.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.room.bean.SongInfo
import kotlinx.coroutines.flow.FlowCollector

   /**
    * 获取点歌列表信息
    */
    suspend          fun FlowCollector<List<SongInfo>?>.VoiceSongRollListFlow(roomId: String){
        runCatching {
                // The roomId argument is sent in addition to RoomController's own roomId, so the
                // request carries both values.
                HttpManager.instance.mapApiService.fetchRoomSongsSimple(roomId,
                    RoomController.getInstance().roomId,RoomController.getInstance().roomType)
        }.onSuccess {
            emit(it.dataInfo)
        }.onFailure {
            emit(null)
        }
    }

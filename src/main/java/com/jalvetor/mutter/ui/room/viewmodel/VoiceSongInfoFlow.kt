/*
 * Fetches details for one song in the current room, sending the given arguments with
 * RoomController's room id and type. Emits the response wrapper, or null when the call throws.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.room.bean.SongInfo
import kotlinx.coroutines.flow.FlowCollector

  /**
    * 获取歌曲信息
    */
  suspend               fun FlowCollector<BaseBean<SongInfo>?>.VoiceSongInfoFlow(songNadDuration: String, songId: String){
      runCatching {
          HttpManager.instance.mapApiService.fetchSongInfo(songNadDuration,songId,
              RoomController.getInstance().roomId,RoomController.getInstance().roomType)
      }.onSuccess {
          emit(it)
      }.onFailure {
          emit(null)
      }
  }

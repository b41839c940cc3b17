/*
 * Searches room songs by topId and femalSong for the current room and emits the result's dataInfo
 * list. Success and failure come through the result wrapper's callbacks.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.room.bean.SongInfo
import kotlinx.coroutines.flow.FlowCollector

   /**
    * 搜索歌曲
    */
     suspend       fun FlowCollector<List<SongInfo>?>.VoiceSongTopSearchFlow(topId:String,femalSong:String){
       // There is no runCatching here, so an exception thrown directly by this call reaches the
       // caller instead of becoming null.
       HttpManager.instance.mapApiService.searchRoomSongs(topId,femalSong,
           RoomController.getInstance().roomId,RoomController.getInstance().roomType)
        .suspendOnSuccess {
            emit(data.dataInfo)
        } .suspendOnFailure {
          emit(null)
       }
    }

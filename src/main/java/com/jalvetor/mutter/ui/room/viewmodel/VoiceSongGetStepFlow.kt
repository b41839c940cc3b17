/*
 * Calls the room-action endpoint at the given path with the current room's id and type from
 * RoomController, then emits the response to the collector, or null if the request throws.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.manager.RoomController
import kotlinx.coroutines.flow.FlowCollector

   /**
    * 获取点歌优化步骤
    */

    suspend                          fun FlowCollector<BaseBean<Any>?>.VoiceSongGetStepFlow(path: String){
      runCatching {
            HttpManager.instance.mapApiService.requestRoomAction(path,
                RoomController.getInstance().roomId, RoomController.getInstance().roomType)
        }.onSuccess {
          emit(it)
      }.onFailure {
          // The exception is dropped, so collectors see only null and cannot tell why the call
          // failed.
          emit(null)
      }
    }

/*
 * Sends a song operation for one music id, with the device type and operation name, to the server.
 * Emits the server's reply, or null when the request throws.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.manager.RoomController
import kotlinx.coroutines.flow.FlowCollector

  /**
    * 点歌操作
    */
   suspend                    fun FlowCollector<BaseBean<Any>?>.VoiceSongOperateFlow(operateType: String, musicId: String, deviceType: String, operateName: String){
            runCatching {
                // Room id and type are read when the call is made, so they match whatever room
                // RoomController holds at that moment.
                HttpManager.instance.mapApiService.postSongOperate(operateType, musicId, deviceType, operateName,
                    RoomController.getInstance().roomId,RoomController.getInstance().roomType)
            }.onSuccess {
                emit(it)
            }.onFailure {
                emit(null)
            }
    }

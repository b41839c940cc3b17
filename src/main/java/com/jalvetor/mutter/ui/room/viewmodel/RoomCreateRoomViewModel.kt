/*
 * Wraps one network request in LiveData: getRoomHistory resolves the endpoint URL, fetches
 * recent-room data for roomId on the IO dispatcher, and emits the payload's dataInfo, or null when
 * the call fails.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.manage.bean.RoomModelRecentlyBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class RoomCreateRoomViewModel: ViewModel() {

    /**
     * Each call builds a new LiveData, and the request runs only once that LiveData is observed.
     */
    fun getRoomHistory(roomId: String) = flow<RoomModelRecentlyBean?> {
        val url = UrlUtils.getHostUrl("getRoomHistory")
        val result = HttpManager.instance.mapApiService.fetchRoomModelRecent(url, roomId)
        result.suspendOnSuccess {
            emit(data?.dataInfo)
        }.suspendOnFailure {
            emit(null)
        }
    }.flowOn(Dispatchers.IO).asLiveData()

}

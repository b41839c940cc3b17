/*
 * Calls the "user_heartbeat_relation_room" endpoint on the IO dispatcher and exposes the result as
 * LiveData: the response's dataInfo on success, null on failure.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.personalcenter.bean.ConstraintRelationJoinBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class RoomViewModel : ViewModel() {

    fun getConstraintRelationJoinRoom() : LiveData<ConstraintRelationJoinBean?>{
        val url = UrlUtils.getHostUrl("user_heartbeat_relation_room")

        // The flow is cold, so the request starts only once the returned LiveData has an active
        // observer. Each call builds a new LiveData and a new request.
        return flow<ConstraintRelationJoinBean?>{
            val response = HttpManager
                .getInstance()
                .mapApiService
                .fetchConstraintJoin(url)

            response.suspendOnSuccess {
                // data itself may be null, and then a success also emits null.
                emit(data?.dataInfo)
            }.suspendOnFailure {
                emit(null)
            }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

}

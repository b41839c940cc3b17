/*
 * Loads the current room's system admin list and exposes it as LiveData. refresh posts the room id
 * and type to a trigger, switchMap runs a fetch flow on the IO dispatcher, and the loading flag is
 * cleared when the request ends.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.register.bean.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class RoomInspectionViewModel : ViewModel() {

    private val trigger = MutableLiveData<Pair<Int, Int>>()
    val loading = MutableLiveData<Boolean>()

    /**
     * Each new trigger value replaces the previous source, so observers only get the latest
     * request's result.
     */
    val adminList: LiveData<List<UserInfo>> = trigger.switchMap { roomIdAndType ->
        fetchSystemAdmins(roomIdAndType.first, roomIdAndType.second, resetLoading = { loading.postValue(false) }, setLoading = { loading.postValue(true) }).asLiveData()
    }

    /**
     * 系统管理员列表，按角色类型排序
     */
    private fun fetchSystemAdmins(
        roomId: Int,
        roomType: Int,
        resetLoading: () -> Unit,
        setLoading: () -> Unit
    ) =
        flow {
            val url = UrlUtils.getHostUrl("voice_system_admin_list")
            val result = HttpManager.getInstance().getMapApiService()
                .fetchRoomUsers(url, roomId, roomType)
            result.suspendOnSuccess {
                // Sorting is ascending by roleType, so roles 3, 1, 2 come out as 1, 2, 3.
                emit(data.dataInfo.map { it.toUserInfo() }.sortedWith { userInfo: UserInfo, userInfo2: UserInfo ->
                    userInfo.roleType.compareTo(userInfo2.roleType)
                })
                resetLoading()
            }.suspendOnFailure {
                // No list is emitted for a failed request; only the loading flag is reset.
                resetLoading()
            }
        }.flowOn(Dispatchers.IO)


    fun refresh() {
        // postValue lets this run from any thread, reading the room id and type at call time.
        trigger.postValue(RoomController.getInstance().roomId to RoomController.getInstance().roomType)
    }
}

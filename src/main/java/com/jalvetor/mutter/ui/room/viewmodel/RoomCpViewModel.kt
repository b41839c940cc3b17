/*
 * Wraps the room's CP (heart-beat match) HTTP endpoints for the UI. Each method resolves an
 * endpoint URL through UrlUtils, calls the matching mapApiService request inside a flow, and turns
 * each outcome branch (success, error, exception, invalid) into one emitted value. Most methods
 * emit a BaseBean built with ReturnInfo; the bind-apply and receive calls reduce the outcome to an
 * Int code. All but the first method run the request on Dispatchers.IO and expose it as LiveData,
 * which starts the request once the LiveData gains an active observer.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnException
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.room.bean.RoomCpInfo
import com.jalvetor.mutter.ui.room.bean.RoomCpRelationApplyInfo
import com.jalvetor.mutter.ui.room.bean.RoomCpRelationReceiveInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

/**
 * Keeps no state of its own; room id and room type come from RoomController and are read each time
 * a method is called.
 */
class RoomCpViewModel : ViewModel() {
    //设置进度条
    fun setAdvanceProcess(url: String, roomId: Int, roomType: Int, processType: Int): Flow<BaseBean<Any>> =
        flow {
            // This overload returns a cold Flow without flowOn, so the request runs in whatever
            // context the caller collects it in, and runs again on each collection.
            HttpManager.getInstance().mapApiService.postRoomProcess(url, roomId, roomType, processType)
                .suspendOnSuccess {
                    emit(ReturnInfo.success(data.dataInfo))
                }.suspendOnInValid {
                    // Here an invalid result forwards the server's code and retMsg, while error
                    // and exception both become -9 with the fixed retry message; the other methods
                    // map error and invalid the opposite way.
                    emit(ReturnInfo.error(exception.code, exception.retMsg))
                }.suspendOnError {
                    emit(ReturnInfo.error(-9, "网络有点问题，请再试一下"))
                }.suspendOnException {
                    emit(ReturnInfo.error(-9, "网络有点问题，请再试一下"))
                }
        }

    /**
     * 查询当前房间CP流程数据
     */
    fun getRoomCpProcessStep(): LiveData<BaseBean<RoomCpInfo>> {
        // The host URL and room id are read when the method is called, not when the flow starts,
        // so a later room change does not affect an already returned LiveData.
        val url = UrlUtils.getHostUrl("heartbeat_match_stage")
        val roomId = RoomController.getInstance().roomId
        return flow<BaseBean<RoomCpInfo>> {
            HttpManager.getInstance().mapApiService.getRoomCpInfo(url, roomId)
                .suspendOnSuccess {
                    emit(ReturnInfo.success(data.dataInfo))
                }.suspendOnError {
                    // The HTTP error's own code and message reach the observer, unlike the
                    // exception and invalid branches, which both emit -9.
                    emit(ReturnInfo.error(exception.code(), exception.message()))
                }.suspendOnException {
                    emit(ReturnInfo.error(-9, "网络有点问题，请再试一下"))
                }.suspendOnInValid {
                    emit(ReturnInfo.error(-9, "网络有点问题，请再试一下"))
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * 查询当前房间CP绑定申请列表
     */
    fun relationApplyList(relationType: Int): LiveData<BaseBean<List<RoomCpRelationApplyInfo>>> {
        val url = UrlUtils.getHostUrl("heartbeat_relation_bind_apply_list")
        return flow<BaseBean<List<RoomCpRelationApplyInfo>>> {
            HttpManager.getInstance().mapApiService.getRoomCpRelationApplyList(url, relationType)
                .suspendOnSuccess {
                    // Emits the parsed body itself, which already has the BaseBean type the flow
                    // declares, instead of rebuilding one from dataInfo as the other methods do.
                    emit(data)
                }.suspendOnError {
                    emit(ReturnInfo.error(exception.code(), exception.message()))
                }.suspendOnException {
                    emit(ReturnInfo.error(-9, "网络有点问题，请再试一下"))
                }.suspendOnInValid {
                    emit(ReturnInfo.error(-9, "网络有点问题，请再试一下"))
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * 房间CP绑定申请
     */
    fun postRelationBindApply(micIndex: Int, drawKey: String, relationType: Int, openSpeaker: Int): LiveData<Int> {
        val url = UrlUtils.getHostUrl("heartbeat_relation_bind_apply")
        // Observers get a bare status code: 0 on success, the HTTP error code on an error
        // response, and -9 for an exception or an invalid result.
        return flow<Int> {
            HttpManager.getInstance().mapApiService.postRoomCpRelationBinApply(url, micIndex, drawKey, relationType, openSpeaker)
                .suspendOnSuccess {
                    emit(0)
                }.suspendOnError {
                    emit(exception.code())
                }.suspendOnException {
                    emit(-9)
                }.suspendOnInValid {
                    emit(-9)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * 接收CP关系
     */
    fun postRelationReceive(drawKey: String, relationType: Int): LiveData<Int> {
        val url = UrlUtils.getHostUrl("heartbeat_relation_receive")
        return flow<Int> {
            // Uses the same code scheme as postRelationBindApply; for example, a failed request
            // whose error code is 500 makes the LiveData emit 500.
            HttpManager.getInstance().mapApiService.postRoomCpRelationReceive(url, drawKey, relationType)
                .suspendOnSuccess {
                    emit(0)
                }.suspendOnError {
                    emit(exception.code())
                }.suspendOnException {
                    emit(-9)
                }.suspendOnInValid {
                    emit(-9)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * 查询CP绑定申请信息
     */
    fun getRelationReceiveInfo(drawKey: String): LiveData<BaseBean<RoomCpRelationReceiveInfo>> {
        // Looks up a single bind application by its drawKey and wraps only dataInfo, so the
        // server's status and message on success are not passed on.
        val url = UrlUtils.getHostUrl("heartbeat_relation_bind_apply_info")
        return flow<BaseBean<RoomCpRelationReceiveInfo>> {
            HttpManager.getInstance().mapApiService.getRelationReceiveInfo(url, drawKey)
                .suspendOnSuccess {
                    emit(ReturnInfo.success(data.dataInfo))
                }.suspendOnError {
                    emit(ReturnInfo.error(exception.code(), exception.message()))
                }.suspendOnException {
                    emit(ReturnInfo.error(-9, "网络有点问题，请再试一下"))
                }.suspendOnInValid {
                    emit(ReturnInfo.error(-9, "网络有点问题，请再试一下"))
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * 选择CP
     */
    fun selectUser(micId: Int?): LiveData<BaseBean<Any>> {
        val url = UrlUtils.getHostUrl("heartbeat_match_select_mic")
        val roomId = RoomController.getInstance().roomId
        return flow<BaseBean<Any>> {
            // micId may be null and is handed to selectMicUser unchanged.
            HttpManager.getInstance().mapApiService.selectMicUser(url, roomId, micId)
                .suspendOnSuccess {
                    emit(ReturnInfo.success(data.dataInfo))
                }.suspendOnError {
                    emit(ReturnInfo.error(exception.code(), exception.message()))
                }.suspendOnException {
                    emit(ReturnInfo.error(-9, "网络有点问题，请再试一下"))
                }.suspendOnInValid {
                    emit(ReturnInfo.error(-9, "网络有点问题，请再试一下"))
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * 推进CP流程
     */
    fun setAdvanceProcess(process: Int): LiveData<BaseBean<Any>> {
        val url = UrlUtils.getHostUrl("heartbeat_match_process")
        val roomId = RoomController.getInstance().roomId
        // roomType is read from RoomController here, whereas the Flow overload takes it as a
        // parameter. The arguments are passed as roomId, process, roomType, while that overload
        // passes roomId, roomType, processType.
        val roomType = RoomController.getInstance().roomType
        return flow<BaseBean<Any>> {
            HttpManager.getInstance().mapApiService.setAdvanceProcess(url, roomId, process, roomType)
                .suspendOnSuccess {
                    emit(ReturnInfo.success(data.dataInfo))
                }.suspendOnError {
                    emit(ReturnInfo.error(exception.code(), exception.message()))
                }.suspendOnException {
                    emit(ReturnInfo.error(-9, "网络有点问题，请再试一下"))
                }.suspendOnInValid {
                    emit(ReturnInfo.error(-9, "网络有点问题，请再试一下"))
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }
}

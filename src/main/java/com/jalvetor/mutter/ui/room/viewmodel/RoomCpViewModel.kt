package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.common.net.result.suspendOnError
import com.jalvetor.mutter.common.net.result.suspendOnException
import com.jalvetor.mutter.common.net.result.suspendOnInValid
import com.jalvetor.mutter.common.net.result.suspendOnSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class RoomCpViewModel {

    //设置进度条
    fun setAdvanceProcess(roomId: String, type: Int, position: Int, value: Int): Flow<BaseBean<Any>> =
        flow {
            // The request runs inside a cold flow, so each collection sends it again.
            HttpManager.getInstance().mapApiService.postRoomProcess(roomId, type, position, value)
                .suspendOnSuccess {
                    emit(ReturnInfo.success(data.dataInfo))
                }.suspendOnInValid {
                    // Keeps the code and message carried by the exception.
                    emit(ReturnInfo.error(exception.code, exception.retMsg))
                }.suspendOnError {
                    // Errors and exceptions both emit -9 with the same retry text, so collectors
                    // cannot tell them apart.
                    emit(ReturnInfo.error(-9, "网络有点问题，请再试一下"))
                }.suspendOnException {
                    emit(ReturnInfo.error(-9, "网络有点问题，请再试一下"))
                }
        }


}

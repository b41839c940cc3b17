/*
 * Reports a failed relation-receive request by emitting an error BaseBean built from the given
 * code and message, then showing the message as a toast.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.ui.room.bean.RoomCpRelationReceiveInfo
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.flow.FlowCollector

class RelationReceiveErrorEmitter(
    private val collector: FlowCollector<BaseBean<RoomCpRelationReceiveInfo>>
) {
    suspend fun invokeWith(errorCode: Int, errorMessage: String?) {
        collector.emit(ReturnInfo.error(errorCode, errorMessage))
        // A null message skips the toast but still emits the error, and the emit runs before the
        // toast call.
        errorMessage?.showToast()
    }
}

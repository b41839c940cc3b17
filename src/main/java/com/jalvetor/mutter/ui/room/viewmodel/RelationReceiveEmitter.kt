/*
 * Forwards a successful relation-receive response to the flow collector without reshaping it.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.ui.room.bean.RoomCpRelationReceiveInfo
import kotlinx.coroutines.flow.FlowCollector

class RelationReceiveEmitter(
    private val collector: FlowCollector<BaseBean<RoomCpRelationReceiveInfo>>
) {
    suspend operator fun invoke(success: Result.Success<BaseBean<RoomCpRelationReceiveInfo>>) {
        // The whole BaseBean is emitted as the server returned it, unlike the select-user success
        // path, which rebuilds it from dataInfo.
        collector.emit(success.data)
    }
}

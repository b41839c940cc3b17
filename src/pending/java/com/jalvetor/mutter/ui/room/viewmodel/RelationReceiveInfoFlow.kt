/*
 * Fetches relation-receive info for a room and user and forwards the result to a collector.
 * Success goes through RelationReceiveEmitter, and failures go to RelationReceiveErrorEmitter,
 * which emits an error and toasts the message.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.net.result.suspendOnAllError
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.room.bean.RoomCpRelationReceiveInfo
import kotlinx.coroutines.flow.FlowCollector

class RelationReceiveInfoFlow(
    private val roomId: String,
    private val userId: String
) {
    suspend operator fun invoke(collector: FlowCollector<BaseBean<RoomCpRelationReceiveInfo>>) {
        // roomId and userId are Strings here, while SelectUserFlow posts an Int room id.
        HttpManager.instance.mapApiService.fetchCpRelationReceive(roomId, userId)
            .suspendOnSuccess {
                // Failures are not split by kind as in SelectUserFlow; a single handler receives
                // only a code and a message.
                with(RelationReceiveEmitter(collector)) { invoke(this@suspendOnSuccess) }
            }
            .suspendOnAllError { code, message ->
                with(RelationReceiveErrorEmitter(collector)) { invokeWith(code, message) }
            }
    }
}

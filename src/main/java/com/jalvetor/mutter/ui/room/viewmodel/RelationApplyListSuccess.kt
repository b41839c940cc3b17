package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.ui.room.bean.RoomCpRelationApplyInfo
import kotlinx.coroutines.flow.FlowCollector

class RelationApplyListSuccess(private val collector: FlowCollector<BaseBean<List<RoomCpRelationApplyInfo>>>) {

    /**
     * Emits the apply list response as it came from the server.
     */
    suspend operator fun invoke(result: Result.Success<BaseBean<List<RoomCpRelationApplyInfo>>>) {
        collector.emit(result.data)
    }
}

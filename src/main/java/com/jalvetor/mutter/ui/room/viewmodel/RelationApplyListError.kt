/*
 * Reports a failed apply-list request by emitting an error bean built from the code and message
 * into the flow, then toasting the message.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.ui.room.bean.RoomCpRelationApplyInfo
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.flow.FlowCollector

class RelationApplyListError(private val collector: FlowCollector<BaseBean<List<RoomCpRelationApplyInfo>>>) {

    suspend fun invokeError(code: Int, msg: String?) {
        collector.emit(ReturnInfo.error(code, msg))
        // Emission comes first, so collectors see the error even when msg is null.
        msg?.showToast()
    }
}

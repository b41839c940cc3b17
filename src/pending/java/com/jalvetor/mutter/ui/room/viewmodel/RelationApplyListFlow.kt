/*
 * Fetches the relation applies for one room and status, and routes the outcome into a single
 * collector of apply-list beans. The success handler gets the success result itself, while the
 * error handler gets a code and a message. Both handlers write to the collector given here.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.suspendOnAllError
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.room.bean.RoomCpRelationApplyInfo
import kotlinx.coroutines.flow.FlowCollector

class RelationApplyListFlow(
    private val collector: FlowCollector<BaseBean<List<RoomCpRelationApplyInfo>>>,
    private val roomId: String,
    private val status: Int
) {
    // Loads the apply list and forwards the outcome to the collector
    suspend operator fun invoke() {
        // Handlers are built fresh on each call, so no state carries over between invocations.
        HttpManager.getInstance().mapApiService.fetchCpRelationApplies(roomId, status)
            .suspendOnSuccess {
                RelationApplyListSuccess(collector).invoke(this)
            }
            .suspendOnAllError { code, msg ->
                RelationApplyListError(collector).invokeError(code, msg)
            }
    }
}

/*
 * Posts a bind request built from the stored uids, type, mic and position, then reduces either
 * outcome to an Int code on one collector. Success emits the response body's code and errors emit
 * the failure code, so collectors can tell the two apart only by the value.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.net.result.suspendOnAllError
import com.jalvetor.mutter.net.result.suspendOnSuccess
import kotlinx.coroutines.flow.FlowCollector

class RelationBindApplyFlow(
    private val collector: FlowCollector<Int>,
    private val cpUid: String,
    private val cpType: Int,
    private val targetUid: String,
    private val mic: Int,
    private val position: Int
) {
    // Sends the bind request and emits the resulting code
    suspend operator fun invoke() {
        HttpManager.getInstance().mapApiService.postCpRelation(
            cpUid, cpType, targetUid, mic, position
        )
            .suspendOnSuccess {
                RelationBindApplySuccess(collector).invoke(this)
            }
            .suspendOnAllError { code, msg ->
                RelationBindApplyError(collector).invokeError(code, msg)
            }
    }
}

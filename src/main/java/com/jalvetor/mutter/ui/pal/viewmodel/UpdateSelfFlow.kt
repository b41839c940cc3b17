/*
 * Posts the status to the host URL for key daZiUpdateSelf; success emits that same status into the
 * collector, while an invalid result only shows a toast.
 */
package com.jalvetor.mutter.ui.pal.viewmodel

import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import kotlinx.coroutines.flow.FlowCollector

class UpdateSelfFlow(private val status: Int) {

    suspend operator fun invoke(
        collector: FlowCollector<Int>
    ) {
        val url = UrlUtils.getHostUrl("daZiUpdateSelf")
        val result = HttpManager.instance.mapApiService.postDaZiConfirm(
            url,
            status
        )
        // HTTP errors reach neither handler, so nothing is emitted for them.
        result
            .suspendOnSuccess(UpdateSelfEmitter(collector, status)::invoke)
            .suspendOnInValid(UpdateSelfErrorHandler()::invoke)
    }
}

/*
 * Posts the stored status to the host URL for key daZiPoke, then routes the result: success emits
 * the response bean, and an invalid result goes to PokePalErrorHandler.
 */
package com.jalvetor.mutter.ui.pal.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import kotlinx.coroutines.flow.FlowCollector

class PokePalFlow(private val status: Int) {

    suspend operator fun invoke(
        collector: FlowCollector<BaseBean<Any>?>
    ) {
        val url = UrlUtils.getHostUrl("daZiPoke")
        val result = HttpManager.instance.mapApiService.postDaZiReply(
            url,
            status
        )
        // An HTTP error matches neither handler, so the collector gets nothing in that case.
        result
            .suspendOnSuccess(PokePalEmitter(collector)::invoke)
            .suspendOnInValid(PokePalErrorHandler(collector)::invoke)
    }
}

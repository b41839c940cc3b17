/*
 * Fetches one page of dynamic news as a cold flow, sending the request through the shared API
 * service on the IO dispatcher and emitting the outcome.
 */
package com.jalvetor.mutter.ui.dynamic.model

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.dynamic.bean.DynamicNewsListBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class DynamicNewsRepository {

    /**
     * Resolved once when the repository is created and reused for every page request.
     */
    private val userMessagesKey = UrlUtils.getHostUrl("user_messages")

    // Emits the page's data on success and null on failure.
    fun userMsg(page: Int): Flow<DynamicNewsListBean?> = flow {
        // The request sits inside the flow builder, so nothing is sent until a collector starts,
        // and each new collection sends it again.
        val response =
            HttpManager.getInstance().mapApiService.fetchDynamicNews(userMessagesKey, page)
        response.suspendOnSuccess { emit(data.dataInfo) }
            .suspendOnFailure { emit(null) }
    }.flowOn(Dispatchers.IO)
}

/*
 * Wraps two recommendation endpoints as cold flows whose network calls run on the IO dispatcher
 * when collected, mapping each request's success or failure to an emitted value.
 */
package com.jalvetor.mutter.rank

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.home.bean.CPBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class CpRepository {
    // Emits the recommended CP on success, or null when the request fails.
    fun getCPList(type: Int, userIds: String): Flow<CPBean?> = flow {
        // The URL is resolved inside the flow builder, so every collection builds it again and
        // sends a new request.
        val url = UrlUtils.getHostUrl("get_recommend_friend")
        val result = HttpManager.getInstance().mapApiService.fetchCpRecommend(url, type, userIds)
        // The failure handler is chained onto the same result.
        result.suspendOnSuccess {
            emit(this.data.dataInfo)
        }.suspendOnFailure {
            emit(null)
        }
    }.flowOn(Dispatchers.IO)

    // Emits 0 on success and -1 on failure.
    fun matchCP(userIds: String): Flow<Any> = flow {
        val url = UrlUtils.getHostUrl("match_recommend_friend")
        val result = HttpManager.getInstance().mapApiService.postMatchRecommends(url, userIds)
        result.suspendOnSuccess {
            // The response body is ignored here, so collectors learn only whether the match
            // succeeded.
            emit(0)
        }.suspendOnFailure {
            emit(-1)
        }
    }.flowOn(Dispatchers.IO)
}

/*
 * Wraps three endpoints of the shared API service for one post: a page of comments, the post
 * detail and a like request. Comments and detail are cold flows whose requests run on the IO
 * dispatcher and whose success or failure also reaches caller callbacks.
 */
package com.jalvetor.mutter.ui.dynamic.model

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.net.result.onSuccess
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class DetailRepository {

    private val dynamicUrl = UrlUtils.getHostUrl("square_content_detail")
    private val praiseUrl = UrlUtils.getHostUrl("add_like")
    private val commentUrl= UrlUtils.getHostUrl("get_comment_list")

    fun getDynamicComments(
        dynamicId: Int,
        page: Int,
        pageSize: Int,
        onSuccess: () -> Unit,
        onError: () -> Unit
    ): Flow<List<DynamicCommentBean>?> {
        // Nothing is requested until collection, and each collection repeats the request; the
        // callbacks run on the IO dispatcher, not the collector's.
        return flow {
            HttpManager.instance.mapApiService
                .fetchDynamicComments(commentUrl, dynamicId, page, pageSize)
                .suspendOnSuccess {
                    // Emits null when the response has no dataInfo.
                    emit(data.dataInfo?.data)
                    onSuccess()
                }.onFailure { onError() }
        }.flowOn(Dispatchers.IO)
    }

    fun getDynamicInfo(
        dynamicId: Int,
        onSuccess: () -> Unit,
        onError: () -> Unit
    ): Flow<DynamicInfoBean> {
        return flow {
            HttpManager.instance.mapApiService
                .fetchDynamicDetail(dynamicUrl, dynamicId)
                .suspendOnSuccess {
                    // On failure nothing is emitted, so the flow completes empty and only onError
                    // reports it.
                    emit(data.dataInfo)
                    onSuccess()
                }.onFailure { onError() }
        }.flowOn(Dispatchers.IO)
    }

    suspend fun praiseDynamic(
        dynamicId: Int,
        type: Int,
        sourceType: Int,
        userId: Int,
        status: Int,
        onSuccess: () -> Unit
    ) {
        // Runs in the caller's context; failures invoke no callback.
        HttpManager.instance.mapApiService
            .postContentLike(praiseUrl, dynamicId, type, sourceType, userId, status)
            .onSuccess { onSuccess() }
    }
}

/*
 * Requests group info for one userGroupId through fetchPalGroupByTime and routes the result to the
 * pal-info helpers. Success emits dataInfo, invalid shows a toast, and failure emits null.
 */
package com.jalvetor.mutter.ui.pal.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.pal.bean.PalGroupInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * palInfoFlow 请求getDaZiInfoList接口，并分别处理成功、无效和失败的结果
 */
internal suspend fun palInfoFlow(
    collector: FlowCollector<PalGroupInfo?>,
    userGroupId: Long
) {
    // The endpoint name is resolved through UrlUtils and passed in as the request URL.
    HttpManager.getInstance().mapApiService
        .fetchPalGroupByTime(UrlUtils.getUrl("getDaZiInfoList"), userGroupId)
        .suspendOnSuccess {
            palInfoEmitter(collector, this)
        }
        .suspendOnInValid {
            // The invalid branch emits nothing; only the toast reports it.
            palInfoErrorHandler(this)
        }
        .suspendOnFailure {
            palInfoCompletion(collector)
        }
}

/*
 * Requests the filtered group list for palType, with the paging values current and page, and
 * routes the result to the group-info helpers. Success emits its dataInfo, invalid shows a toast,
 * and failure emits null.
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
 * 带分页参数请求getDaZiInfoList接口，并分别处理成功、无效和失败的结果
 */
internal suspend fun palGroupInfoFlow(
    collector: FlowCollector<PalGroupInfo?>,
    palType: Long,
    current: Int,
    page: Int
) {
    HttpManager.getInstance().mapApiService
        .fetchPalGroupsFiltered(UrlUtils.getUrl("getDaZiInfoList"), palType, current, page)
        .suspendOnSuccess {
            // Here this is the Success result, so the emitter can read data.dataInfo from it.
            palGroupInfoEmitter(collector, this)
        }
        .suspendOnInValid {
            // The invalid branch only reports through a toast and emits no value to the collector.
            palGroupInfoErrorHandler(this)
        }
        .suspendOnFailure {
            palGroupInfoCompletion(collector)
        }
}

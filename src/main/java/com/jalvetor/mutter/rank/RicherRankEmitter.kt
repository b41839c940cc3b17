/*
 * Emits the dataInfo list from a successful rich-list response into the collector given at
 * construction. Since it only accepts Result.Success, callers deal with failures before invoking
 * it.
 */
package com.jalvetor.mutter.rank

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.ui.home.bean.RicherStarRankBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * 处理富豪榜 API 成功响应，提取 dataInfo 列表并发出。
 */
internal class RicherRankEmitter(
    private val collector: FlowCollector<List<RicherStarRankBean>>,
) {
    suspend operator fun invoke(
        result: Result.Success<BaseBean<List<RicherStarRankBean>>>,
    ) {
        collector.emit(result.data.dataInfo)
    }
}

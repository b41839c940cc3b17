/*
 * Adapts a FlowCollector of TopicSongInfo into a suspend failure callback that drops the failure's
 * details and emits null. MoreTopicSongFlow applies it as its last handler.
 */
package com.jalvetor.mutter.ui.record.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.ui.dynamic.bean.TopicSongInfo
import kotlinx.coroutines.flow.FlowCollector

class TopicSongEmitEmpty(private val collector: FlowCollector<TopicSongInfo?>) :
    suspend (Result.Failure<BaseBean<TopicSongInfo>>) -> Unit {
    override suspend fun invoke(result: Result.Failure<BaseBean<TopicSongInfo>>) {
        collector.emit(null)
    }
}

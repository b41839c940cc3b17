/*
 * Cold flow that fetches topic songs for its url, page and size on every collection. It passes the
 * single result to three handlers that share one collector.
 */
package com.jalvetor.mutter.ui.record.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.dynamic.bean.TopicSongInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MoreTopicSongFlow(
    private val url: String,
    private val page: Int,
    private val size: Int
) : Flow<TopicSongInfo?> {
    suspend override fun collect(collector: FlowCollector<TopicSongInfo?>) {
        val api = HttpManager.instance.apiService
        // The nested calls run innermost first: the success handler, then the invalid handler,
        // then the general failure handler, each given the previous call's return value.
        val result = api.fetchTopicSongs(url, page, size)
        // Each handler returns the response it was given, so they are chained.
        suspendOnFailure(
            suspendOnInValid(
                suspendOnSuccess(result, TopicSongListEmitter(collector)),
                TopicSongListDoneEmitter(collector)
            ),
            TopicSongEmitEmpty(collector)
        )
    }
}

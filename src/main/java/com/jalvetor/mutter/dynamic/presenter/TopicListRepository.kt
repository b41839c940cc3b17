/*
 * Wraps a topic search in a cold flow that runs on the IO dispatcher and emits the search keyword
 * paired with the returned data. A success callback or a failure callback also fires, on that IO
 * thread rather than the collector's thread.
 */
package com.jalvetor.mutter.dynamic.presenter

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.dynamic.bean.TopicInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class TopicListRepository {
    private val cacheKey = UrlUtils.getHostUrl("hot_topic_list")
    
    fun hotTopicList(keyword: String?, page: Int?, onSuccess:() -> Unit, onError:() -> Unit) = flow {
        HttpManager.instance.mapApiService.searchTopics(cacheKey, keyword.orEmpty(), page).suspendOnSuccess {
            // The emitted keyword is the original one and may be null, even though an empty string
            // was sent to the API. Nothing is emitted on failure.
            emit(keyword to data.dataInfo)
            onSuccess.invoke()
        }.onFailure {
            onError.invoke()
        }
    }.flowOn(Dispatchers.IO)
}

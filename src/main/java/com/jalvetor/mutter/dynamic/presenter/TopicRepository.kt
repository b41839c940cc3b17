/*
 * Loads the posts of a topic page and sends like or unlike requests through the shared HTTP
 * service. Each query method returns a cold Flow that makes one request on the IO dispatcher when
 * collected. On success it emits the merged list once, then reports emptiness and topic details
 * through callbacks. On failure only onError runs and nothing is emitted. Because of flowOn, these
 * callbacks run on an IO thread.
 */
package com.jalvetor.mutter.dynamic.presenter

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.net.result.onSuccess
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.bean.TopicInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class TopicRepository {

    private val hotListUrl = UrlUtils.getHostUrl("topic_content_hot_list")//热门话题详情
    private val timeListUrl = UrlUtils.getHostUrl("topic_content_time_list")//时间轴话题详情
    private var praiseUrl = UrlUtils.getHostUrl("add_like")//点赞、取消点赞

    /**
     * Only a success callback exists, so a failed request produces no callback at all.
     */
    suspend fun praise(
        contentType: Int,
        contentId: Int,
        likerId: Int,
        type: Int,
        status: Int,
        success: () -> Unit
    ) {
        HttpManager.getInstance().mapApiService.postContentLike(
            praiseUrl, contentType, contentId, likerId, type, status
        ).onSuccess {
            success.invoke()
        }
    }

    fun queryDynamic(
        topicId: Int?,
        isRefresh: Boolean,
        lastDate: List<DynamicInfoBean>?,
        onSuccess: (isEmpty: Boolean) -> Unit,
        onError: () -> Unit,
        onTopic: (TopicInfo?) -> Unit
    ): Flow<List<DynamicInfoBean>> = flow {
        // Both ids are 0 on a refresh or when there is no previous list. Otherwise they come from
        // the first and last items, so previous ids 90…71 give maxId 90 and minId 71; an item
        // without content gives 0.
        val maxId = if (isRefresh || lastDate.isNullOrEmpty()) 0 else lastDate[0].content?.id ?: 0
        val minId =
            if (isRefresh || lastDate.isNullOrEmpty()) 0
            else lastDate[lastDate.size - 1].content?.id ?: 0
        // A refresh requests type 1 and paging further requests type 2.
        val type = if (isRefresh) 1 else 2
        val apiResult = HttpManager.getInstance().mapApiService.fetchTopicDetailsByRange(
            timeListUrl,
            topicId,
            type,
            maxId,
            minId
        )
        apiResult.suspendOnSuccess {
            val list: MutableList<DynamicInfoBean> = mutableListOf()
            // When loading more, the previous items stay in front, so the caller receives the
            // whole list, not just the new page.
            if (!isRefresh && !lastDate.isNullOrEmpty()) {
                list.addAll(lastDate)
            }
            val topicInfo = data.dataInfo
            topicInfo?.contentList?.let {
                list.addAll(it)
            }
            emit(list)
            // This is true only when the merged list is empty, so an empty extra page after
            // earlier items still reports false.
            onSuccess.invoke(list.isEmpty())
            topicInfo?.let { item ->
                onTopic.invoke(item.topicDetail)
            }
        }.onFailure { onError.invoke() }
    }.flowOn(Dispatchers.IO)


    fun queryHotRecommend(
        topicId: Int?,
        page: Int,
        isRefresh: Boolean,
        lastDate: List<DynamicInfoBean>?,
        onSuccess: (isEmpty: Boolean) -> Unit,
        onError: () -> Unit,
        onTopic: (TopicInfo?) -> Unit
    ): Flow<List<DynamicInfoBean>> = flow {
        // The page number is sent as given; isRefresh only decides whether lastDate is kept.
        val apiResult = HttpManager.getInstance().mapApiService.fetchTopicDetailsPaged(
            hotListUrl,
            topicId,
            page
        )
        apiResult.suspendOnSuccess {
            val list: MutableList<DynamicInfoBean> = mutableListOf()
            if (!isRefresh && !lastDate.isNullOrEmpty()) {
                list.addAll(lastDate)
            }
            val topicInfo = data.dataInfo
            topicInfo?.contentList?.let {
                list.addAll(it)
            }
            emit(list)
            onSuccess.invoke(list.isEmpty())
            topicInfo?.let { item ->
                onTopic.invoke(item.topicDetail)
            }
        }.onFailure { onError.invoke() }
    }.flowOn(Dispatchers.IO)

}

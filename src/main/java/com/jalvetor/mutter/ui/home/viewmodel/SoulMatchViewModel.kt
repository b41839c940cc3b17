/*
 * Loads soul-match results, match counts, topic tags and quick-match rooms from the map API
 * service and exposes each one as LiveData. Public methods write a value into a private
 * MutableLiveData trigger. A switchMap over that trigger builds a new flow, which runs on the IO
 * dispatcher and is turned into LiveData with asLiveData. A new trigger value makes switchMap drop
 * the previous request's LiveData, so observers only see the latest result.
 */
package com.jalvetor.mutter.ui.home.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.home.bean.MatchTag
import com.jalvetor.mutter.ui.home.bean.QuickMatchRoomBean
import com.jalvetor.mutter.ui.home.bean.SoulMatchBean
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SoulMatchViewModel :ViewModel() {
    /**
     * The second element of the pair is sent as the topic id for the tag lookup. The first element
     * is not read here.
     */
    private val topicSelection = MutableLiveData<Pair<Int, Int>>()

    // 根据所选话题加载匹配标签
    val matchTags = Transformations.switchMap(topicSelection) { topic ->
        flow<List<MatchTag>?> {
            val url = UrlUtils.getHostUrl("getTagByTopicId")
            val apiService = HttpManager.getInstance().getMapApiService()
            apiService.fetchMatchTags(url, topic.second)
                .suspendOnSuccess {
                    emit(data.dataInfo)
                }
                .suspendOnFailure {
                    // A failed call emits null, so observers must treat null as "no tags" rather
                    // than as an empty list.
                    emit(null)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * The trigger value is ignored. Setting the trigger is what makes switchMap run this request
     * again.
     */
    private fun observeSoulMatch(@Suppress("UNUSED_PARAMETER") key: Boolean?): LiveData<SoulMatchBean?> {
        return flow {
            val url = UrlUtils.getHostUrl("find_matching_user")
            val apiService = HttpManager.getInstance().getMapApiService()
            apiService.fetchSoulMatch(url)
                .suspendOnSuccess {
                    emit(data.dataInfo)
                }
                .suspendOnFailure {
                    emit(null)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    private fun observeSoulMatchCount(@Suppress("UNUSED_PARAMETER") key: Boolean?): LiveData<Int?> {
        return flow {
            val url = UrlUtils.getHostUrl("find_matching_num")
            val apiService = HttpManager.getInstance().getMapApiService()
            apiService.fetchIntegerValue(url)
                .suspendOnSuccess {
                    emit(data.dataInfo)
                }
                .suspendOnFailure {
                    // Unlike the other requests, a failed count falls back to 0 instead of null.
                    emit(0)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    // 快速匹配房间的请求
    //localRoomType-> roomTypeTagId
    private val quickMatchRequest = MutableLiveData<Pair<Int,Int?>>() // localRoomType,roomTypeTagId

    /**
     * For example, requestQuickMatch(3, 7) calls fetchQuickMatchRoom with 3 and 7. The emitted
     * room then has localRoomType set to 3, so observers can tell which room type it answers.
     */
    private fun quickMatchRoomObserve(localRoomType: Pair<Int,Int?>): LiveData<QuickMatchRoomBean?> {
        return flow {
            val url = UrlUtils.getHostUrl("find_matching_room")
            val apiService = HttpManager.getInstance().getMapApiService()
            apiService.fetchQuickMatchRoom(url,localRoomType.first,localRoomType.second).suspendOnSuccess {
                data.dataInfo.localRoomType = localRoomType.first
                emit(data.dataInfo)
            }.suspendOnInValid {
                exception.errorMessage?.let {
                    showToast(it)
                }
            }.suspendOnFailure {
                emit(null)
            }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    // 一个简单的 Trigger 模式，用于刷新“即时匹配”数据
    private val startMatchTrigger = MutableLiveData<Boolean>()

    // 定义匹配数的Trigger
    private val matchCountTrigger = MutableLiveData<Boolean>()

    /**
     * 刷新匹配数
     */
    @MainThread
    fun refreshMatchCount() {
        // Setting the value dispatches even when it is already true, so every call starts a new
        // count request.
        matchCountTrigger.value = true
    }

    /**
     * Returns null until topicSelection has been given a value.
     */
    fun getTopicSelection() = topicSelection.value

    /**
     * 获取“即时匹配”的 LiveData
     * 它会在 startMatchTrigger 被触发时执行请求
     */
    val soulMatch get() = Transformations.switchMap(startMatchTrigger) { observeSoulMatch(it) }

    /**
     * 获取“匹配数”的 LiveData
     */
    val matchCount get() = Transformations.switchMap(matchCountTrigger){ observeSoulMatchCount(it) }

    /**
     * 开始匹配
     */
    @MainThread
    fun startQuickMatch(localRoomType: Int) {
        requestQuickMatch(localRoomType,null)
    }

    @MainThread
    fun requestQuickMatch(localRoomType: Int, roomTypeTagId: Int?) {
        quickMatchRequest.value = Pair(localRoomType,roomTypeTagId)
    }

    /**
     * This getter, like soulMatch and matchCount, builds a new switchMap each time it is read.
     * Callers must keep and observe one instance rather than reading the property repeatedly.
     */
    val quickMatchRoom get() = Transformations.switchMap(quickMatchRequest){localRoomType ->
        quickMatchRoomObserve(localRoomType)
    }

    /**
     * 开始匹配
     */
    @MainThread
    fun startMatch() {
        // Must run on the main thread because it assigns value directly.
        startMatchTrigger.value = true
    }

}

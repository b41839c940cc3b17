/*
 * Loads the square feeds and the square tab list through HttpManager's mapApiService, returning
 * each result as a cold Flow whose body runs on Dispatchers.IO once collected. Paged queries turn
 * the refresh flag and the list already shown into a request type and id bounds, merge new items
 * with the old list, emit, then report through callbacks. The recommend and debut queries gzip and
 * Base64 the sign before sending it, and store any client strategy from the response in
 * FeedStrategyCache or FindStrategyCache. The callbacks run inside the flow body, so they run on
 * the IO dispatcher.
 */
package com.jalvetor.mutter.dynamic.presenter

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.net.util.GzipUtils
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.bean.SquareTab
import com.jalvetor.mutter.ui.dynamic.helper.FeedStrategyCache
import com.jalvetor.mutter.ui.dynamic.helper.FindStrategyCache
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SquareRepository {
    private val squareContentListKey = UrlUtils.getHostUrl("square_content_list")
    private val v2SquareContentListKey = UrlUtils.getHostUrl("v2_square_content_list")
    private val friendContentListKey = UrlUtils.getHostUrl("friend_content_list")
    private val v2FirstPublishContentListKey = UrlUtils.getHostUrl("v2_first_publish_content_list")

    private var addLikeKey = UrlUtils.getHostUrl("add_like")

    private var squareTabListKey = UrlUtils.getHostUrl("square_tab_list");
    private var v2SquareTabContentListKey = UrlUtils.getHostUrl("v2_square_tab_content_list");

    fun queryDebutDynamic(isRefresh:Boolean,sortType:Int,sign: String?, data: List<DynamicInfoBean>?, onSuccess: (done:Boolean,isRefresh:Boolean) -> Unit, onError: (isRefresh:Boolean)->Unit) = flow {
        var minId = 0
        var maxId = 0
        // On load more, the bounds come from the first and last shown items, so a list with ids 50
        // down to 41 gives minId 50 and maxId 41; an item without content counts as 0, and on
        // refresh both bounds stay 0.
        if (!isRefresh && !data.isNullOrEmpty()) {
            minId = data.first().content?.id ?: 0
            maxId = data.last().content?.id ?: 0
        }

        //1：刷新，2：加载更多
        val type = if (isRefresh) 1 else 2

        // If compression throws IOException, sign2 stays empty and the request is still sent.
        var sign2 =""
        try {
            sign2 = GzipUtils.gzipToBase64(sign)
        }catch (e:IOException){}

        HttpManager.instance.mapApiService.postWorkDynamicPage(v2FirstPublishContentListKey,type,minId,maxId,System.currentTimeMillis(),sign2,sortType)
            .suspendOnSuccess {

                val result = mutableListOf<DynamicInfoBean>()
                //feed流策略值：保存并处理
                this.data.dataInfo?.clientStrategy?.let {s->
                    FeedStrategyCache.instance.saveStrategy(s.maxStorageReaded, s.itemStartTime, s.itemEndTime)
                    // The strategy is saved first, and the cache is cleared only when the server
                    // sets clearFlag.
                    if (s.clearFlag) {
                        FeedStrategyCache.instance.clearAll()
                    }
                }

                // result is only used for the done flag below: it is true when both the kept list
                // and the new feeds are empty.
                if (!isRefresh && !data.isNullOrEmpty()) {
                    result.addAll(data)
                }
                this.data.dataInfo?.feeds?.let {
                    result.addAll(it)
                }
                // Emits only the new page, which may be null, paired with the refresh flag, so the
                // collector has to append or replace the page itself.
                emit(Pair(isRefresh,this.data.dataInfo?.feeds))

                onSuccess.invoke(result.isEmpty(),isRefresh)
            }
            .suspendOnFailure {
                onError.invoke(isRefresh)
            }

    }.flowOn(Dispatchers.IO)


    /**
     * Same paging as queryDebutDynamic but for the friend list, with no sign and no strategy
     * handling.
     */
    fun queryDynamic(isRefresh:Boolean,data: List<DynamicInfoBean>?, sortType:Int, onSuccess: (done:Boolean,isRefresh:Boolean) -> Unit, onError: (isRefresh:Boolean)->Unit) = flow {
        var minId = 0
        var maxId = 0
        if (!isRefresh && !data.isNullOrEmpty()) {
            minId = data.first().content?.id ?: 0
            maxId = data.last().content?.id ?: 0
        }

        //1：刷新，2：加载更多
        val type = if (isRefresh) 1 else 2

        HttpManager.instance.mapApiService.fetchDynamicList(friendContentListKey, type, minId, maxId,sortType)
            .suspendOnSuccess {

                val result = mutableListOf<DynamicInfoBean>()

                if (!isRefresh && !data.isNullOrEmpty()) {
                    result.addAll(data)
                }
                this.data.dataInfo?.let {
                    result.addAll(it)
                }

                // As above, the emitted value is the raw new page and not the merged result.
                emit(Pair(isRefresh,this.data.dataInfo))
                onSuccess.invoke(result.isEmpty(),isRefresh)
            }
            .suspendOnFailure {
                onError.invoke(isRefresh)
            }
    }.flowOn(Dispatchers.IO)

    fun queryRecommend(isRefresh:Boolean,data: List<DynamicInfoBean>?, sign: String?, onSuccess: (count:Int,isRefresh:Boolean) -> Unit,onError: (isRefresh:Boolean) -> Unit,onSuccessResult: (data:List<DynamicInfoBean>) -> Unit) = flow {

        var sign2 =""
        try {
            sign2 = GzipUtils.gzipToBase64(sign)
        }catch (e:IOException){}

        HttpManager.instance.mapApiService.postDynamicContentSync(v2SquareContentListKey, System.currentTimeMillis(),sign2)
            .suspendOnSuccess {

                this.data.dataInfo?.clientStrategy?.let {s->
                    FindStrategyCache.instance.saveFindStrategy(s.maxStorageReaded, s.itemStartTime, s.itemEndTime)
                    if (s.clearFlag) {
                        FindStrategyCache.instance.clearFindAll()
                    }
                }

                val result = mutableListOf<DynamicInfoBean>()

                // Unlike the other queries, the existing list is kept even on refresh.
                if (!data.isNullOrEmpty()) {
                    result.addAll(data)
                }

                this.data.dataInfo?.contents?.let {
                    if (it.isNotEmpty()) {
                        // Receives only the new items, and only when there is at least one.
                        onSuccessResult.invoke(it)
                        // Refresh puts new items first and marks the old head as the last read
                        // point: old [A, B] plus new [X, Y] gives [X, Y, A, B], with only
                        // A.lastRead true.
                        if (isRefresh) {
                            //刷新时将原列表首条标记为上次阅读位置，新内容插到最前
                            if (result.isNotEmpty()) {
                                result.forEach {
                                    it.lastRead = false
                                }
                                result[0].lastRead = true
                            }
                            result.addAll(0, it)
                        } else {
                            result.addAll(it)
                        }
                    }
                }
                // The merged list is emitted even when the page held no new items.
                emit(result)

                // Reports how many new items arrived, or 0 when contents is missing.
                onSuccess.invoke(this.data.dataInfo?.contents?.size?:0,isRefresh)
            }
            .suspendOnFailure {
                onError.invoke(isRefresh)
            }

    }.flowOn(Dispatchers.IO)


    fun queryRecommendByTabId(tabId:Int,isRefresh:Boolean,data: List<DynamicInfoBean>?, sign: String?, onSuccess: (isRefresh:Boolean) -> Unit,onError: (isRefresh:Boolean) -> Unit) = flow {

        var sign2 =""
        try {
            sign2 = GzipUtils.gzipToBase64(sign)
        }catch (e:IOException){}
        HttpManager.instance.mapApiService.postTabReadState(v2SquareTabContentListKey,tabId, sign2,System.currentTimeMillis(),)
            .suspendOnSuccess {

                val result = mutableListOf<DynamicInfoBean>()

                // For a tab, refresh drops the old list, and load more appends the new page to it.
                if (!isRefresh && !data.isNullOrEmpty()) {
                    result.addAll(data)
                }

                this.data.dataInfo?.let { if(it.isNotEmpty()) result.addAll(it)}

                emit(result)
                onSuccess.invoke(isRefresh)
            }.suspendOnFailure {
                onError.invoke(isRefresh)
            }

    }.flowOn(Dispatchers.IO)

    /**
     * Emits an empty list when the call succeeds without data and null on an error, a failure or
     * an invalid result, so a collector can tell no tabs from a failed load.
     */
    fun querySquareTabs() = flow<List<SquareTab>?> {
        val api = HttpManager.instance.mapApiService
        api.fetchSquareTabs(squareTabListKey)
            .suspendOnSuccess { emit(data.dataInfo ?: emptyList()) }
            .suspendOnError {  emit(null) }
            .suspendOnFailure { emit(null) }
            .suspendOnInValid {emit(null) }
    }.flowOn(Dispatchers.IO)

}

/*
 * Wraps the confession, subscription-list and card-purchase requests of HttpManager in Kotlin
 * flows that each yield at most one value per request. Each function sends one request and
 * branches on its result through the chained suspendOn handlers. On success it emits the payload.
 * In the Flow-returning functions, the error, invalid and exception branches only record a
 * message, which the failure branch then shows as a toast or throws. The LiveData functions move
 * the work to Dispatchers.IO and emit null on failure, taking their requests from the private
 * helpers at the end.
 */
package com.jalvetor.mutter.ui.dynamic.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.analytics.EventParams
import com.jalvetor.mutter.analytics.SensorsTracker
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnException
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.dynamic.bean.ConfessionInfo
import com.jalvetor.mutter.ui.dynamic.bean.DynamicContentInfo
import com.jalvetor.mutter.ui.personalcenter.bean.FocusTargetInfo
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Holds no state of its own: every function builds a fresh flow, so each collection, and each
 * returned LiveData, sends its own request.
 */
class ConfessionViewModel : ViewModel() {

    /**
     * Cold flow, so nothing is requested until it is collected, and each collection repeats the
     * request. It emits the card info on success, or null followed by a toast.
     */
    fun getPublishConfig(type: Int): Flow<ConfessionInfo?> = flow {
        // Filled in by the error handlers and shown once the request has failed
        var label = ""
        val either = HttpManager.getInstance().mapApiService.fetchConfessionInfo(
            UrlUtils.getUrl("gaobai_user_card_info"))
        either.suspendOnSuccess {
            emit(data.dataInfo)
        }.suspendOnError {
            // A code of 500 yields the label 网络异常500.
            label = "网络异常" + exception.code()
        }.suspendOnInValid {
            // The elvis applies to the whole concatenation, so a present message is used alone,
            // without the prefix.
            label = exception.message ?: "网络异常" + exception.code
        }.suspendOnException {
            label = "网络异常"
        }.suspendOnFailure {
            // Collectors get null as the failure signal; label stays empty if no earlier branch
            // set it.
            emit(null)
            showToast(label)
        }
    }

    /**
     * Same pattern as getPublishConfig(type), for the subscription list: type is sent last, after
     * the fixed 1, 1, 20 that focusInfoFlow also uses.
     */
    fun getFocusInfo(type: Int): Flow<List<FocusTargetInfo>?> = flow {
        // Filled in by the error handlers and shown once the request has failed
        var label = ""
        val either = HttpManager.getInstance().mapApiService.fetchFocusTargetsPage(
            UrlUtils.getUrl("subscribe_list"), 1, 1, 20, type)
        either.suspendOnSuccess {
            emit(data.dataInfo)
        }.suspendOnError {
            label = "网络异常" + exception.code()
        }.suspendOnInValid {
            label = exception.message ?: "网络异常" + exception.code
        }.suspendOnException {
            label = "网络异常"
        }.suspendOnFailure {
            emit(null)
            showToast(label)
        }
    }


    /**
     * Unlike the overload above, this emits the full response data rather than its dataInfo, and
     * signals failure by throwing instead of emitting null.
     */
    fun getPublishConfig() = flow {
        var error = ""
        val result = HttpManager.getInstance().mapApiService.fetchConfessionInfo(
            UrlUtils.getUrl("gaobai_user_card_info")
        )
        result.suspendOnSuccess {
            emit(this.data)
        }.suspendOnError {
            error = exception.message()
        }.suspendOnInValid {
            // A missing errorMessage leaves error empty.
            error = exception.errorMessage ?: ""
        }.suspendOnException {
            error = "网络异常"
        }.suspendOnFailure {
            // Waits 10 seconds before reporting. A non-empty error is then thrown to the collector
            // as an Exception, while an empty one lets the flow complete without emitting
            // anything.
            delay(10000)
            if (error.isNotEmpty()) {
                throw Exception(error)
            }
        }
    }

    /**
     * Publishes a confession card and reports the outcome to SensorsTracker before emitting true
     * or false; on failure the toast follows the false.
     */
    fun publishConfession(
        contentType: Int?, content: String,
        isAnonymous: Int?, toUserId: Int?, duration: Long
    ) = flow {
        var error = ""
        // The nullable Ints are sent as text through toString, so a null argument becomes the
        // string "null".
        HttpManager.getInstance().mapApiService.publishConfession(
            UrlUtils.getUrl("gaobai_user_card_edit"),
            contentType.toString(),
            content,
            isAnonymous.toString(),
            toUserId.toString()
        ).suspendOnSuccess {
            val map = EventParams()
            // contentType 7 is labelled 普通告白, and any other value, null included, 深情告白.
            // isAnonymous counts as anonymous only when it equals 1.
            map.put("content_type", if (contentType == 7) "普通告白" else "深情告白")
            map.put("content", content)
            map.put("is_anonymous", isAnonymous == 1)
            map.put("to_user_id", toUserId)
            map.put("goods_num", 1)
            map.put("operate_duration", duration)
            map.put("is_success", true)
            map.put("goods_type", "告白卡")
            SensorsTracker.track("Confession Edit Clicked", map)
            emit(true)
        }.suspendOnError {
            error = "网络异常${exception.code()}"
        }.suspendOnInValid {
            // fall back to the response code when the server sent no message
            error = exception.errorMessage ?: "网络异常${exception.code}"
        }.suspendOnException {
            error = "网络异常"
        }.suspendOnFailure {
            // Same event name and keys as on success, with is_success false and the recorded error
            // added as fail_reason, so both outcomes land under one event.
            val map = EventParams()
            map.put("content_type", if (contentType == 7) "普通告白" else "深情告白")
            map.put("content", content)
            map.put("is_anonymous", isAnonymous == 1)
            map.put("to_user_id", toUserId)
            map.put("goods_num", 1)
            map.put("operate_duration", duration)
            map.put("is_success", false)
            map.put("fail_reason", error)
            map.put("goods_type", "告白卡")
            SensorsTracker.track("Confession Edit Clicked", map)
            emit(false)
            showToast(error)
        }
    }


    /**
     * Told apart from the overload above by its parameter list. It posts to the publish endpoint
     * and emits only true or false, with no tracking or toast.
     */
    fun publishConfession(
        type: Int?,
        level: Int?,
        content: String,
        price: Int?,
        userId: Int?,
        time: Long
    ): Flow<Boolean> = flow {
        var responeBean = ""
        // type, level, content and price are passed in that order as the request values.
        HttpManager.getInstance().mapApiService.postGoodsComment(
            UrlUtils.getUrl("gaobai_publish"),
            type,
            level,
            content,
            price
        ).suspendOnSuccess {
            emit(true)
        }.suspendOnError {
            responeBean = toString()
        }.suspendOnInValid {
            responeBean = toString()
        }.suspendOnException {
            responeBean = toString()
        }.suspendOnFailure {
            emit(false)
        }
    }


    /**
     * The upstream runs on Dispatchers.IO, and asLiveData starts the request once the LiveData has
     * an active observer. Every non-success branch emits null, so their order in the chain does
     * not change the result.
     */
    fun getConfessionList(tag: Int): LiveData<DynamicContentInfo?> {
        return flow<DynamicContentInfo?> {
            fetchConfessionList(tag).suspendOnSuccess {
                emit(this.data.dataInfo)
            }.suspendOnError {
                emit(null)
            }.suspendOnException {
                emit(null)
            }.suspendOnFailure {
                emit(null)
            }.suspendOnInValid {
                emit(null)
            }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * Goes through apiService rather than mapApiService, passing count unchanged. It emits
     * purchase info on success, or null plus a toast carrying the message set by the matching
     * branch.
     */
    fun buyConfession(count: Int?): LiveData<GoodsNumInfoPerBean?> {
        return flow<GoodsNumInfoPerBean?> {
            var msg = ""
            HttpManager.getInstance().apiService.fetchGoodsNumInfo(UrlUtils.getUrl("gaobai_buyCard"), count)
                .suspendOnSuccess {
                    emit(this.data.dataInfo)
                }
                .suspendOnError {
                    msg = "网络异常" + this.exception.code()
                }.suspendOnException {
                    msg = "网络异常"
                }.suspendOnInValid {
                    // The message is used as it stands; only when it is absent is the prefix plus
                    // code used.
                    msg = this.exception.message ?: ("网络异常" + this.exception.code)
                }
                .suspendOnFailure {
                    emit(null)
                    showToast(msg)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * Same request as getFocusInfo, built by focusInfoFlow and delivered as LiveData with no
     * toast.
     */
    fun getFocusTargets(tag: Int) : LiveData<List<FocusTargetInfo>?> {
        return flow<List<FocusTargetInfo>?> {
            focusInfoFlow(tag)
                .suspendOnSuccess {
                    emit(this.data.dataInfo)
                }
                .suspendOnError {
                    emit(null)
                }
                .suspendOnException {
                    emit(null)
                }
                .suspendOnFailure {
                    emit(null)
                }
                .suspendOnInValid {
                    emit(null)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * LiveData counterpart of getPublishConfig(type) that stays silent on failure.
     */
    fun getConfessionInfo(): LiveData<ConfessionInfo?> {
        return flow<ConfessionInfo?> {
            getPublishConfigFlow()
                .suspendOnSuccess {
                    emit(this.data.dataInfo)
                }
                .suspendOnError {
                    emit(null)
                }
                .suspendOnException {
                    emit(null)
                }
                .suspendOnFailure {
                    emit(null)
                }
                .suspendOnInValid {
                    emit(null)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    fun sendConfession(
        combinationId: Int?,
        groupId: Int?,
        title: String?,
        consumeCanType: Int?,
        amount: Long,
        userGoodsId: Int?
    ): LiveData<Boolean?> {
        return flow<Boolean?> {
            // Arguments are positional: combinationId, groupId, title and consumeCanType fill
            // publishConfessionFlow's toUserId, goodsId, content and anonymousMode, which become
            // the request's four values.
            publishConfessionFlow(
                combinationId,
                groupId,
                title,
                consumeCanType,
                userGoodsId,
                amount
            )
                .suspendOnSuccess {
                    // Success yields true only when amount is zero or negative, so amount 0 gives
                    // true and amount 5 gives false. Any failure gives null, letting observers
                    // tell the three outcomes apart.
                    if (amount <= 0) {
                        emit(true)
                    } else {
                        emit(false)
                    }
                }
                .suspendOnError {
                    emit(null)
                }
                .suspendOnException {
                    emit(null)
                }
                .suspendOnFailure {
                    emit(null)
                }
                .suspendOnInValid {
                    emit(null)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    // The requests behind the LiveData functions above: each returns the Result of one call.
    private suspend fun fetchConfessionList(tag: Int) =
        HttpManager.getInstance().mapApiService.fetchDynamicContent(UrlUtils.getUrl("gaobai_list"), tag)

    private suspend fun focusInfoFlow(tag: Int) =
        HttpManager.getInstance().mapApiService.fetchFocusTargetsPage(UrlUtils.getUrl("subscribe_list"), 1, 1, 20, tag)

    private suspend fun getPublishConfigFlow() =
        HttpManager.getInstance().mapApiService.fetchConfessionInfo(UrlUtils.getUrl("gaobai_user_card_info"))

    /**
     * A null content is sent as an empty string.
     */
    private suspend fun publishConfessionFlow(
        toUserId: Int?,
        goodsId: Int?,
        content: String?,
        anonymousMode: Int?,
        category: Int?,
        time: Long
    ) = HttpManager.getInstance().mapApiService.postGoodsComment(
        UrlUtils.getUrl("gaobai_publish"),
        toUserId,
        goodsId,
        content ?: "",
        anonymousMode
    )
}

/*
 * Wraps three server calls for noble membership (listing noble types, creating a payment order and
 * buying a noble), each as a cold Flow that runs on Dispatchers.IO. A request is sent only when
 * its flow is collected. On success the payload is emitted and then the success callback runs; on
 * failure only the error callback runs and nothing is emitted.
 */
package com.jalvetor.mutter.ui.personalcenter.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.onError
import com.jalvetor.mutter.net.result.onException
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.net.result.onInvalid as onInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.personalcenter.bean.PayOrderPerBean
import com.jalvetor.mutter.ui.register.bean.NobleInfo
import com.jalvetor.mutter.ui.register.bean.NobleOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class NobleSubscribeRepository {
    private val nobleInfoUrl = UrlUtils.getHostUrl("list_noble_types")
    private val subscribeNobleUrl = UrlUtils.getHostUrl("buy_noble")
    private var createOrderUrl = UrlUtils.getHostUrl("recharge_create_custom")

    fun createNobleOrder(param: String, gd: Int, month: Int,
                         onSuccess: () -> Unit, onError: () -> Unit): Flow<PayOrderPerBean> = flow {

        // The two literal 1 arguments are sent unchanged; only month, gd and param vary per call.
        HttpManager.instance.mapApiService.postPayOrder(createOrderUrl, 1, month, gd, 1, param)
            .suspendOnSuccess {
                emit(data.dataInfo)
                // Callbacks run in the upstream context, so they execute on an IO thread, not the
                // caller's.
                onSuccess()
            }
            .onFailure {
                onError()
            }
    }.flowOn(Dispatchers.IO)

    fun getNobleInfo(normal: Int, onSuccess: () -> Unit, onError: () -> Unit): Flow<NobleInfo> = flow {

        HttpManager.instance.mapApiService.fetchNobleList(nobleInfoUrl)
            .suspendOnSuccess {
                // find keeps only the first entry whose type equals normal; if none match, the
                // flow completes empty but onSuccess still runs.
                val nobleInfo = data.dataInfo.find { it.type == normal}
                nobleInfo?.let { emit(it)}
                onSuccess()
            }
            .onFailure {
                onError()
            }
    }.flowOn(Dispatchers.IO)


    fun subscribeNoble(
        type: Int, days: Int, layerNum: Int,
        onSuccess: () -> Unit, onError: (code: Int) -> Unit): Flow<NobleOrder> = flow {

        HttpManager.instance.mapApiService.fetchNobleOrder(subscribeNobleUrl, type.toInt(), days.toInt(), layerNum)
            .suspendOnSuccess {
                emit(data.dataInfo)
                onSuccess()
            }
            .onInValid {
                // Only an invalid result passes its own code; errors and exceptions both report
                // -1, so callers cannot tell those two apart.
                onError.invoke(exception.code)
            }
            .onError {
                onError.invoke(-1)
            }
            .onException {
                onError.invoke(-1)
            }
    }.flowOn(Dispatchers.IO)


}

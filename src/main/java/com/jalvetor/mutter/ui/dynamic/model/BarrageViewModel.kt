/*
 * Sends barrage pick, delete and setting requests to host URLs looked up by endpoint key, and
 * reports each outcome to the UI. Each method wraps one suspend API call in a flow, maps the
 * returned Result to an emitted value through the suspendOn handlers, runs that work on
 * Dispatchers.IO and exposes it as LiveData. The request starts once the LiveData gets an active
 * observer. Invalid results also show their error message as a toast, while error and exception
 * results emit a failure value with no message.
 */
package com.jalvetor.mutter.ui.dynamic.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnException
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.dynamic.bean.DynamicPickInfo
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class BarrageViewModel : ViewModel() {
    /**
     * Emits a pair of success flag and text. The text is the picked skin URL on success, the
     * server's error message on an invalid result, and null for error or exception results.
     */
    fun pickDanMu(
        room_id: String, token: String, spkId: String, pick: String
    ): LiveData<Pair<Boolean,String?>> {
        return flow {
            val url = UrlUtils.getHostUrl("pickDanMu")
            val result: Result<BaseBean<DynamicPickInfo>> =
                HttpManager.instance.mapApiService.postDanmuPick(
                    url, room_id, token, spkId, pick
                )

            result.suspendOnSuccess {
                // dataInfo may be null, so a successful pick can still emit true with a null URL.
                emit(Pair(true,this.data.dataInfo?.skinUrl))
            }.suspendOnInValid {
                this.exception.errorMessage?.showToast()
                emit(Pair(false,this.exception.errorMessage))
            }.suspendOnError {

                emit(Pair(false, null))
            }.suspendOnException {

                emit(Pair(false, null))
            }
        }.flowOn(Dispatchers.IO)
            .asLiveData()
    }

    /**
     * The response body is ignored, so true comes only from the success branch whatever its
     * payload.
     */
    fun delDanMu(
        room_id: String, token: String, spkId: String
    ): LiveData<Boolean> {
        return flow {
            val url = UrlUtils.getHostUrl("delDanMu")
            val result: Result<BaseBean<Any>> =
                HttpManager.instance.mapApiService.postDanmuDelete(
                    url, room_id, token, spkId
                )

            result.suspendOnSuccess {
                emit(true)
            }.suspendOnInValid {
                this.exception.errorMessage?.showToast()
                emit(false)
            }.suspendOnError {

                emit(false)
            }.suspendOnException {

                emit(false)
            }
        }.flowOn(Dispatchers.IO)
            .asLiveData()
    }

    /**
     * Every argument is nullable and is passed to the service unchanged, and the result maps to
     * true or false as in delDanMu.
     */
    fun settingDanMu(
        room_id: String?, type: String?, sticker_id: String?, text:String?,token: String?
    ): LiveData<Boolean> {
        return flow {
            val url = UrlUtils.getHostUrl("settingDanMu")
            val result: Result<BaseBean<Any>> = HttpManager.instance.mapApiService.fetchSettingDanMu(
                    url, room_id, type, sticker_id, text, token
                )

            result.suspendOnSuccess {
                emit(true)
            }.suspendOnInValid {
                this.exception.errorMessage?.showToast()
                emit(false)
            }.suspendOnError {

                emit(false)
            }.suspendOnException {

                emit(false)
            }
        }.flowOn(Dispatchers.IO)
            .asLiveData()
    }
}

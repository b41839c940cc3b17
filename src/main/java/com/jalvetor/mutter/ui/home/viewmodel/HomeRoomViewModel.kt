/*
 * Exposes the result of one HTTP request as LiveData holding a BaseBean<Boolean>. The URL comes
 * from UrlUtils.getHostUrl, and the call goes through HttpManager's map API service on the IO
 * dispatcher. Each outcome of the request emits exactly one bean.
 */
package com.jalvetor.mutter.ui.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnException
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class HomeRoomViewModel : ViewModel() {

    /**
     * Each call builds a fresh cold flow, and asLiveData starts the request only once the returned
     * LiveData is observed.
     */
    fun createRoomRealName(): LiveData<BaseBean<Boolean>> {
        val url = UrlUtils.getHostUrl("voiceAddRealNameAuth")
        return flow<BaseBean<Boolean>> {
            val result =
                HttpManager.getInstance().getMapApiService().fetchRawObject(url = url)
            result.suspendOnSuccess {
                emit(
                    ReturnInfo.success(true)
                )
            }.suspendOnInValid {
                // An invalid result passes the server's code and retMsg through to the caller
                // unchanged.
                emit(
                    ReturnInfo.error(exception.code, exception.retMsg)
                )
            }.suspendOnError {
                // Errors and exceptions both collapse to code -9 with an empty message, so
                // observers cannot tell them apart.
                emit(
                    ReturnInfo.error(-9, "")
                )
            }.suspendOnException {
                emit(
                    ReturnInfo.error(-9, "")
                )
            }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

}

/*
 * Posts a type string to a remote endpoint and hands the result to the UI as LiveData. The flow
 * emits the response data on success and null on an invalid result, an error or an exception, so
 * observers get exactly one value per call.
 */
package com.jalvetor.mutter.ui.register.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnException
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.network.api.ApiService
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SelectPalViewModel : ViewModel() {
    /**
     * Each call builds a new flow, and the request starts only once the returned LiveData has an
     * active observer.
     */
    fun publishPal(types: String): LiveData<BaseBean<Any>?> =
        flow<BaseBean<Any>?> {
            val apiService: ApiService = HttpManager.getInstance().mapApiService
            var result = apiService.postTypeList(UrlUtils.getUrl("dazi_publish_login"), types)
            result.suspendOnSuccess {
                emit(this.data)
            }.suspendOnInValid {
                emit(null)
                this.exception.message?.let { showToast(it) }
            }.suspendOnError {
                emit(null)
            }.suspendOnException {
                emit(null)
            }
        }.flowOn(Dispatchers.IO).asLiveData()
}

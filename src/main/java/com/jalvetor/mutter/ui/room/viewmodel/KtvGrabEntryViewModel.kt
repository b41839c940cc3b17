/*
 * Fetches two KTV grab-room payloads over HTTP and exposes each as LiveData. Each getter wraps its
 * request in a flow that emits one value on the IO dispatcher, with null marking a failed request.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.room.bean.KtvGrabCreateRoomBean
import com.jalvetor.mutter.ui.room.bean.KtvGrabEnTryInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * 想唱榜入口模型
 */
class KtvGrabEntryViewModel : ViewModel() {

    /**
     * 获取配置
     */
    fun getUserKtvGrabCreateInfo(): LiveData<KtvGrabCreateRoomBean?> {
        // Each call builds a new flow and LiveData, so calling this again issues a fresh request
        // instead of reusing an earlier result.
        val url = UrlUtils.getHostUrl("getCarrySingRoomConfig")
        return flow {
            // asLiveData collects lazily, so this request starts only when the returned LiveData
            // gains an active observer.
            HttpManager.getInstance().mapApiService.fetchKtvGrabCreateRoom(url)
                .suspendOnSuccess {
                    emit(data.dataInfo)
                }
                .suspendOnFailure {
                    emit(null)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }



    //获取排行和等级信息
    fun getUserKtvGrabInfo(): LiveData<KtvGrabEnTryInfo?> {
        val url = UrlUtils.getHostUrl("getCarrySingUserRecord")
        return flow {
            HttpManager.getInstance().mapApiService.fetchKtvGrabEntry(url)
                .suspendOnSuccess {
                    emit(data.dataInfo)

                }
                .suspendOnFailure {
                    // Failure emits null here too, so observers still receive a value when the
                    // rank and level request fails.
                    emit(null)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }


}

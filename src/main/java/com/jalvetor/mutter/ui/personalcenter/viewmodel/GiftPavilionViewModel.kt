/*
 * Fetches three views of a user's gift pavilion (level, detail and badge) and hands each to the UI
 * as LiveData. Each method builds a cold flow that looks up its endpoint URL by key, calls the
 * matching API service method, and emits the response's dataInfo on success or null on failure.
 * flowOn moves that work to the IO dispatcher, and asLiveData runs the flow once an observer
 * becomes active.
 */
package com.jalvetor.mutter.ui.personalcenter.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.ui.personalcenter.bean.GiftPavilionBadgeInfo
import com.jalvetor.mutter.ui.personalcenter.bean.GiftPavilionInfo
import com.jalvetor.mutter.ui.personalcenter.bean.UserGiftPavilionLevelInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GiftPavilionViewModel : ViewModel() {

    /**
     * A null value means either a failed request or a success without dataInfo, and observers
     * cannot tell the two apart.
     */
    fun getUserGiftPavilionLevel(userId: String?): LiveData<UserGiftPavilionLevelInfo?> = flow<UserGiftPavilionLevelInfo?> {
        val url = UrlUtils.getHostUrl("pavilion_base_info")
        HttpManager.getInstance().mapApiService.fetchGiftPavilionLevel(url, userId)
            .suspendOnSuccess {
                emit(this.data?.dataInfo)
            }.suspendOnFailure {
                // Emitting null on failure still gives observers a value to react to.
                emit(null)
            }
    }.flowOn(Dispatchers.IO).asLiveData()

    fun getUserGiftPavilion(userId: String?): LiveData<GiftPavilionInfo?> = flow<GiftPavilionInfo?> {
        val url = UrlUtils.getHostUrl("pavilion_detail_info")
        HttpManager.getInstance().mapApiService.fetchGiftPavilion(url, userId)
            .suspendOnSuccess {
                emit(this.data?.dataInfo)
            }.suspendOnFailure {
                emit(null)
            }
    }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * palaceType is passed straight through, null included.
     */
    fun getUserGiftPavilionBadge(userId: String?, palaceType: Int?): LiveData<GiftPavilionBadgeInfo?> = flow<GiftPavilionBadgeInfo?> {
        val url = UrlUtils.getHostUrl("pavilion_badge_info")
        HttpManager.getInstance().mapApiService.fetchGiftBadge(url, userId, palaceType)
            .suspendOnSuccess {
                emit(this.data?.dataInfo)
            }.suspendOnFailure {
                emit(null)
            }
    }.flowOn(Dispatchers.IO).asLiveData()
}

/*
 * Exposes two network requests about a room's auction applications to the UI as LiveData. Each
 * method builds a cold flow that resolves a host URL, calls the map API service and turns the
 * response into one value. The work runs on the IO dispatcher before the flow becomes LiveData. A
 * local flag makes sure observers still get a value when neither result callback runs.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.room.bean.AuctionApplyRecordInfo
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class RoomAuctionViewModel : ViewModel() {

    /**
     * Each call builds a new LiveData, so the request runs again for every call once observed;
     * null means the request was rejected or failed.
     */
    fun getAuctionApplyList(roomId: Int): LiveData<List<AuctionApplyRecordInfo>?> {
        return flow<List<AuctionApplyRecordInfo>?> {
            val url = UrlUtils.getHostUrl("voice_auction_apply_list")
            var emitted = false
            HttpManager.instance.mapApiService.fetchAuctionApplyRecords(url, roomId)
                .suspendOnSuccess { emitted = true; emit(data.dataInfo) }
                .suspendOnInValid {
                    exception.message?.let { showToast(it) }
                    emitted = true
                    emit(null)
                }
            // Results handled by neither callback still produce null, so an observer is never left
            // without a value.
            if (!emitted) emit(null)
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * Emits true on success and false on an invalid or unhandled result. Each call starts a fresh
     * request once it is observed.
     */
    fun auctionApplyHandler(roomId: Int,applyId: String): LiveData<Boolean>{
        return flow<Boolean> {
            val url = UrlUtils.getHostUrl("voice_auction_apply_handler")
            var emitted = false
            HttpManager.instance.mapApiService.postAuctionApplyCancel(url,roomId,applyId)
                .suspendOnSuccess { emitted = true; emit(true) }
                .suspendOnInValid {
                    // The error toast appears only when the exception carries a message, but false
                    // is emitted either way.
                    exception.message?.let { showToast(it) }
                    emitted = true
                    emit(false)
                }
            if (!emitted) emit(false)
        }.flowOn(Dispatchers.IO).asLiveData()
    }
}

/*
 * Fetches a room's wish-gift list and its wish setting by room id and type, and hands each result
 * to the UI as LiveData. Both methods take the same path: resolve the endpoint URL, call the API
 * service inside a flow on the IO dispatcher, emit the payload or null, then convert with
 * asLiveData.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.room.bean.RoomWishListInfo
import com.jalvetor.mutter.ui.room.bean.RoomWishSettingInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class RoomWishModel:ViewModel() {

    fun wishGiftList(roomId: Int, roomType: Int): LiveData<RoomWishListInfo?> {
        val url = UrlUtils.getHostUrl("wish_gift_setting_list")
        // The flow is cold, and asLiveData starts it only once the returned LiveData has an active
        // observer, so each call to this method makes a separate LiveData and its own request.
        return flow {
            HttpManager.getInstance().getMapApiService().fetchRoomWishList(url, roomId, roomType)
                    .suspendOnSuccess {
                        emit(data.dataInfo)
                    }
                    .suspendOnFailure {
                        // a failed request yields null
                        emit(null)
                    }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * Same path as wishGiftList, but against the state endpoint, emitting a RoomWishSettingInfo or
     * null.
     */
    fun wishSetting(roomId: Int, roomType: Int): LiveData<RoomWishSettingInfo?> {
        val url = UrlUtils.getHostUrl("wish_gift_setting_state")
        return flow {
            HttpManager.getInstance().getMapApiService().fetchRoomWishSetting(url, roomId, roomType)
                    .suspendOnSuccess {
                        emit(data.dataInfo)
                    }
                    .suspendOnFailure {
                        // a failed request yields null
                        emit(null)
                    }
        }.flowOn(Dispatchers.IO).asLiveData()
    }
}

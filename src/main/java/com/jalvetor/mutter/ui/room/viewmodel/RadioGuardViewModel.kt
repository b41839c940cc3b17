/*
 * Turns request parameters into repository calls. buyRadioGuard and requestRadioGuard each store a
 * small request object in a private LiveData, and switchMap maps that object to the repository's
 * flow, collected as LiveData. The results are exposed as goodsNumInfo and radioGuardInfoList.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.follow.repository.RoomRadioGuardRepository
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import com.jalvetor.mutter.ui.room.bean.RadioGuardInfoListInfo
import com.jalvetor.mutter.ui.room.bean.RoomBuyRadioGuardResponse
import com.jalvetor.mutter.ui.room.bean.RoomRadioGuardResponse

class RadioGuardViewModel : ViewModel() {
    var repository = RoomRadioGuardRepository()
    val goodsNumInfo: LiveData<BaseBean<GoodsNumInfoPerBean>>
    val radioGuardInfoList: LiveData<RadioGuardInfoListInfo?>

    private var buyRadioGuardResponse = MutableLiveData<RoomBuyRadioGuardResponse>()
    private var radioGuardResponse = MutableLiveData<RoomRadioGuardResponse>()


    /**
     * switchMap only runs while its result is observed. Each new request drops the previous
     * source, so only the latest request's result reaches observers.
     */
    init {
        goodsNumInfo = buyRadioGuardResponse.switchMap {
            repository.pay(
                it.roomId,
                it.roomType,
                it.toUserId,
                it.type
            ).asLiveData()

        }
        radioGuardInfoList = radioGuardResponse.switchMap {
            repository.getGuardInfo(
                it.roomId,
                it.roomType
            ).asLiveData()
        }
    }


    /**
     * Setting value directly requires the main thread, and each call starts a new repository
     * request.
     */
    fun buyRadioGuard(roomId: Int, roomType: String, toUserId: String, type: Int) {
        buyRadioGuardResponse.value =
            RoomBuyRadioGuardResponse(roomId, roomType, toUserId, type)
    }

    fun requestRadioGuard(roomId: Int, roomType: String) {
        radioGuardResponse.value =
            RoomRadioGuardResponse(roomId, roomType)
    }
}

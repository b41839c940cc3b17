/*
 * Wraps two room-guard network calls as cold Flows that run on the IO dispatcher: one loads the
 * guard options and the other buys or renews a guard for a target user. Each flow fetches the api
 * service from HttpManager when collected and turns the result callbacks into emitted values
 * instead of thrown errors.
 */
package com.jalvetor.mutter.follow.repository

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnException
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import com.jalvetor.mutter.ui.room.bean.RadioGuardInfoListInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class RoomRadioGuardRepository {
    /**
     * Endpoint URLs are resolved once, when the repository is built, and reused by every call.
     */
    private val protectTypes = UrlUtils.getHostUrl("room_protect_types")
    private val buyProtect = UrlUtils.getHostUrl("buy_room_protect")

    fun getGuardInfo(goodsType: Int, roomType: String): Flow<RadioGuardInfoListInfo?> = flow {
        val myApiService = HttpManager.getInstance().mapApiService
        myApiService.fetchRadioGuardInfoList(protectTypes, goodsType, roomType)
            .suspendOnSuccess {
                emit(data.dataInfo)
            }
            .suspendOnFailure {
                // Failures emit null rather than throwing, so collectors must handle a null value.
                emit(null)
            }
    }.flowOn(Dispatchers.IO)


    fun pay(goodsType: Int, roomType: String, toUserId: String, renew: Int): Flow<BaseBean<GoodsNumInfoPerBean>> = flow<BaseBean<GoodsNumInfoPerBean>> {
        val myApiService = HttpManager.getInstance().mapApiService
        myApiService.fetchGoodsNumForUser(buyProtect, goodsType, roomType, toUserId, renew)
            .suspendOnSuccess {
                emit(data)
            }
            .suspendOnInValid {
                // Invalid responses keep the server's own code and message.
                emit(ReturnInfo.error(exception.code, exception.retMsg))
            }.suspendOnError {
                // Errors and exceptions both collapse to code -9 with an empty message, so callers
                // cannot tell them apart.
                emit(ReturnInfo.error(-9, ""))
            }
            .suspendOnException {
                emit(ReturnInfo.error(-9, ""))
            }
    }.flowOn(Dispatchers.IO)
}

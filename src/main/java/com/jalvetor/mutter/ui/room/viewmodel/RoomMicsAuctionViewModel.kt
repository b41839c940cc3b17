/*
 * Wraps each room auction request in a cold flow that runs the network call on the IO dispatcher
 * and exposes the result as LiveData. Each public method resolves an endpoint path through
 * UrlUtils, calls the matching HttpManager API method and emits that one result. Five of the
 * methods turn a thrown failure into an error bean with code -9 and an empty message, while the
 * agree call maps its response to a Boolean instead. Each call builds a new LiveData, and the
 * request only starts once that LiveData has an active observer.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.room.bean.RoomAuctionInfo
import com.jalvetor.mutter.ui.room.bean.RoomAuctionSend
import com.jalvetor.mutter.ui.room.bean.RoomAuctionSettingInfo
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Holds no state, so every method is independent and the methods can be called in any order.
 */
class RoomMicsAuctionViewModel : ViewModel() {

    /**
     * The catch sits after flowOn, so the fallback emit runs in the collector's context rather
     * than on the IO dispatcher.
     */
    fun voiceAuctionRoomInfo(roomNo: Int): LiveData<BaseBean<RoomAuctionInfo>> {
        val url = UrlUtils.getHostUrl("voice_auction_room_info")
        return flow {
            emit(HttpManager.instance.mapApiService.fetchRoomAuction(url, roomNo))
        }.flowOn(Dispatchers.IO)
            .catch {
                // Any request failure is reported as an error bean
                emit(ReturnInfo.error(-9, ""))
            }
            .asLiveData()
    }

    /**
     * Every argument is passed to postRoomGiftSend in the same order, nulls included, so this
     * parameter order has to match that API method's signature.
     */
    fun voiceAuctionSettingApply(roomNo: Int, goodsId: Int?, content:String?,boxGoodsId:Int?, boxSendGoodsId:Int?, boxSendNum:Int?, sendType:Int?,applyWay:Int?): LiveData<BaseBean<Any>> {
        val url = UrlUtils.getHostUrl("voice_auction_setting_apply")
        return flow {
            emit(
                HttpManager.instance.mapApiService.postRoomGiftSend(
                    url,
                    roomNo,
                    goodsId, content,boxGoodsId,boxSendGoodsId,boxSendNum,sendType,applyWay
                )
            )

        }.flowOn(Dispatchers.IO)
            .catch {
                emit(ReturnInfo.error(-9, ""))
            }
            .asLiveData()
    }

    /**
     * globalNoticeStatus is forwarded unchanged alongside the room number.
     */
    fun voiceAuctionSendRecord(roomNo: Int, globalNoticeStatus: Int): LiveData<BaseBean<RoomAuctionSend>> {
        val url = UrlUtils.getHostUrl("voice_auction_send_record")
        return flow {
            emit(
                HttpManager.instance.mapApiService.fetchRoomAuctionSend(
                    url,
                    roomNo,
                    globalNoticeStatus
                )
            )
        }.flowOn(Dispatchers.IO)
            .catch {
                emit(ReturnInfo.error(-9, ""))
            }
            .asLiveData()
    }

    fun voiceAuctionAdvanceProcess(id: Int): LiveData<BaseBean<Any>> {
        val url = UrlUtils.getHostUrl("voice_auction_advance_process")
        return flow {
            emit(
                HttpManager.instance.mapApiService.postRoomNoAction(
                    url,
                    id
                )
            )
        }.flowOn(Dispatchers.IO)
            .catch {
                emit(ReturnInfo.error(-9, ""))
            }
            .asLiveData()
    }

    fun voiceAuctionSettingContent(id: Int): LiveData<BaseBean<RoomAuctionSettingInfo>> {
        val url = UrlUtils.getHostUrl("voice_auction_setting_content")
        return flow {
            emit(
                HttpManager.instance.mapApiService.fetchRoomAuctionSetting(
                    url,
                    id
                )
            )
        }.flowOn(Dispatchers.IO)
            .catch {
                emit(ReturnInfo.error(-9, ""))
            }
            .asLiveData()
    }

    fun auctionApplyAgree(
        id: Int,
        uid: Int,
        giftName: String?,
        icon: String?,
        price: Int,
        total: Int,
        count: Int,
        applyId: Int
    ):LiveData<Boolean> {
        // Emits true from the success branch and false from the invalid branch, after showing the
        // exception message as a toast when there is one. Unlike the other methods, this flow has
        // no catch step.
        return flow {
            HttpManager.instance.mapApiService.postAuctionSubmit(UrlUtils.getHostUrl("voice_auction_agree"), id, uid, giftName, icon, price, total, count, applyId)
                .suspendOnSuccess {
                    emit(true)
                }.suspendOnInValid {
                     exception.message?.showToast()
                    emit(false)
                }
        }.flowOn(Dispatchers.IO)
            .asLiveData()
    }

}

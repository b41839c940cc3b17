/*
 * Wraps each server call for the KTV grab-song room in a cold flow that runs on Dispatchers.IO and
 * is exposed as LiveData, so a request is sent only once the returned LiveData gains an active
 * observer. Each call returns a fresh LiveData that carries one value: the response on success, or
 * null on failure, so observers must treat null as the error case. Most methods read the current
 * room id and room type from RoomController when the flow runs, not when the method is called.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.manage.api.bean.GiftGiveRespBean
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.home.bean.QuickMatchRoomBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class KtvGrabSongViewModel : ViewModel(){

    private val liveData = MutableLiveData<Int>()

    private val grabLiveData = MutableLiveData(false)

    private val sungLiveData = MutableLiveData(false)

    /**
     * 匹配房间信息
     */
    fun findMatchingRoom(roomType: Int): LiveData<QuickMatchRoomBean?> {
        val request = UrlUtils.getHostUrl("find_matching_room")
        // asLiveData restarts a flow that was cancelled after its observers left for longer than
        // the default timeout, so a LiveData that is observed again can send this request again.
        return flow {
            val result = HttpManager.getInstance().api.fetchQuickMatchRoom(request, roomType,null)
            result.suspendOnSuccess {
                // The requested roomType is written onto the returned info before it is emitted,
                // so observers can tell which room type the match was made for.
                this.data.dataInfo.localRoomType = roomType
                emit(this.data.dataInfo)
            }.suspendOnFailure {
                emit(null)
            }
        }.flowOn(Dispatchers.IO).asLiveData()

    }

    fun voiceCarrySingLightUp(songId:String,giftId:String): LiveData<BaseBean<GiftGiveRespBean>?> {
        val request = UrlUtils.getHostUrl("voice_carry_sing_light_up")
        return flow {
            // Anything thrown by the API call is caught here and emitted as null, so the collector
            // never receives the exception.
            runCatching {
                HttpManager.getInstance().api.postGiftGiveSong(request,songId,RoomController.getInstance().roomId, RoomController.getInstance().roomType,giftId)
            }.onSuccess {
                emit(it)
            }.onFailure {
                emit(null)
            }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * boardingTicketId is nullable here and is passed through unchanged, whereas
     * voiceCarrySingSong requires a non-null ticket.
     */
    fun voiceCarrySingSkip(boardingTicketId: String?): LiveData<BaseBean<Any>?> {
        val request = UrlUtils.getHostUrl("voice_carry_sing_skip")
        return flow {
            runCatching {
                HttpManager.getInstance().api.postSongRoomOp(request,boardingTicketId,RoomController.getInstance().roomId, RoomController.getInstance().roomType)
            }.onSuccess {
                emit(it)
            }.onFailure {
                emit(null)
            }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    fun voiceCarrySingSong(boardingTicketId:String,songId:String,giftId:Long): LiveData<BaseBean<Any>?> {
        val request = UrlUtils.getHostUrl("voice_carry_sing_song")
        return flow {
            runCatching {
                HttpManager.getInstance().api.postSongPrelude(request,boardingTicketId,songId,RoomController.getInstance().roomId, RoomController.getInstance().roomType,giftId)
            }.onSuccess {
                emit(it)
            }.onFailure {
                emit(null)
            }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    fun getSingTextList(): LiveData<List<String>?> {
        val request = UrlUtils.getHostUrl("voice_carry_sing_text_get")
        return flow {
            runCatching {
                HttpManager.getInstance().api.fetchRoomStringList(request, RoomController.getInstance().roomId, RoomController.getInstance().roomType)
            }.onSuccess {
                // Only the dataInfo list is emitted, not the wrapping response, so observers
                // cannot see the response's other fields.
                emit(it.dataInfo)
            }.onFailure {
                emit(null)
            }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * 获取当前演唱状态
     */
    fun getSongStep(): LiveData<BaseBean<Any>?> {
        val request = UrlUtils.getHostUrl("voice_song_get_step")
        return flow {
            runCatching {
                // The whole response is emitted with an Any payload, so the caller must read the
                // current step out of it.
                HttpManager.getInstance().api.requestRoomAction(request,RoomController.getInstance().roomId, RoomController.getInstance().roomType)
            }.onSuccess {
                emit(it)
            }.onFailure {
                emit(null)
            }
        }.flowOn(Dispatchers.IO).asLiveData()
    }
}

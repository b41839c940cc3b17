/*
 * Backs a room's red-pack features. Red-pack logs and pack openings are fetched through
 * HttpManager on IO coroutines, and each result, or an error bean with code -9, is posted to
 * LiveData. EventBus events for packs and pack counts are filtered to the current room. They
 * update a cached pack and drive the count, countdown and pack LiveData. The only timer
 * subscription lives in disposable, and the EventBus registration made in init is undone in
 * onCleared.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.home.bean.RoomRedPackInfo
import com.jalvetor.mutter.ui.home.bean.RoomRedPackNumInfo
import com.jalvetor.mutter.ui.room.bean.RedPackLogBean
import com.jalvetor.mutter.ui.room.bean.RedPackOpenBean
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

class RoomRedViewModel : ViewModel() {

    /**
     * 红包日志
     */
    val redPackLogLiveData = MutableLiveData<BaseBean<List<RedPackLogBean>>>()

    /**
     * Fed only by events with isSystemMsg set and status 8, from any room.
     */
    val systemRedPackLiveData = MutableLiveData<RoomRedPackInfo>()

    private val messageData = MutableLiveData<String>()

    /**
     * 红包
     */
    val redPackLiveData = MutableLiveData<RoomRedPackInfo>()

    /**
     * 红包 倒计时
     */
    val countdownLiveData = MutableLiveData<Long>()

    /**
     * 红包 数量
     */
    val redPackNumLiveData = MutableLiveData<Int>()

    /**
     * Latest pack for this room whose status is not 8; refresh replays it, and count events patch
     * its redPackNum.
     */
    var roomRedPackInfo: RoomRedPackInfo? = null

    /**
     * Countdown ticker; it is disposed before a new one starts, when it reaches zero, and in
     * onCleared.
     */
    private var disposable: Disposable? = null

    init {
        // Required for the @Subscribe handlers to receive events.
        EventBus.getDefault().register(this)
    }

    /**
     * Read on every call, so later requests follow a room switch.
     */
    private fun getRoomId(): Int = RoomController.getInstance().roomId

    /**
     * 红包领取日志
     * @param redPackId ：红包id
     */
    fun loadRedPackLog(redPackId: String) {
        val url = UrlUtils.getHostUrl("room_red_pack_log")
        viewModelScope.launch(Dispatchers.IO) {
            // Any thrown exception becomes the -9 error bean; postValue is used because this runs
            // off the main thread.
            runCatching {
                HttpManager.getInstance().mapApiService.fetchRedPackLogList(url, redPackId)
            }.onSuccess {
                redPackLogLiveData.postValue(it)
            }.onFailure {
                redPackLogLiveData.postValue(ReturnInfo.error(-9, "网络有点问题，请再试一下"))
            }
        }
    }

    /**
     * 拆红包
     * @param redPackId ：红包id
     */
    fun openRedPack(redPackId: String): MutableLiveData<BaseBean<RedPackOpenBean>> {
        val url = UrlUtils.getHostUrl("room_red_pack_open")
        // A new LiveData per call, so each caller sees only its own open result.
        val result = MutableLiveData<BaseBean<RedPackOpenBean>>()
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                HttpManager.getInstance().mapApiService.openRedPack(
                    url,
                    getRoomId(),
                    redPackId
                )
            }.onSuccess {
                result.postValue(it)
            }.onFailure {
                result.postValue(ReturnInfo.error(-9, "网络有点问题，请再试一下"))
            }
        }
        return result
    }


    /**
     * PK 用户加入房间
     */
    fun queryPk() {
        viewModelScope.launch(Dispatchers.IO) {
            val url = UrlUtils.getHostUrl("pk_user_join_room")
            val roomId = getRoomId()
            // The response is discarded and failures are swallowed.
            runCatching {
                HttpManager.getInstance()
                    .mapApiService.requestRoomStatus(url, roomId)
            }
        }
    }

    /**
     * Same flow as loadRedPackLog with an Int id and another endpoint, sharing redPackLogLiveData,
     * so observers can't tell which request answered.
     */
    fun loadChatroomRedPackLog(redPackId: Int) {
        val url = UrlUtils.getHostUrl("chatroom_red_pack_log")
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                HttpManager.getInstance()
                    .mapApiService.fetchRedPackLogsById(url, redPackId)
            }.onSuccess {
                redPackLogLiveData.postValue(it)
            }.onFailure {
                redPackLogLiveData.postValue(ReturnInfo.error(-9, "网络有点问题，请再试一下"))
            }
        }
    }

    /**
     * Runs the cached packet through onEvent again, so a block that starts observing late gets
     * its count, countdown and state. Does nothing before the first packet arrives.
     */
    fun refresh() {
        roomRedPackInfo?.let { onEvent(it) }
    }

    override fun onCleared() {
        viewModelScope.cancel()
        disposable?.dispose()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(info: RoomRedPackNumInfo?) {
        info?.let {
            // Events for other rooms are ignored; the count is still emitted when no pack is
            // cached.
            if (it.roomId == RoomController.getInstance().roomId) {
                roomRedPackInfo?.redPackNum = it.redPackNum
                redPackNumLiveData.value = it.redPackNum
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(info: RoomRedPackInfo?) {
        // Exceptions thrown while handling the event are swallowed.
        runCatching {
            info?.let {
                // Status 8 packs are never cached; they only reach the else branch.
                if (it.roomId == RoomController.getInstance().roomId && it.status != 8) {
                    roomRedPackInfo = it

                    redPackNumLiveData.value = it.redPackNum
                    when (it.status) {
                        0 -> { //准备开始
                            // The value is in milliseconds. For example, startTime 10000 and
                            // currentTime 7000 give 3000. Ticks then post 3000, 2000 and 1000, and
                            // the timer is disposed after that, so the timer never posts 0.
                            var countdown = it.startTime - it.currentTime
                            if (countdown > 0) {
                                disposable?.dispose()
                                // interval emits on RxJava's computation scheduler, hence
                                // postValue; the first tick fires at once.
                                disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                                    .subscribe {
                                        countdownLiveData.postValue(countdown)
                                        countdown -= 1000
                                        if (countdown <= 0) {
                                            disposable?.dispose()
                                            disposable = null
                                        }
                                    }
                            } else {
                                countdownLiveData.postValue(0)
                            }
                        }
                        1 -> { // 进行中
                            // 是否参与
                            if (it.userOpenStatus == 1) {
                                redPackLiveData.postValue(it)
                            }
                            countdownLiveData.postValue(0)
                        }
                        2 -> { // 已结束
                            countdownLiveData.postValue(0)
                        }
                        3 -> {
                            countdownLiveData.postValue(0)
                        }
                    }
                } else {
                    // System status-8 packs bypass the room check.
                    if (it.isSystemMsg && it.status == 8) {
                        systemRedPackLiveData.postValue(it)
                    }
                }
            }
        }
    }
}

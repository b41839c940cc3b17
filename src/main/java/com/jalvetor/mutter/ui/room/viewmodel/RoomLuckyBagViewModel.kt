/*
 * Serves a room's lucky bag to the UI, both by direct requests and by reacting to bag updates
 * posted on the default EventBus. The three request methods each build a fresh flow that calls the
 * API service on the IO dispatcher and expose it as LiveData. onEvent stores the latest bag and
 * picks a state. It then drives the countdown and bagVisible LiveData, starting an RxJava timer
 * while the bag is not yet open. Registration happens in init and is undone in onCleared.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnException
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.home.bean.RoomLuckyBagInfo
import com.jalvetor.mutter.ui.room.bean.RoomLuckyBagBean
import com.jalvetor.mutter.ui.room.bean.RoomLuckyBagOpenBean
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomLuckyBagViewModel : ViewModel() {
    /**
     * The one running countdown timer, disposed before a new event is handled and when the
     * ViewModel is cleared.
     */
    private var disposable: Disposable? = null
    var luckyBagInfo: RoomLuckyBagInfo? = null
    /**
     * Set from outside; onEvent hides an opened bag whose id this string contains.
     */
    var luckBagId: String? = null

    val countdown = MutableLiveData<Long>()
    val bagVisible = MutableLiveData<Boolean>()

    // Ticks once a second until the deadline, measured on the elapsed-realtime clock
    private fun startCountdown(countdownDeadline: Long) {
        // The interval first fires after one second on an Rx scheduler, so values are posted, not
        // set. Remaining time is recomputed from the fixed deadline on each tick, so late ticks do
        // not add drift.
        disposable = Observable.interval(1, 1, TimeUnit.SECONDS).subscribe {
            val countdownTime = countdownDeadline - SystemClock.elapsedRealtime()
            if (countdownTime <= 0) {
                countdown.postValue(0L)
                // The subscriber disposes its own timer once the deadline passes, right after
                // posting the final zero.
                disposable?.dispose()
                disposable = null
            } else {
                countdown.postValue(countdownTime)
            }
        }
    }

    fun getRoomLuckyBga(): LiveData<RoomLuckyBagBean?> {
        val url = UrlUtils.getHostUrl("room_luck_bag_setting")
        val roomId = RoomController.getInstance().roomId
        return flow<RoomLuckyBagBean?> {
            HttpManager.instance.mapApiService.fetchRoomLuckyBagDetail(url, roomId)
                .suspendOnSuccess {
                    emit(data.dataInfo)
                }
                .suspendOnFailure {
                    // Any failure emits null, so an observer still gets one value and can treat it
                    // as "no bag".
                    emit(null)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    fun openRoomLuckyBag(id: String): LiveData<BaseBean<RoomLuckyBagOpenBean>> {
        val url = UrlUtils.getHostUrl("room_luck_bag_open")
        val roomId = RoomController.getInstance().roomId
        return flow<BaseBean<RoomLuckyBagOpenBean>> {
            HttpManager.instance.mapApiService.postOpenLuckyBag(url, roomId, id)
                .suspendOnSuccess {
                    emit(ReturnInfo.success(data.dataInfo))
                }
                .suspendOnInValid {
                    // A response judged invalid passes on the server's own code and message.
                    // Transport errors and exceptions below both map to the fixed code -9 with one
                    // shared message.
                    emit(ReturnInfo.error(exception.code, exception.retMsg))
                }
                .suspendOnError {
                    emit(ReturnInfo.error(-9, "网络有点问题，请再试一下"))
                }
                .suspendOnException {
                    emit(ReturnInfo.error(-9, "网络有点问题，请再试一下"))
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    fun queryLuckBag(): LiveData<RoomLuckyBagInfo?> {
        val url = UrlUtils.getHostUrl("room_luck_bag_info")
        val roomId = RoomController.getInstance().roomId
        return flow<RoomLuckyBagInfo?> {
            HttpManager.instance.mapApiService.fetchRoomLuckyBag(url, roomId)
                .suspendOnSuccess {
                    emit(data.dataInfo)
                }
                .suspendOnFailure {
                    emit(null)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    override fun onCleared() {
        // Also cancels viewModelScope, so any coroutine launched in it stops when the screen goes
        // away.
        viewModelScope.cancel()
        disposable?.dispose()

        // Pairs with the register call in init, so the cleared ViewModel gets no more events.
        EventBus.getDefault().unregister(this)
    }

    init {
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(info: RoomLuckyBagInfo?) {
        // Any exception while handling an event is swallowed, leaving the last posted values in
        // place.
        kotlin.runCatching {
            if (info != null) {
                luckyBagInfo = info
                // Stop the old timer first, so two timers never post to countdown at once.
                disposable?.dispose()
                var visible = true
                when (info.luckBagState) {
                    0 -> {
                        // The server gap is added to elapsedRealtime, so it is treated as
                        // milliseconds. For example, openTime 10000 and currentTime 4000 give
                        // 6000, and the timer's deadline is now plus 6000.
                        val openTime = info.openTime - info.currentTime
                        if (openTime > 0) {
                            countdown.postValue(openTime)
                            startCountdown(openTime + SystemClock.elapsedRealtime())
                        } else {
                            countdown.postValue(0)
                        }
                    }

                    1 -> {
                        countdown.postValue(0)
                        // An opened bag stays visible only if this user has not received it and
                        // its id is not in luckBagId.
                        if (info.isReceiveFlag || luckBagId?.contains(info.luckBagId) == true) {
                            visible = false
                        }
                    }

                    else -> {
                        countdown.postValue(0)
                        visible = false
                    }
                }
                // isCloseLuckBg hides the bag whatever its state.
                bagVisible.postValue(if (info.isCloseLuckBg) false else visible)
            }
        }
    }
}

/*
 * Holds PK state for the current room and exposes it as LiveData. PK info arrives from
 * RoomController's cache in initPk or from PkRoomInfoEvent on EventBus; both paths go through
 * handlePkInfo, which posts status and info and restarts the wait or PK countdown. The countdowns
 * are RxJava interval subscriptions kept in fields and disposed, together with the EventBus
 * registration, in onCleared.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.network.api.RoomApiRequests
import com.jalvetor.mutter.ui.room.bean.RoomPkInfo
import com.jalvetor.mutter.ui.room.event.PkRoomInfoEvent
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * PK room VM: countdown, wait, state apply.
 */
class RoomPkViewModel : ViewModel() {
    /**
     * At most one wait countdown and one PK countdown run at a time; each is disposed before being
     * replaced.
     */
    private var waitTimer: io.reactivex.disposables.Disposable? = null
    private var pkTimer: io.reactivex.disposables.Disposable? = null

    /**
     * The second value is true only for event-delivered info whose fromSystem is 1.
     */
    val pkInfoLiveData = MutableLiveData<Pair<RoomPkInfo, Boolean>>()
    val pkTimeLiveData = MutableLiveData<Long>()
    val waitTimeLiveData = MutableLiveData<Long>()
    val pkStatusLiveData = MutableLiveData<Int>()

    private val roomId: Int
        get() = RoomController.getInstance().roomId

    init {
        // Balanced by unregister in onCleared; without this registration onEvent would never
        // receive PK updates.
        EventBus.getDefault().register(this)
    }

    override fun onCleared() {
        pkTimer?.dispose()
        waitTimer?.dispose()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 检查 refresh pk status
     */
    fun refreshPkStatus() {
        val url = UrlUtils.getHostUrl("room_exter_pk_update_status")
        HttpManager.getInstance().mapApiService
            .requestRoomTypeCall(url, RoomController.getInstance().roomId, "5")
            .enqueue(PkUpdateCallback())
    }

    /**
     * 检查 pk info
     */
    fun initPk() {
        // Cached info is applied first with byEvent false, so the UI reflects it before the
        // network call returns.
        if (RoomController.getInstance().pkInfo != null) {
            val bean: RoomPkInfo = RoomController.getInstance().pkInfo
            handlePkInfo(PkRoomInfoEvent(bean), false)
        }
        // The check request runs on the IO dispatcher, and its result and any thrown error are
        // discarded.
        viewModelScope.launch(Dispatchers.IO) {
            val url = UrlUtils.getHostUrl("get_room_exter_pk_info")
            val id = roomId
            try {
                HttpManager.getInstance().mapApiService.requestRoomCheck(url, id)
            } catch (ignored: Throwable) {
                // the response is not used
            }
        }
    }

    /**
     * 启动 PKmodule
     */
    fun startPk() {
        val bean: RoomPkInfo? = RoomController.getInstance().pkInfo
        if (bean != null) {
            // A seconds value of 0 is sent as null rather than as a duration.
            val seconds = if (bean.seconds != 0) bean.seconds else null
            RoomApiRequests.startRoomExterPk(roomId, bean.toRoomId, seconds, PkActionCallback())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PkRoomInfoEvent) {
        handlePkInfo(event, true)
    }

    fun handlePkInfo(event: PkRoomInfoEvent?, byEvent: Boolean) {
        val pkInfo = event?.roomPkInfo ?: return
        pkStatusLiveData.postValue(pkInfo.status)
        if (byEvent) {
            if (pkInfo.fromSystem == 1) {
                pkInfoLiveData.postValue(Pair(pkInfo, true))
            } else {
                pkInfoLiveData.postValue(Pair(pkInfo, false))
            }
        } else {
            pkInfoLiveData.postValue(Pair(pkInfo, false))
        }
        // Both countdowns are cleared and their LiveData zeroed before the status branch decides
        // which one, if any, restarts.
        waitTimer?.dispose()
        waitTimeLiveData.postValue(0L)
        pkTimer?.dispose()
        pkTimeLiveData.postValue(0L)
        when (pkInfo.status) {
            0 -> {
                // The wait countdown runs only when the local mic id is -1 and fromUserId equals
                // the session uid; otherwise it stays at 0.
                if (RoomController.getInstance().myMicId == -1 &&
                    pkInfo.fromUserId == UserSessionManager.getInstance().uid
                ) {
                    waitTimer?.dispose()
                    // One-element array used as a mutable counter that the subscriber decrements
                    // on each tick.
                    val num = longArrayOf(pkInfo.localWaitTime - System.currentTimeMillis())
                    if (num[0] > 0) {
                        // Ticks start immediately and the count rounds up: with 2500 ms left,
                        // take(3) emits 2500, 1500 and 500.
                        waitTimer = Observable.interval(0, 1, TimeUnit.SECONDS)
                            .take((num[0] + 999L) / 1000L).subscribe {
                            waitTimeLiveData.postValue(num[0])
                            num[0] -= 1000L
                        }
                    } else {
                        waitTimeLiveData.postValue(0L)
                    }
                }
            }
            1, 3 -> {
                pkTimer?.dispose()
                val num = longArrayOf(pkInfo.localPkTime - System.currentTimeMillis())
                // Same countdown as the wait timer but measured against localPkTime; a deadline
                // that has already passed posts 0 instead of starting a timer.
                if (num[0] > 0) {
                    pkTimer = Observable.interval(0, 1, TimeUnit.SECONDS)
                        .take((num[0] + 999L) / 1000L).subscribe {
                        pkTimeLiveData.postValue(num[0])
                        num[0] -= 1000L
                    }
                } else {
                    pkTimeLiveData.postValue(0L)
                }
            }
            2 -> {
                waitTimer?.dispose()
                waitTimeLiveData.postValue(0L)
            }
        }
    }

    /**
     * PK 响应
     */
    fun respondPk(position: Int) {
        val bean: RoomPkInfo? = RoomController.getInstance().pkInfo
        if (bean != null) {
            // Sends the PK response for the chosen position; PkResultCallback ignores the outcome.
            RoomApiRequests.getRoomExterPkSilentStatus(
                roomId, bean.toRoomId, position, PkResultCallback()
            )
        }
    }
}

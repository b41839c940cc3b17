/*
 * Holds the state of a two-side PK for a room screen and exposes it as LiveData for the UI. State
 * changes are driven by RCPkStatusMessage events from EventBus, which pick the red and blue users,
 * support state, countdowns and lifecycle events. Separate events for users leaving, entering and
 * refreshing update the per-side online flags. Methods called by the UI send requests on the IO
 * dispatcher to create, accept or vote in a PK and report server refusals as toasts. Three Rx
 * timers (PK countdown, invite countdown, delayed reset) are replaced on each new start and
 * disposed in onCleared, which also undoes the EventBus registration made in init.
 */
package com.jalvetor.mutter.ui.room.model

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.manage.api.bean.RCPkStatusMessage
import com.jalvetor.mutter.manage.api.message.room.RoomEnterMessage
import com.jalvetor.mutter.manage.event.RoomUserLeaveEvent
import com.jalvetor.mutter.manage.event.RoomUserRefreshEvent
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.manager.RoomUserManager
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.event.ClickGiftButtonEvent
import com.jalvetor.mutter.ui.room.event.CompletePK
import com.jalvetor.mutter.ui.room.event.GroundPK
import com.jalvetor.mutter.ui.room.event.ReceivedPkEvent
import com.jalvetor.mutter.ui.room.event.RefusePK
import com.jalvetor.mutter.ui.room.event.ResetPk
import com.jalvetor.mutter.ui.room.event.UpdatePK
import com.jalvetor.mutter.utils.ToastUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

/**
 * PK状态管理 ViewModel
 */
class RoomPKViewModel : ViewModel() {

    // PK类型
    val pkType = MutableLiveData<Int>()

    // Pair<红组,蓝组>
    val pkUsers = MutableLiveData<Pair<RCPkStatusMessage.User,RCPkStatusMessage.User>>()

    // 红组在线？
    val redOnline = MutableLiveData<Boolean>(true)

    // 蓝组在线？
    val blueOnline = MutableLiveData<Boolean>(true)

    // 当前用户的支持状态，取值：0=未支持红蓝任何一方；1=支持红色；2=支持蓝色
    val supportState = MutableLiveData<Int>(0)

    // PK 开始时间戳（ms）
    private val beginTimeStamp = MutableLiveData<Long>()

    // PK剩余时长倒计时（ms）
    val remainingSeconds = MutableLiveData<Long>()

    // 正在邀请倒计时
    val inviteCountdown = MutableLiveData<Int>()

    // 控制是否显示直播间PK结果界面
    val pkResultVisible = MutableLiveData<Boolean>(false)

    // 用户选择的红组Id
    val redSelection = MutableLiveData<Int?>()

    // 用户选择的红组名称
    val redName = MutableLiveData<String?>()

    // 用户选择的蓝组Id
    val blueSelection = MutableLiveData<Int?>()

    // 用户选择的蓝组名称
    val blueName = MutableLiveData<String?>()

    // PK局数选项
    val pkCountOption = MutableLiveData<Int>(1)

    // PK倒计时选项
    val pkDuration = MutableLiveData<Int>(30)

    // 队伍对战选项
    val teamOption = MutableLiveData<Int>(1)

    // PK天王
    val rankKing = MutableLiveData<RCPkStatusMessage.RankKingBean>()

    // 倒计时 Disposable
    private var countdownDisposable: Disposable? = null

    // 邀请倒计时 Disposable
    private var inviteDisposable: Disposable? = null

    // PK结束后延时重置 Disposable
    private var resetDisposable: Disposable? = null

    /**
     * Registration happens at construction so status messages arrive before any UI call; onCleared
     * must unregister, or EventBus keeps delivering to a cleared ViewModel.
     */
    init {
        EventBus.getDefault().register(this)
    }

    /**
     * 本地重置 PK 状态
     */
    private fun resetState() {
        // Uses postValue so it works both from the main thread and from the Rx timer callback;
        // ResetPk is posted before the fields are cleared. rankKing, remainingSeconds and
        // beginTimeStamp are left unchanged.
        EventBus.getDefault().post(ResetPk())
        pkUsers.postValue(null)
        pkType.postValue(null)
        redOnline.postValue(true)
        blueOnline.postValue(true)
        pkResultVisible.postValue(false)
        supportState.postValue(0)
    }

    /**
     * 根据 pkType 为选中的一方投票或打开送礼
     * @param selected 当前点击是选中红（传 true）还是选中蓝（传 false）
     */
    fun onGiftClick(selected: Boolean) {
        // Nothing happens until a status message has set pkUsers; the return inside let leaves
        // onGiftClick itself.
        pkUsers.value?.let {
            val target = if (selected) it.first else it.second
            val targetId = target.userId
            // Type 1 votes for the chosen side by user id, type 2 opens the gift flow through
            // ClickGiftButtonEvent, and any other type is ignored.
            when (pkType.value) {
                1 -> votePkByPerson(targetId)

                2 -> {
                    // 不能给自己送礼物
                    if (target.userId == UserSessionManager.getInstance().uid) {
                        ToastUtils.showShortRes(R.string.room_pk_gift_limit)
                        return
                    }
                    val user = UserInfo().apply {
                        uid = targetId
                        avatar = target.avatar
                        userName = target.nickName
                    }
                    EventBus.getDefault().post(ClickGiftButtonEvent(user))
                }
                else -> {}
            }
        }
    }

    /**
     * 接受PK邀请
     * @param accept：true - 接受，false - 拒绝
     */
    fun acceptPk(accept: Boolean) {
        // The request sends 1 to accept and 2 to refuse. A refusal by the server or a failed
        // request shows a toast.
        viewModelScope.launch(Dispatchers.IO) {
            val url = UrlUtils.getHostUrl("update_room_pk_status")
            // The room id is read when the coroutine runs, not when acceptPk is called.
            val currentRoomId = roomId
            runCatching {
                HttpManager.getInstance().mapApiService.requestRoomTypeAction(
                    url,
                    currentRoomId, if (accept) 1 else 2
                )
            }.onSuccess {
                showRefusal(it)
            }.onFailure {
                ToastUtils.showShortRes(R.string.network_error)
            }
        }
    }

    /**
     * 创建PK
     */
    fun createPk() {
        // Both sides must be chosen; the names are used only in the toast text.
        if (redSelection.value == null || blueSelection.value == null) return
        // 判断是否上麦，红组
        if (!isInRoom(redSelection.value!!)) {
            ToastUtils.showShortText("【${redName.value.toString()}】已不在麦上，请重新选择玩家")
            return
        }
        // 判断是否上麦，蓝组
        if (!isInRoom(blueSelection.value!!)) {
            ToastUtils.showShortText("【${blueName.value.toString()}】已不在麦上，请重新选择玩家")
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val url = UrlUtils.getHostUrl("room_begin_pk")
            val currentRoomId = roomId
            val duration = pkDuration.value ?: 30
            val count = pkCountOption.value ?: 1
            // Sent as "red,blue", for example selections 12 and 34 give "12,34"; the list order
            // tells the server which side is which.
            val userIds = "${redSelection.value ?: 0},${blueSelection.value ?: 0}"
            runCatching {
                HttpManager.getInstance().mapApiService.postRoomMuteUsers(
                    url,
                    currentRoomId,
                    userIds,
                    duration,  //PK时间
                    count,  //局数
                )
            }.onSuccess {
                showRefusal(it)
            }.onFailure {
                ToastUtils.showShortRes(R.string.network_error)
            }
        }
    }

    /**
     * Disposing all three timers stops callbacks that would otherwise write LiveData after the
     * ViewModel is gone.
     */
    override fun onCleared() {
        viewModelScope.cancel()
        // 释放倒计时 Disposable
        countdownDisposable?.dispose()
        inviteDisposable?.dispose()
        resetDisposable?.dispose()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Read from RoomController on every access, so it follows room changes.
     */
    private val roomId: Int
        get() = RoomController.getInstance().roomId

    /**
     * A successful result shows nothing; a refusal shows the server's retMsg, or the generic
     * network error string when retMsg is null or empty.
     */
    private fun showRefusal(result: BaseBean<Any>) {
        if (!result.requestSuccess()) {
            if (result.retMsg?.isNotEmpty() == true) {
                ToastUtils.showShortText(result.retMsg)
            } else {
                ToastUtils.showShortRes(R.string.network_error)
            }
        }
    }

    /**
     * Checks RoomUserManager's user list and yields false when that list is null.
     */
    private fun isOnMic(uid: Int) = RoomUserManager.getInstance().users?.any { it.uid == uid } ?: false

    /**
     * Checks RoomController's micUsers and yields false when that list is null.
     */
    private fun isInRoom(uid: Int) = RoomController.getInstance().micUsers?.any { it.uid == uid } ?: false

    /**
     * 重置默认数据
     */
    fun resetDefaults() {
        // Uses setValue, so callers must be on the main thread; the invite countdown starts back
        // at 5.
        redSelection.value = null
        redName.value = null
        blueSelection.value = null
        blueName.value = null
        pkCountOption.value = 1
        inviteCountdown.value = 5
        pkDuration.value = 30
        teamOption.value = 1
    }

    /**
     * The response and any failure are ignored; supportState changes only when a later status
     * message lists this user among supportUserIds.
     */
    private fun votePkByPerson(target: Int?) {
        if (target == null) return
        viewModelScope.launch(Dispatchers.IO) {
            val url = UrlUtils.getHostUrl("support_pk_user")
            val currentRoomId = roomId
            runCatching {
                HttpManager.getInstance().mapApiService.postRoomUserAction(
                    url,
                    currentRoomId,
                    target
                )
            }
        }
    }

    fun doNothing() {}
    // ---------- EventBus 订阅 ----------

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomUserLeaveEvent) {
        // Only a leave by one of the two PK users changes a flag; if both sides share an id, only
        // red is updated.
        val pair = pkUsers.value ?: return
        when (event.userId) {
            pair.first.userId -> redOnline.value = false
            pair.second.userId -> blueOnline.value = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomEnterMessage) {
        // Mirrors the leave handler and sets the matching side back online.
        val pair = pkUsers.value ?: return
        when (event.userId) {
            pair.first.userId -> redOnline.value = true
            pair.second.userId -> blueOnline.value = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomUserRefreshEvent) {
        // Recomputes both flags from the current user list instead of relying on single enter or
        // leave events.
        val pair = pkUsers.value ?: return
        redOnline.value = isOnMic(pair.first.userId)
        blueOnline.value = isOnMic(pair.second.userId)
    }

    /**
     * Applies one status message in a fixed order: support state, type, PK countdown, invite
     * countdown, then the status-specific actions. Any exception, such as a null message or a
     * missing red or blue user, is swallowed; because the pair is built first, such a message
     * changes no state.
     */
    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: RCPkStatusMessage?) {
        runCatching<Unit> {
            // Color 0 is the red side (first) and color 1 the blue side (second), matching the
            // order pkUsers and onGiftClick expect.
            val pair = requireNotNull(message!!.userInfo.find { it.color == 0 }) to
                    requireNotNull(message.userInfo.find { it.color == 1 })
            val myId = UserSessionManager.getInstance().uid

            // Support is tracked only for type 1; red takes precedence if the id is in both lists.
            supportState.value = when {
                message.pkType != 1 -> 0
                pair.first.supportUserIds?.contains(myId) == true -> 1
                pair.second.supportUserIds?.contains(myId) == true -> 2
                else -> 0
            }

            // PK 类型变更
            if (pkType.value != message.pkType) pkType.value = message.pkType

            // 初始化倒计时
            if (beginTimeStamp.value != message.beginTimeStamp) {
                // The timer restarts only when the begin timestamp changes, so repeated messages
                // for the same PK keep the running countdown.
                beginTimeStamp.value = message.beginTimeStamp
                // Computed from server times, for example begin 1000, seconds 30, current 21000
                // gives end 31000 and remaining 10000 ms.
                val endTs = message.beginTimeStamp + message.seconds * 1000
                var remaining = endTs - message.currentTimeStamp
                if (remaining > 0) {
                    countdownDisposable?.dispose()
                    countdownDisposable =
                        Observable.interval(0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
                            // With 10000 ms the first tick fires at once and publishes 10000, then
                            // 9000 down to 1000; after 1000 remaining reaches 0 and the timer
                            // disposes itself, so 0 is not published on this path.
                            remainingSeconds.postValue(remaining)
                            remaining -= 1000
                            if (remaining <= 0) {
                                countdownDisposable?.dispose()
                                countdownDisposable = null
                            }
                        }
                } else {
                    remainingSeconds.value = 0L
                }
            }

            // 邀请倒计时
            if (message.status == 0) {
                // 邀请有效期为5秒
                var invite = ((5000 - (message.currentTimeStamp - message.inviteTimeStamp)) / 1000).toInt()
                if (invite >= 0) {
                    inviteCountdown.value = invite
                    inviteDisposable?.dispose()
                    inviteDisposable =
                        Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                // From 3 the ticks publish 2, 1, 0; values below zero are not
                                // published.
                                invite--
                                if (invite >= 0) inviteCountdown.value = invite
                            }
                } else inviteCountdown.value = 0
            }

            // 分发 PK 生命周期事件
            when (message.status) {
                // Cancels a pending reset from an earlier result so it cannot clear the new
                // invite; ReceivedPkEvent goes only to users listed in userIds.
                0 -> {
                    resetDisposable?.dispose()
                    pkUsers.value = pair
                    if (message.userIds?.contains(myId) == true) {
                        EventBus.getDefault().post(ReceivedPkEvent())
                    }
                }

                // Also cancels any pending reset before storing the users and rank king.
                1 -> {
                    resetDisposable?.dispose()
                    pkUsers.value = pair
                    rankKing.value = message.rankKingBean
                    EventBus.getDefault().post(GroundPK(message.message))
                }

                2 -> {
                    // A non-empty message is shown to the room owner; for either PK user it is
                    // shown only when it does not contain that user's own name.
                    val myName = UserSessionManager.getInstance().user.userName
                    message.message?.let {
                        if (it.isNotEmpty()) {
                            if (myId == RoomController.getInstance().room?.uid) {
                                ToastUtils.showShortText(message.message)
                            } else if (myId == pair.first.userId || myId == pair.second.userId) {
                                if (!it.contains(myName)) ToastUtils.showShortText(message.message)
                            }
                        }
                    }
                    EventBus.getDefault().post(RefusePK())
                    resetState()
                }

                3 -> {
                    // Online flags are recomputed here from the user list; this branch does not
                    // cancel a pending reset.
                    pkUsers.value = pair
                    redOnline.value = isOnMic(pair.first.userId)
                    blueOnline.value = isOnMic(pair.second.userId)
                    rankKing.value = message.rankKingBean
                    EventBus.getDefault().post(UpdatePK(message.message))
                }

                4 -> {
                    EventBus.getDefault().post(CompletePK(message.message))
                    // 直播间PK结果
                    pkResultVisible.value = true
                    // 更新天王
                    rankKing.value = message.rankKingBean
                    // 5秒后恢复默认数据
                    resetDisposable?.dispose()
                    // The result stays visible for 5 s, then resetState clears it; a status 0 or 1
                    // message in that window cancels the reset.
                    resetDisposable = Observable.timer(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe { resetState() }
                }
            }
        }.onFailure { }
    }

}

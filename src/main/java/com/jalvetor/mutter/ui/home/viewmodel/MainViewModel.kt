/*
 * Fetches home-screen data from server endpoints and publishes the results into MutableLiveData
 * fields that the UI observes. Each fetch builds its URL with UrlUtils.getHostUrl from an endpoint
 * key, calls the API service on an IO coroutine in viewModelScope, and posts a value only on
 * success, so a failed call leaves the previous value in place. A separate RxJava interval posts a
 * tick every 40 minutes. That subscription lives in a CompositeDisposable that onCleared disposes.
 */
package com.jalvetor.mutter.ui.home.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.getOrNull
import com.jalvetor.mutter.net.result.onSuccess
import com.jalvetor.mutter.manage.bean.AuthStatus
import com.jalvetor.mutter.manage.bean.LevelConfigBean
import com.jalvetor.mutter.ui.home.bean.ChatRoomHomeInfo
import com.jalvetor.mutter.ui.home.bean.TopPushMsg
import com.jalvetor.mutter.ui.room.bean.Room
import com.jalvetor.mutter.utils.SpHelper
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class MainViewModel : ViewModel() {
    
    // LiveData 用于存储各种状态
    @JvmField val timerTick = MutableLiveData<Boolean>()
    val authStatus = MutableLiveData<AuthStatus?>()
    val levelConfigs = MutableLiveData<List<LevelConfigBean>?>()
    val copyText = MutableLiveData<String?>()
    @JvmField val globalNotice = MutableLiveData<String?>()
    @JvmField val topPushMsg = MutableLiveData<TopPushMsg?>()
    val chatRoomHomeInfo = MutableLiveData<ChatRoomHomeInfo?>()
    @JvmField val roomInfo = MutableLiveData<Room?>()

    private val disposables = CompositeDisposable()

    @SuppressLint("CheckResult")
    fun startPeriodicTimer() {
        // The first tick arrives after 40 minutes, not at once, and each call adds another
        // interval, so calling this twice doubles the ticks.
        disposables.add(Observable.interval(40, TimeUnit.MINUTES)
            .subscribe { 
                // postValue is needed because interval emits on RxJava's computation scheduler by
                // default, not on the main thread.
                timerTick.postValue(true)
            })
    }

    /**
     * Starts at 0, so the first call always passes the throttle check.
     */
    private var lastChatRoomLoadTime = 0L

    fun loadChatRoomMessages() {
        // Drops calls within 5000 ms of the last accepted one: if a call at t=10000 sets the time,
        // a call at t=13000 gives 3000 < 5000 and returns. The time is stored before the request
        // runs, so a failed request still blocks retries for 5 seconds.
        if (System.currentTimeMillis() - lastChatRoomLoadTime < 5000) {
            return
        }
        lastChatRoomLoadTime = System.currentTimeMillis()
        val url = UrlUtils.getHostUrl("chat_room_message_list")
        viewModelScope.launch(Dispatchers.IO) {
            val result = HttpManager.getInstance().mapApiService.fetchChatRoomHome(url, 1)
            result.onSuccess {
                // A null dataInfo is posted as null, which clears the value for observers.
                chatRoomHomeInfo.postValue(data?.dataInfo)
            }
        }
    }

    fun checkAuthStatus() {
        viewModelScope.launch(Dispatchers.IO) {
            val url = UrlUtils.getHostUrl("get_accompany_skill_examine_status")
            val result = HttpManager.getInstance().mapApiService.fetchAuthStatus(url)
            result.onSuccess {
                authStatus.postValue(data?.dataInfo)
            }
        }
    }

    fun checkLevelConfig() {
        val url = UrlUtils.getHostUrl("user_level_badge_config")
        viewModelScope.launch(Dispatchers.IO) {
            val result = HttpManager.getInstance().mapApiService.fetchLevelConfigs(url)
            // A null or empty list is ignored, so the earlier LiveData value and the stored copy
            // both stay.
            result.getOrNull()?.dataInfo?.takeIf { it.isNotEmpty() }?.let {
                    levelConfigs.postValue(it)
                    // Caches the list under LEVEL_BADGE_CONFIG as well as publishing it.
                    SpHelper.getInstance()
                        .putObject("LEVEL_BADGE_CONFIG", it)
            }
        }
    }

    /**
     * The parameter shadows the copyText field, and the field is not written here.
     */
    fun checkRoomInviteCode(copyText: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val url = UrlUtils.getHostUrl("check_room_invite_code")
            val result = HttpManager.getInstance().mapApiService.fetchRoomByInvite(url, copyText)
            result.onSuccess {
                // Unlike the other fetches, a null dataInfo posts nothing.
                data.dataInfo?.let { 
                    roomInfo.postValue(it)
                }
            }
        }
    }

    fun getActivityResource() {
        viewModelScope.launch(Dispatchers.IO) {
            val url = UrlUtils.getHostUrl("getPopUpResource")
            val result = HttpManager.getInstance().mapApiService.fetchVoidResult(url)
            // The success result is discarded, and no LiveData is updated.
            result.onSuccess {
            }
        }
    }

    fun getGiftRules() {
        viewModelScope.launch(Dispatchers.IO) {
            val url = UrlUtils.getHostUrl("get_globalNotice_desc")
            val result = HttpManager.getInstance().mapApiService.fetchStringValue(url)
            result.onSuccess {
                data?.dataInfo?.let {
                    // Empty strings are skipped, and println writes the notice to standard output.
                    if (it.isNotEmpty()) {
                        globalNotice.postValue(it)
                        println(it)
                    }
                }
            }
        }
    }

    fun getTopMsg() {
        viewModelScope.launch(Dispatchers.IO) {
            val url = UrlUtils.getHostUrl("top_message_list")
            val result = HttpManager.getInstance().mapApiService.fetchTopPushMessages(url)
            result.onSuccess {
                data?.dataInfo?.takeIf { it.isNotEmpty() }?.let {
                    // Only the first message of the list is published.
                    topPushMsg.postValue(it[0])
                }
            }
        }
    }
    
    // 创建状态 LiveData
    fun createStatusLiveData(): MutableLiveData<Pair<Boolean, Int>> {
        // Returns a new, unstored instance on every call, so each caller gets its own LiveData.
        return MutableLiveData()
    }
    
    override fun onCleared() {
        // Stops the interval ticks, and viewModelScope cancels any fetches still running.
        disposables.dispose()
        super.onCleared()
    }
}

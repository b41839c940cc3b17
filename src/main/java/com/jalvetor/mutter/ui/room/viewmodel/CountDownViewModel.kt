/*
 * Starts and stops a microphone countdown by calling the server on Dispatchers.IO inside
 * viewModelScope, so the work is cancelled when the ViewModel is cleared. Each call posts its
 * result to its own LiveData, which is exposed through an accessor function. Any Throwable from a
 * request becomes ReturnInfo.error(-9, ...). micIndex, and countDownMillis for the start call, are
 * read when the request is made, so they must be set first.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CountDownViewModel : ViewModel() {
    private val startResultLiveData = MutableLiveData<BaseBean<Any>>()
    private val stopResultLiveData = MutableLiveData<BaseBean<Any>>()

    fun startResultLiveData(): MutableLiveData<BaseBean<Any>> = startResultLiveData

    fun stopResultLiveData(): MutableLiveData<BaseBean<Any>> = stopResultLiveData

    /**
     * 倒计时时长（毫秒），随开始请求上报
     */
    var countDownMillis = 30 * 1000L
    /**
     * Unless a caller assigns it, -100 is sent as-is in both requests.
     */
    var micIndex = -100

    fun startMicCountDown(roomId: Int?, roomType: Int) {
        val url = UrlUtils.getHostUrl("voice_microphone_time_start")
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val innerData = HttpManager.getInstance().mapApiService.postMikeTime(
                    url,
                    roomId,
                    roomType,
                    micIndex,
                    countDownMillis
                )
                // postValue is used because this runs on an IO thread, not the main thread.
                startResultLiveData.postValue(innerData)
            } catch (e: Throwable) {
                startResultLiveData.postValue(ReturnInfo.error(-9, "网络有点问题，请再试一下"))
            }

        }
    }

    fun stopMicCountDown(roomId: Int?, roomType: Int) {
        val url = UrlUtils.getHostUrl("voice_microphone_time_end")
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The stop request sends no duration, only the room and the mic index.
                val innerData = HttpManager.getInstance().mapApiService.postMikeReset(
                    url,
                    roomId,
                    roomType,
                    micIndex
                )
                stopResultLiveData.postValue(innerData)
            } catch (e: Throwable) {
                stopResultLiveData.postValue(ReturnInfo.error(-9, "网络有点问题，请再试一下"))
            }
        }

    }

}

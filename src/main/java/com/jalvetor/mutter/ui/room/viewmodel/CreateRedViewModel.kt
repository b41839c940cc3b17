/*
 * Holds the inputs for setting up a room red pack and sends them to the server. The screen fills
 * coin, number, minute and currencyType, then calls saveSetting, which sends them along with the
 * current room id from RoomController. saveSetting posts the server reply, or a local error bean
 * with code -9 if the call throws, to result. getRedPackConfig loads a room's red-pack config on
 * the IO dispatcher and returns it as LiveData. It emits the data on success, or null after a
 * toast on any failure.
 */
package com.jalvetor.mutter.ui.room.viewmodel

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
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import com.jalvetor.mutter.ui.room.bean.RoomCreateRedPackBean
import com.jalvetor.mutter.ui.room.bean.RoomRedPackConfig
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class CreateRedViewModel :ViewModel() {
    var coin = 0

    var number = 0

    var currencyType = 0

    private var config: RoomRedPackConfig? = null

    val result = MutableLiveData<BaseBean<GoodsNumInfoPerBean>>()

    /**
     * Starts at -1 and is sent as is unless the screen sets it first.
     */
    var minute = -1

    private fun readRoomId(): Int {
        return RoomController.getInstance().roomId
    }

    fun saveSetting() {
        var settingUrl: String = UrlUtils.getHostUrl("room_red_pack_setting")
        // result is written off the main thread here, so postValue is used instead of setValue.
        viewModelScope.launch(Dispatchers.IO) {
            // runCatching catches any thrown exception, so it is reported through result instead
            // of ending the coroutine.
            val requestResult = runCatching {
                HttpManager.getInstance().mapApiService.fetchGoodsPurchaseInfo(
                    settingUrl,
                    readRoomId(),
                    coin,
                    number,
                    minute,
                    currencyType
                )
            }
            // On success the reply bean is posted as is, whatever its own status fields say.
            if (requestResult.isSuccess) {
                result.postValue(requestResult.getOrNull())
            }
            if (requestResult.isFailure) {
                result.postValue(ReturnInfo.error(-9, "网络有点问题，请再试一下"))
            }
        }
    }

    fun getRedPackConfig(roomId: Int): LiveData<RoomCreateRedPackBean?> {
        val configUrl = UrlUtils.getHostUrl("room_red_pack_config")
        // The flow is cold: asLiveData starts the request only when the LiveData gets an active
        // observer.
        return flow<RoomCreateRedPackBean?> {
            // msg is set by whichever error handler below matches and is shown by the failure
            // handler.
            var msg = ""
            var code = 0
            HttpManager.getInstance().mapApiService
                .fetchRoomCreateRedPack(configUrl, roomId)
                .suspendOnSuccess {
                    emit(data?.dataInfo)
                }
                .suspendOnError {
                    code = exception.code()
                    msg = "网络异常${exception.code()}"
                }
                .suspendOnInValid {
                    code = exception.code
                    msg = if (!exception.message.isNullOrEmpty()) {
                        exception.message ?: ""
                    } else
                        "网络异常${exception.code}"
                }
                .suspendOnException {
                    // Exceptions get code -1, and that code is put into the message.
                    code = -1
                    msg = "网络异常${code}"

                }
                .suspendOnFailure {
                    showToast(msg)
                    // Emitting null lets observers tell a failed load from a loaded config.
                    emit(null)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    fun setConfig(model: RoomRedPackConfig?) {
        this.config = model
    }

    // Nothing to release when the view model is cleared.
    override fun onCleared() {}


}

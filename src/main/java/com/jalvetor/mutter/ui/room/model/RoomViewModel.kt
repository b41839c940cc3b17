/*
 * Holds the room's mic users and the result of a kick request as LiveData. fetchUsers copies the
 * controller's current mic user list on the caller's thread. kickMusicUser sends the request on an
 * IO coroutine and reports through loading: true on success and false on an invalid, error or
 * exception result, with a toast in each failure case.
 */
package com.jalvetor.mutter.ui.room.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.onError
import com.jalvetor.mutter.net.result.onException
import com.jalvetor.mutter.net.result.onInvalid as onInValid
import com.jalvetor.mutter.net.result.onSuccess
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RoomViewModel : ViewModel() {
    private val userList = MutableLiveData<List<UserInfo>>()
    val users: LiveData<List<UserInfo>> = userList

    private val loadingState = MutableLiveData<Boolean>()
    /**
     * Exposed as the MutableLiveData itself, so observers can also write to it.
     */
    val loading = loadingState


    fun fetchUsers() {
        // setValue has to run on the main thread.
        userList.value = RoomController.getInstance().micUsers
    }

    fun kickMusicUser(roomId: Int, zegoId: Int) {
        val url = UrlUtils.getHostUrl("kick_current_zego_music_user")
        // The coroutine is cancelled when the ViewModel is cleared. Results go out through
        // postValue because this runs off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            HttpManager.getInstance().getMapApiService()
                .postRoomState(url, roomId, zegoId)
                .onSuccess {
                    loadingState.postValue(true)
                }
                .onInValid {
                    loadingState.postValue(false)
                    // A toast appears only when the server sent an error message; otherwise the
                    // failure is silent apart from loading turning false.
                    exception.errorMessage?.let {
                        ToastUtils.showShortFormatted(it)
                    }
                }
                .onError {
                    loadingState.postValue(false)
                    ToastUtils.showShortFormatted("操作异常")
                }
                .onException {
                    loadingState.postValue(false)
                    ToastUtils.showShortFormatted("操作异常")
                }
        }
    }


}

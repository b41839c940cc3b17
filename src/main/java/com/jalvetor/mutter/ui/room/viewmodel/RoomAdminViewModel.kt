/*
 * Adds and removes room administrators through the server. Each outcome is reported through a
 * LiveData as a pair of a success flag and either the user or the list position, so the screen can
 * update the right entry. Both calls run on the IO dispatcher and publish with postValue.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.network.api.RoomApiRequests.getExternString
import com.jalvetor.mutter.net.result.onError
import com.jalvetor.mutter.net.result.onException
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.net.result.onInvalid as onInValid
import com.jalvetor.mutter.net.result.onSuccess
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RoomAdminViewModel : ViewModel() {
    private val addAdminResult = MutableLiveData<Pair<Boolean, UserInfo>>()
    /**
     * Refers to the same object as addAdminResult. The private setter stops outside code from
     * replacing it, but the object can still be written.
     */
    var addAdminLiveData = addAdminResult
        private set

    private val removeAdminResult = MutableLiveData<Pair<Boolean, Int>>()
    var removeAdminLiveData = removeAdminResult
        private set

    fun addRoomAdmin(roomId: Int, roomType: Int, userInfo: UserInfo) {
        viewModelScope.launch(Dispatchers.IO) {
            val url = UrlUtils.getHostUrl("voice_admin_add")
            val result = HttpManager.getInstance().mapApiService.postRoomUsersSf(
                url,
                roomId,
                roomType,
                userInfo.uid,
                getExternString(userInfo)
            )

            // Each of the four handled outcomes posts a result, so an observer can end any pending
            // state.
            result.onSuccess {
                addAdminResult.postValue(true to userInfo)
            }.onInValid {
                addAdminResult.postValue(false to userInfo)
                // The server's message takes precedence. Without a message, code 40005 shows a
                // fixed text, and any other invalid code shows nothing.
                if (!TextUtils.isEmpty(exception.errorMessage)) {
                    ToastUtils.showShortFormatted(exception.errorMessage)
                } else if (exception.code == 40005) {
                    ToastUtils.showShortFormatted("房间管理员已满")
                }
            }.onException {
                addAdminResult.postValue(false to userInfo)
            }.onError {
                addAdminResult.postValue(false to userInfo)
            }
        }
    }

    /**
     * position is echoed back unchanged in the result so the caller can locate the row, and
     * onFailure posts false for failures.
     */
    fun removeRoomAdmin(roomId: Int, roomType: Int, userInfo: UserInfo, position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val url = UrlUtils.getHostUrl("voice_admin_sub")
            val result = HttpManager.getInstance().mapApiService.postRoomKickUser(
                url,
                roomId,
                roomType,
                userInfo.uid,
                getExternString(userInfo)
            )
            result.onSuccess {
                removeAdminResult.postValue(true to position)
            }.onFailure {
                removeAdminResult.postValue(false to position)
            }
        }
    }

}

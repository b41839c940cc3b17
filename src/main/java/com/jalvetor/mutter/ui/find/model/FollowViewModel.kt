/*
 * Sends a follow request for a user id on the IO dispatcher. It publishes the parsed response
 * through resultLiveData for the view to observe.
 */
package com.jalvetor.mutter.ui.find.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.getOrNull
import com.jalvetor.mutter.net.result.onInvalid as onInValid
import com.jalvetor.mutter.network.api.RoomApiRequests
import com.jalvetor.mutter.ui.register.bean.UserInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FollowViewModel : ViewModel() {
    val resultLiveData = MutableLiveData<BaseBean<Any>>()
    fun followUser(userId: String?) {
        // A null id does nothing. A non-numeric id makes toInt throw inside the coroutine.
        if (userId != null) {
            val url = UrlUtils.getHostUrl("follow_apply_add")
            viewModelScope.launch(Dispatchers.IO) {
                HttpManager.getInstance().mapApiService.fetchMsgExtern(
                    url,
                    userId.toInt(),
                    RoomApiRequests.getExternString(UserInfo.BuildSelf())
                ). onInValid {
                }.getOrNull().let {
                    // postValue is used because this runs off the main thread. The posted value
                    // may be null when getOrNull yields nothing.
                    resultLiveData.postValue(it)
                }
            }
        }
    }
}

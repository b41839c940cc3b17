/*
 * Loads the guard ranking for a room and publishes the list through guards, posting null on
 * failure instead of an empty list, so observers can tell a failed request from a room with no
 * guards.
 */
package com.jalvetor.mutter.ui.personalcenter.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.net.result.onSuccess
import com.jalvetor.mutter.ui.personalcenter.bean.UserGuardBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UserGuardModel : ViewModel() {

    var guards = MutableLiveData<List<UserGuardBean>>()

    /**
     * 查询守护排行数据
     */
    fun daemonRank(roomId: String) {
        // The request runs off the main thread, so the result must go out through postValue.
        viewModelScope.launch(Dispatchers.IO) {
            val url = UrlUtils.getHostUrl("daemon_rank")
            HttpManager.instance.getMapApiService().fetchUserGuards(url, roomId)
                .onSuccess { guards.postValue(data.dataInfo) }
                .onFailure { guards.postValue(null) }
        }
    }
}

/*
 * Queries a user's mentor and apprentice group info on an IO coroutine and exposes it through
 * groupInfo. Success posts the response's dataInfo and failure posts null, which observers must
 * handle as the error case.
 */
package com.jalvetor.mutter.ui.personalcenter.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.net.result.onSuccess
import com.jalvetor.mutter.ui.personalcenter.bean.UserMentorGroupInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UserMentorModel : ViewModel() {

    var groupInfo = MutableLiveData<UserMentorGroupInfo>()

    /**
     * 查询用户的师徒信息
     */
    fun getUserMentorInfo(userId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The endpoint address is looked up through UrlUtils by the mentor_self_master_info
            // key before the request is sent with the user id.
            val url = UrlUtils.getHostUrl("mentor_self_master_info")
            HttpManager.instance.getMapApiService().fetchMentorGroup(url, userId)
                .onSuccess { groupInfo.postValue(data.dataInfo) }
                .onFailure { groupInfo.postValue(null) }
        }
    }
}

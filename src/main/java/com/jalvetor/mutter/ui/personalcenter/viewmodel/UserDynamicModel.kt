/*
 * Loads the picture list for a user's dynamics on a background coroutine and publishes it through
 * picInfo. Success posts the response's dataInfo and failure posts null, so observers must treat
 * null as the error state rather than as an empty list.
 */
package com.jalvetor.mutter.ui.personalcenter.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.net.result.onSuccess
import com.jalvetor.mutter.ui.personalcenter.bean.UserDynamicPicInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UserDynamicModel : ViewModel() {

    var picInfo = MutableLiveData<UserDynamicPicInfo>()

    /**
     * 动态-动态图片列表
     * @param targetUid 动态属主uid
     */
    fun getUserDynamicPicInfo(targetUid: String) {
        // Runs on the IO dispatcher and is cancelled with viewModelScope when the ViewModel is
        // cleared; postValue is used because setValue may only be called on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val url = UrlUtils.getHostUrl("content_pic_preview")
            HttpManager.instance.getMapApiService().fetchUserDynamicPics(url, targetUid)
                .onSuccess { picInfo.postValue(data.dataInfo) }
                .onFailure { picInfo.postValue(null) }
        }
    }

}

/*
 * Loads two pieces of account data for a home screen from host URLs that UrlUtils builds, and
 * exposes each as LiveData. The mentor check returns a new LiveData on each call. The follow
 * counts go into one shared LiveData, and only getFocusInfo fills it.
 */
package com.jalvetor.mutter.ui.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.onSuccess
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.home.bean.MasterApprenticeStateInfo
import com.jalvetor.mutter.ui.home.bean.SubscribeInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class MineViewModel : ViewModel() {

    /**
     * 查询徒弟师傅
     */
    fun checkUserMentor(): LiveData<MasterApprenticeStateInfo?> {
        val url = UrlUtils.getHostUrl("check_master_or_prentice")
        // The request runs only while the returned LiveData has an active observer. A failure
        // emits null, so observers can tell it apart from a loaded result.
        return flow<MasterApprenticeStateInfo?> {
            val result = HttpManager.instance().mapApiService.fetchApprenticeStatus(url)
            result.suspendOnSuccess {
                emit(data.dataInfo)
            }.suspendOnFailure {
                emit(null)
            }
        }.asLiveData()
    }

    private val subscribeInfo: MutableLiveData<SubscribeInfo> = MutableLiveData()
    fun getSubscribeInfo() = subscribeInfo
    /**
     * 加载关注粉丝信息
     */
    fun getFocusInfo() {
        val url = UrlUtils.getHostUrl("subscribe_count")

        viewModelScope.launch(Dispatchers.IO) {
            val result = HttpManager.instance().mapApiService.fetchSubscribeInfo(url)
            result.onSuccess {
                // This uses postValue because the coroutine runs on IO. On failure nothing is
                // posted and the previous value stays.
                subscribeInfo.postValue(data.dataInfo)
            }
        }
    }

}

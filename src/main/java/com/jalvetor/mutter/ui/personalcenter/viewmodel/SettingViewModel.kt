/*
 * Clears the app cache on an IO coroutine through CacheClearModel and reports the outcome as true
 * or false in clearCacheResult.
 */
package com.jalvetor.mutter.ui.personalcenter.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.ui.personalcenter.model.CacheClearModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingViewModel: ViewModel() {
    private val cacheClearModel = CacheClearModel()

    // 清除缓存结果的LiveData
    val clearCacheResult = MutableLiveData<Boolean>()

    /**
     * 清除应用缓存
     */
    fun clearAppCache() {
        // Both callbacks use postValue because they may run off the main thread. A second clear
        // posted before the observer runs can overwrite the first result.
        viewModelScope.launch(Dispatchers.IO) {
            cacheClearModel.clear(object : ApiObserver<String>() {
                override fun onSuccess(data: String?) {
                    // 清除成功
                    clearCacheResult.postValue(true)
                }
                override fun onError(exception: ApiException?) {
                    // 清除失败
                    clearCacheResult.postValue(false)
                }
            })
        }
    }
}

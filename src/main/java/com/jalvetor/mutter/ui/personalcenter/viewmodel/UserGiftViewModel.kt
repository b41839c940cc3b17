/*
 * Fetches how many of one kind of gift a user has received and publishes it through giftCount,
 * posting 0 when the request fails, so a failure looks the same to observers as a count of zero.
 */
package com.jalvetor.mutter.ui.personalcenter.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.net.result.onSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UserGiftViewModel : ViewModel() {

    val giftCount = MutableLiveData<Int>()

    /**
     * 查询目标用户某种礼物收到的数量
     * @param userId 查询谁的礼物数量
     */
    fun getUserLightenGiftCountInfo(userId : String) {
        // Each call starts its own request; if two results are posted before the main thread
        // handles them, postValue delivers only the later one.
        viewModelScope.launch(Dispatchers.IO) {
            val url = UrlUtils.getHostUrl("goods_revenue_num")
            HttpManager.instance.getMapApiService().fetchTargetUserScore(url, userId)
                .onSuccess { giftCount.postValue(data.dataInfo) }
                .onFailure { giftCount.postValue(0) }
        }
    }
}

/*
 * Fetches one page of the "like_list" praise list on the IO dispatcher and publishes the result
 * through praiseInfo. Each result carries the caller's isLoadMore flag. On failure an empty
 * DynamicPraiseResponseInfo with null data is posted, so observers still get a value tagged with
 * that flag.
 */
package com.jalvetor.mutter.ui.dynamic.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.net.result.onSuccess
import com.jalvetor.mutter.ui.dynamic.bean.DynamicPraiseResponseInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DynamicPraiseModel : ViewModel() {
    val praiseInfo = MutableLiveData<DynamicPraiseResponseInfo>()

    fun getDynamicPraiseListInfo(isLoadMore: Boolean, page: Int, pageSize: Int, type: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val url = UrlUtils.getHostUrl("like_list")
            HttpManager.getInstance().getMapApiService().fetchPraiseList(url, page, pageSize, type)
                .onSuccess {
                    data.dataInfo.isLoadMore = isLoadMore
                    // postValue is required here because the block runs on an IO thread, where
                    // LiveData.setValue would throw.
                    praiseInfo.postValue(data.dataInfo)
                }
                .onFailure {
                    // The fresh instance with data set to null lets observers tell a failed load
                    // apart from a successful one.
                    val dataInfo = DynamicPraiseResponseInfo()
                    dataInfo.isLoadMore = isLoadMore
                    dataInfo.data = null
                    praiseInfo.postValue(dataInfo)
                }
        }
    }
}

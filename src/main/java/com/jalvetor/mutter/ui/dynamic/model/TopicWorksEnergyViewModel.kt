/*
 * Loads the gift energy ranking for a position as LiveData, with the request running on the IO
 * dispatcher. A success emits the rank list, which is null when the response has no data info, and
 * a failure emits null, so observers get null in both cases.
 */
package com.jalvetor.mutter.ui.dynamic.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.dynamic.bean.DynamicEnergyRankInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class TopicWorksEnergyViewModel:ViewModel() {

    // The same rank url is requested whether or not single is set.
    fun queryWorkEnergy(position:Int? , single :Boolean):LiveData<List<DynamicEnergyRankInfo?>?>{
            // The url is resolved once per call, before the flow is collected, and reused inside
            // it.
            val squareTopPicListUrl = UrlUtils.getUrl("square_content_topic_gift_rank")
            return flow<List<DynamicEnergyRankInfo?>?> {
                val result = HttpManager.getInstance().mapApiService.fetchDynamicEnergyRank(squareTopPicListUrl,position)
                result.suspendOnSuccess {
                    emit(data.dataInfo?.rankDataList)
                }.suspendOnFailure {
                    emit(null)
                }

            }.flowOn(Dispatchers.IO).asLiveData()
    }
}

/*
 * Loads a page of a ranking over the network and hands the outcome to observers as LiveData, with
 * null standing for a failed request.
 */
package com.jalvetor.mutter.ui.dynamic.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.dynamic.bean.WorkRankingBean
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers

class WorkRankingViewModel : ViewModel() {
    fun getHotSongListInfo(
        rankType: Int,
        pageNum: Int,
        pageSize: Int
    ): LiveData<WorkRankingBean?> {
        // Resolved on the calling thread, before the flow starts.
        val path: String = UrlUtils.getHostUrl("square_gift_rank")
        // Each call builds a new cold flow; asLiveData starts the request once the LiveData is
        // observed, and flowOn keeps the network call off the main thread.
        return flow {
            HttpManager.getInstance().getMapApiService()
                .fetchWorkRanking(path, rankType, pageNum, pageSize)
                .suspendOnSuccess {
                    emit(data.dataInfo)
                }.suspendOnFailure {
                    // A failed request yields null to observers
                    emit(null)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }
}

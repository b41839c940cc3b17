/*
 * Requests the new-user wealth rank from the API service obtained through HttpManager and emits
 * the result into the flow collector that the invoke extension runs on. The collector receives a
 * PersonRankBean on success or null on failure.
 */
package com.jalvetor.mutter.rank

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.home.bean.PersonRankBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * 新用户榜单 Flow
 */
internal class NewUserRankFlow {
    suspend operator fun FlowCollector<PersonRankBean?>.invoke() {
        val url = UrlUtils.getHostUrl("new_user_wealth_rank")
        val apiService = HttpManager.getInstance().mapApiService
        val result = apiService.fetchPersonRankList(url)
        result.suspendOnSuccess {
            // The response's dataInfo is assigned to rankInfoList of a fresh bean rather than
            // emitted directly.
            val personRankBean = PersonRankBean()
            personRankBean.rankInfoList = data.dataInfo
            emit(personRankBean)
        }.suspendOnFailure {
            // A failed call is emitted as null, so collectors check for null instead of catching
            // an error.
            emit(null)
        }
    }
}

/*
 * Wraps two message endpoints for notifications: a paged group listing returned as a cold flow
 * whose value carries a success flag, and a read-state report returned as LiveData. Both run their
 * request on the IO dispatcher through the shared API service. Each resolves its host URL on every
 * call.
 */
package com.jalvetor.mutter.ui.dynamic.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.dynamic.bean.DynamicNotifyGroupInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class DynamicNotifyRepository {

    // The first value of the pair tells whether the request succeeded.
    fun getDynamicNotifyListInfo(page: Int, pageSize: Int, source_type: Int): Flow<Pair<Boolean, DynamicNotifyGroupInfo?>> =
        flow {
            val url = UrlUtils.getHostUrl("user_messages_v2")
            val response = HttpManager.getInstance().mapApiService.fetchNotifyGroups(url, page, pageSize, source_type)
            // A failure gives false with null data, so a caller can tell a failed request apart
            // from a successful one whose data is null.
            response.suspendOnSuccess { emit(Pair(true, data.dataInfo)) }
                .suspendOnFailure { emit(Pair(false, null)) }
        }.flowOn(Dispatchers.IO)

    fun reportDynamicNotifyItemReadState(
        id: Int,
        status: Int,
    ): LiveData<BaseBean<Any>> {
        val url = UrlUtils.getHostUrl("user_messages_read")
        // The flow emits the raw response, not its data field, so callers get the whole bean.
        val flow = flow { emit(HttpManager.getInstance().mapApiService.postMessageAction(url, id, status)) }
        val liveData =
            flow
                .flowOn(Dispatchers.IO)
                .catch { emit(ReturnInfo.error(-9, "")) }
                .asLiveData()
        return liveData
    }
}

/*
 * Runs follow and unfollow requests as cold flows on the IO dispatcher, each sending the target
 * user id with a string built from UserInfo.BuildSelf() and emitting a pair of the success flag
 * and that id.
 */
package com.jalvetor.mutter.rank

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.network.api.RoomApiRequests
import com.jalvetor.mutter.ui.register.bean.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class FollowRepository {
    /**
     * Nothing is sent until the flow is collected, and the pair carries userId back so collectors
     * can tell results for different users apart.
     */
    fun cancelFollowUser(userId: Int): Flow<Pair<Boolean, Int>> = flow {
        val url = UrlUtils.getHostUrl("follow_cancel")
        val result = HttpManager.getInstance().getMapApiService().postMessageExtern(
            url,
            userId,
            RoomApiRequests.getExternString(UserInfo.BuildSelf())
        )
        result.suspendOnSuccess {
            emit(Pair(true, userId))
        }.suspendOnFailure {
            emit(Pair(false, userId))
        }
    }.flowOn(Dispatchers.IO)

    fun followUser(userId: Int): Flow<Pair<Boolean, Int>> = flow {
        val followUrl = UrlUtils.getHostUrl("follow_apply_add")
        val result = HttpManager.getInstance().getMapApiService().fetchMsgExtern(
            followUrl,
            userId,
            RoomApiRequests.getExternString(UserInfo.BuildSelf())
        )
        result.suspendOnSuccess {
            emit(Pair(true, userId))
        }.suspendOnFailure {
            emit(Pair(false, userId))
        }
    }.flowOn(Dispatchers.IO)
}

/*
 * Wraps two HTTP calls in cold flows that do their work on the IO dispatcher. One sends a follow
 * request for a user id. The other fetches room guard relation data. Each call runs only when its
 * flow is collected, and its result variants are turned into emitted values.
 */
package com.jalvetor.mutter.follow.repository

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.network.api.RoomApiRequests
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnException
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.bean.resp.RadioRelation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class FollowUserRepository {
    private val followApplyUrl = UrlUtils.getHostUrl("follow_apply_add") //关注用户
    private val roomProtectUrl = UrlUtils.getHostUrl("room_protect_relation") //获取守护信息
    /**
     * uid.toInt() throws for a non-numeric uid before any request is sent, so that error reaches
     * the collector as an exception, not as a ReturnInfo.
     */
    fun followUser(uid: String): Flow<BaseBean<Any>> = flow<BaseBean<Any>> {
        val response = HttpManager.getInstance().mapApiService.fetchMsgExtern(
            followApplyUrl,
            uid.toInt(),
            RoomApiRequests.getExternString(UserInfo.BuildSelf())
        )
        response
            .suspendOnSuccess {
                emit(data)
            }
            .suspendOnInValid {
                // Invalid responses keep the server's own code and message.
                emit(ReturnInfo.error(exception.code, exception.retMsg))
            }
            .suspendOnError {
                // Errors and exceptions both become -9 with an empty message, so callers cannot
                // tell them apart.
                emit(ReturnInfo.error(-9, ""))
            }
            .suspendOnException {
                emit(ReturnInfo.error(-9, ""))
            }
    }.flowOn(Dispatchers.IO)

    fun roomProtectRelation(
        roomId: Int,
        roomType: String,
        toUserId: String
    ): Flow<RadioRelation?> = flow {
        val response =
            HttpManager.getInstance().mapApiService.fetchRadioRelation(roomProtectUrl, roomId, roomType, toUserId)
        response
            .suspendOnSuccess {
                emit(data.dataInfo)
            }
            .suspendOnFailure {
                // Any failure emits null, so collectors must handle a missing relation.
                emit(null)
            }
    }.flowOn(Dispatchers.IO)
}

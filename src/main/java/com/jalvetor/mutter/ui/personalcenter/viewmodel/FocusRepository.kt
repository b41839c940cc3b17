/*
 * Builds cold flows that load follow, fan and friend lists and send follow or unfollow requests
 * through the map API service. Each method picks an endpoint, makes the call inside a flow moved
 * to Dispatchers.IO, and reports the outcome through caller callbacks. Nothing runs until the flow
 * is collected. The list flows emit the list once on success and nothing on failure, while the
 * follow and cancel flows never emit and act only through callbacks.
 */
package com.jalvetor.mutter.ui.personalcenter.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.onError
import com.jalvetor.mutter.net.result.onException
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.net.result.onInvalid as onInValid
import com.jalvetor.mutter.net.result.onSuccess
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.network.api.RoomApiRequests.getExternString
import com.jalvetor.mutter.ui.personalcenter.bean.FocusTargetInfo
import com.jalvetor.mutter.ui.register.bean.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class FocusRepository {

    /**
     * Endpoint for the current user's lists; otherUrl is used instead whenever a positive user id
     * is given.
     */
    private val url = UrlUtils.getHostUrl("subscribe_list")
    private val otherUrl = UrlUtils.getHostUrl("other_subscribe_list");
    private val followUrl = UrlUtils.getHostUrl("follow_apply_add")
    private val cancelFollowUrl = UrlUtils.getHostUrl("follow_cancel")

    companion object {
        // 1是关注，2是粉丝，3是朋友，这些是固定的
        const val FOCUS: Int = 1
        const val FANS: Int = 2
        const val FRIEND: Int = 3
    }

    /**
     * The list is for the current user when userId is zero or below, with no id sent; a positive
     * id is passed to the other-user endpoint. For example, userId 0 takes the first branch and
     * userId 42 the second.
     */
    fun getFocusInfo(
        userId: Int,
        type: Int,
        onSuccess: () -> Unit,
        onError: () -> Unit
    ): Flow<List<FocusTargetInfo>> {
        return flow {
            (if (userId <= 0) {
                HttpManager.getInstance().getMapApiService()
                    .fetchFocusTargetsPage(url, 1, FOCUS, 20, type)
            } else {
                HttpManager.getInstance().getMapApiService()
                    .fetchFocusTargets(otherUrl, userId, 1, FOCUS, 20, type)
            }).suspendOnSuccess {
                // onSuccess runs only after emit returns, so if the collector is cancelled, emit
                // throws and the callback is skipped.
                emit(data.dataInfo)
                onSuccess.invoke()
            }.onFailure {
                // Failure emits nothing, so the collector completes with no values and learns of
                // the error only through this callback.
                onError.invoke()
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Uses the same branching on userId as getFocusInfo, with FANS as the list kind.
     */
    fun getFansInfo(
        userId: Int,
        type: Int,
        onSuccess: () -> Unit,
        onError: () -> Unit
    ): Flow<List<FocusTargetInfo>> {
        return flow {
            (if (userId <= 0) {
                HttpManager.getInstance().getMapApiService()
                    .fetchFocusTargetsPage(url, 1, FANS, 20, type)
            } else {
                HttpManager.getInstance().getMapApiService()
                    .fetchFocusTargets(otherUrl, userId, 1, FANS, 20, type)
            }).suspendOnSuccess {
                emit(data.dataInfo)
                onSuccess.invoke()
            }.onFailure {
                onError.invoke()
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Takes no user id, so it always loads the current user's friend list from the url endpoint.
     */
    fun getFriendInfo(
        type: Int,
        onSuccess: () -> Unit,
        onError: () -> Unit
    ): Flow<List<FocusTargetInfo>> {
        return flow {
            HttpManager.getInstance().getMapApiService()
                .fetchFocusTargetsPage(url, 1, FRIEND, 20, type)
                .suspendOnSuccess {
                    emit(data.dataInfo)
                    onSuccess.invoke()
                }.onFailure {
                    onError.invoke()
                }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * The declared element type only satisfies the return signature; the flow never emits, so
     * callers must rely on the callbacks.
     */
    fun followUser(
        focusUserId: Int, onSuccess: () -> Unit, onError: (String?) -> Unit
    ): Flow<List<FocusTargetInfo>> {
        return flow<List<FocusTargetInfo>> {
            HttpManager.getInstance()
                .getMapApiService()
                .fetchMsgExtern(followUrl, focusUserId, getExternString(UserInfo.BuildSelf()))
                .onSuccess {
                    onSuccess.invoke()
                }
                .onInValid {
                    // Only an invalid response forwards a message; exceptions and error responses
                    // pass null.
                    onError.invoke(exception.message)
                }
                .onException {
                    onError.invoke(null)
                }
                .onError {
                    onError.invoke(null)
                }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Unlike followUser, onError also gets a code: the invalid response's own code, or -9 for
     * exceptions and error responses.
     */
    fun cancelFollowUser(
        focusUserId: Int, onSuccess: () -> Unit, onError: (Int, String?) -> Unit
    ): Flow<List<FocusTargetInfo>> {
        return flow<List<FocusTargetInfo>> {
            HttpManager.getInstance()
                .getMapApiService()
                .postMessageExtern(cancelFollowUrl, focusUserId, getExternString(UserInfo.BuildSelf()))
                .onSuccess {
                    onSuccess.invoke()
                }
                .onInValid {
                    onError.invoke(exception.code, exception.message)
                }
                .onException {
                    onError.invoke(-9, null)
                }
                .onError { onError.invoke(-9, null) }
        }.flowOn(Dispatchers.IO)
    }


}

/*
 * Each collection of the returned cold Flow builds a URL from a fixed key, sends one request
 * through the shared HTTP manager, and emits either the response's dataInfo or null.
 */
package com.jalvetor.mutter.rank

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class FriendsPlayingRepository {

    fun getOnlineFriends(): Flow<Any?> = flow {
        val requestUrl = UrlUtils.getUrl("list_in_room_friends")
        val response = HttpManager.getInstance().mapApiService
            .requestEmptyResult(requestUrl)
        response.suspendOnSuccess {
            emit(data.dataInfo)
        }.suspendOnFailure {
            // Failure is reported as a null emission rather than a thrown exception, so collectors
            // must treat null as the error case.
            emit(null)
        }

    }

}

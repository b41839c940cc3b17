/*
 * Sends a clan member request for a clan ID and request type, and reports the outcome as a cold
 * Flow of (success, message) pairs whose message is empty on success and otherwise holds server or
 * fallback network-error text.
 */
package com.jalvetor.mutter.follow.repository

import android.text.TextUtils
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnException
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.utils.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ClanMemberRepository {

    /**
     * Nothing is sent until the flow is collected, and each new collection sends the request
     * again.
     */
    fun requestClanMember(clanId : Int, requestType: Int): Flow<Pair<Boolean, String>> =
        flow {
            val url = UrlUtils.getHostUrl("request_clan_member")
            val apiResp = HttpManager.instance.mapApiService.postClanRequest(url, clanId, requestType)
            apiResp.suspendOnSuccess {
                // Only code 0 counts as success; for example, code 3 yields Pair(false,
                // data.retMsg).
                if (data.code == 0) {
                    emit(Pair(true, ""))
                } else {
                    emit(Pair(false, data.retMsg))
                }
            }.suspendOnInValid {
                // TextUtils.isEmpty is true for both null and "", so either falls back to the
                // generic network error.
                if (TextUtils.isEmpty(exception.message)) {
                    emit(Pair(false, AppUtils.getString2(R.string.network_error3)))
                } else {
                    emit(Pair(false, exception.message))
                }
            }.suspendOnError {
                emit(Pair(false, AppUtils.getString2(R.string.network_error3)))
            }.suspendOnException {
                emit(Pair(false, AppUtils.getString2(R.string.network_error3)))
            }
        }.flowOn(Dispatchers.IO)

}

package com.jalvetor.mutter.guard.repository

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnException
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Each method returns a cold Flow, so its request runs only when the flow is collected, and flowOn
 * moves that work to Dispatchers.IO.
 */
class GuardWallRepository {

    /**
     * The Boolean marks success; the second value is a GoodsNumInfoPerBean on success, otherwise
     * an Int code.
     */
    fun expandGuard(): Flow<Pair<Boolean, Any>> = flow {
        val url = UrlUtils.getHostUrl("buy_relation_contract_count")
        HttpManager.getInstance().mapApiService.fetchGoodsNumDefault(url).suspendOnSuccess {
            emit(Pair(true, data.dataInfo as GoodsNumInfoPerBean))
        }.suspendOnInValid {
            // An invalid response passes on the server's own code, so callers can tell it apart
            // from the fixed -6 used below.
            emit(Pair(false, exception.code))
        }.suspendOnError {
            // Errors and exceptions share the same -6 code, so collectors cannot tell them apart.
            emit(Pair(false, -6))
        }.suspendOnException {
            emit(Pair(false , -6))
        }
    }.flowOn(Dispatchers.IO)

    fun getGuardCount() = flow {
        val url = UrlUtils.getHostUrl("get_contract_count")
        HttpManager.getInstance().mapApiService.fetchContractCount(url).suspendOnSuccess{
            emit(data.dataInfo)
        }.suspendOnFailure {
            // Failure is signalled by emitting null, so collectors must treat null as "no data"
            // rather than an empty count.
            emit(null)
        }
    }.flowOn(Dispatchers.IO)

    /**
     *  获取用户守护关系列表
     */
    fun getGuardRelationList(relationType : Int) = flow {
        val url = UrlUtils.getHostUrl("user_relation_contract")
        // relationType is forwarded unchanged as the request's filter.
        HttpManager.getInstance().mapApiService.fetchUserAgreements(url,relationType).suspendOnSuccess{
            emit(data.dataInfo)
        }.suspendOnFailure {
            emit(null)
        }
    }.flowOn(Dispatchers.IO)


    fun setDefaultGuard(defaultFlag : Int , defaultContractAId : Int , defaultContractBId : Int) = flow {
        val url = UrlUtils.getHostUrl("user_default_contract")
        HttpManager.getInstance().mapApiService.postUserDefaultFlag(url , defaultFlag ,
            defaultContractAId, defaultContractBId).suspendOnSuccess {
            // Only success or failure is reported; any response body is dropped.
            emit(true)
        }.suspendOnFailure {
            emit(false)
        }
    }.flowOn(Dispatchers.IO)
}

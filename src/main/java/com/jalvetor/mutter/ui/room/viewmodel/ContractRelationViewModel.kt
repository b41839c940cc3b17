/*
 * Wraps room-related HTTP calls as LiveData: each method builds an endpoint URL with
 * UrlUtils.getHostUrl, runs the matching mapApiService request inside a cold flow moved to
 * Dispatchers.IO, and converts that flow with asLiveData. A request starts only when the returned
 * LiveData gains an active observer, and every call builds a new LiveData, so calling a method
 * twice sends two requests. Results that reach a success handler emit the response, and the
 * handled non-success branches emit null, so observers must treat null as failure. No state is
 * kept between calls.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnException
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.room.bean.ContractRelationInfo
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ContractRelationViewModel : ViewModel() {

    fun getContractRelationCallListInfo(): LiveData<List<ContractRelationInfo>?> {
        val url = UrlUtils.getHostUrl("contract_relation_call_users")
        return flow {
            val result = HttpManager.instance.mapApiService.fetchContractRelations(url)
            result.suspendOnSuccess {
                // Emits only the dataInfo payload, so observers get the list without its wrapper.
                emit(data.dataInfo)
            }.suspendOnFailure {
                emit(null)
            }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    fun toCallContractRelationUser(roomId: Int, roomType: Int, userId: Int): LiveData<BaseBean<Any>?> {
        val url = UrlUtils.getHostUrl("contract_relation_call")
        return flow {
            val result = HttpManager.instance.mapApiService.postRoomToUser(url, roomId, roomType, userId)
            result.suspendOnSuccess {
                emit(data)
            }.suspendOnInValid {
                emit(null)
                exception.message?.let { showToast(it) }
            }.suspendOnError {
                emit(null)
            }.suspendOnException {
                emit(null)
            }
        }.flowOn(Dispatchers.IO)
            .asLiveData()
    }

    /**
     * Passes switchState and mikeIndex on unchanged; observers get the full response wrapper, or
     * null under the same branch rules as the call request above.
     */
    fun accompanyMicSwitch(roomId: Int, roomType: Int, switchState: Int, mikeIndex: Int): LiveData<BaseBean<Any>?> {
        val url = UrlUtils.getHostUrl("accompany_mic_switch")
        return flow {
            val result = HttpManager.instance.mapApiService.postMikeSwitch(url, roomId, roomType, switchState, mikeIndex)
            result.suspendOnSuccess {
                emit(data)
            }.suspendOnInValid {
                emit(null)
                exception.message?.let { showToast(it) }
            }.suspendOnError {
                emit(null)
            }.suspendOnException {
                emit(null)
            }
        }.flowOn(Dispatchers.IO)
            .asLiveData()
    }

    fun pokeUserOnline(userId: Int): LiveData<BaseBean<Boolean>?> {
        val url = UrlUtils.getHostUrl("poke_user_online")
        return flow {
            // Sends userId through postFollowCheck and emits the response typed as
            // BaseBean<Boolean>, or null on the handled failure branches.
            val result = HttpManager.instance.mapApiService.postFollowCheck(url, userId)
            result.suspendOnSuccess {
                emit(data)
            }.suspendOnInValid {
                emit(null)
                exception.message?.let { showToast(it) }
            }.suspendOnError {
                emit(null)
            }.suspendOnException {
                emit(null)
            }
        }.flowOn(Dispatchers.IO)
            .asLiveData()
    }
}

/*
 * Exposes personal-center network actions as LiveData, each built from a cold flow that asLiveData
 * starts once an observer becomes active. Three methods post content to a host URL and emit the
 * returned BaseBean, turning any exception into an error bean with code -9. The fourth fetches
 * master/apprentice state and emits its data or null.
 */
package com.jalvetor.mutter.ui.personalcenter.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.network.api.RoomApiRequests
import com.jalvetor.mutter.ui.home.bean.MasterApprenticeStateInfo
import com.jalvetor.mutter.ui.register.bean.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class PersonalCenterViewModel : ViewModel() {

    fun invitePrentice(content: String): LiveData<BaseBean<Any>> {
        val url = UrlUtils.getHostUrl("invite_prentice")
        // The self user is serialized when the method is called, outside the flow, so this runs on
        // the caller's thread rather than on IO.
        val jsonStr = RoomApiRequests.toUserJsonString(UserInfo.BuildSelf())
        return flow {
            // flowOn below moves this request to Dispatchers.IO; catch comes after flowOn, so it
            // also sees exceptions thrown on IO.
            emit(HttpManager.getInstance().getMapApiService().postPrivateMessage(url, content, null, jsonStr))
        }
            .flowOn(Dispatchers.IO)
            .catch {
                it.message
                // Observers get this error bean instead of the flow failing.
                emit(ReturnInfo.error(-9, ""))
            }
            .asLiveData()
    }

    fun userHomepagePolish(content: String): LiveData<BaseBean<Any>> {
        val url = UrlUtils.getHostUrl("user_homepage_polish")
        return flow {
            emit(HttpManager.getInstance().getMapApiService().postUserIdAction(url, content))
        }
            .flowOn(Dispatchers.IO)
            .catch {
                emit(ReturnInfo.error(-9, ""))
            }
            .asLiveData()
    }

    fun applyMaster(content: String): LiveData<BaseBean<Any>> {
        val url = UrlUtils.getHostUrl("apply_master")
        val jsonStr = RoomApiRequests.toUserJsonString(UserInfo.BuildSelf())
        return flow {
            // Same shape as invitePrentice, but uses postDirectMessage.
            emit(HttpManager.getInstance().getMapApiService().postDirectMessage(url, content, null, jsonStr))
        }
            .flowOn(Dispatchers.IO)
            .catch {
                emit(ReturnInfo.error(-9, ""))
            }
            .asLiveData()
    }

    fun checkUserMentor(content: String): LiveData<MasterApprenticeStateInfo?> {
        val url = UrlUtils.getHostUrl("check_other_master_or_prentice")
        // With no flowOn here, the request runs in the context that asLiveData collects in.
        return flow {
            val result = HttpManager.getInstance().getMapApiService().fetchMasterApprenticeState(url, content)
            result.suspendOnSuccess {
                emit(data.dataInfo)
            }.suspendOnFailure {
                // On failure, observers receive null rather than no value.
                emit(null)
            }
        }
            .asLiveData()
    }
}

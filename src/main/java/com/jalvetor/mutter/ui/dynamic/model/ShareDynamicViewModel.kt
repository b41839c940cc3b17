/*
 * Turns two network calls into LiveData streams: one posts a share of a dynamic along with the
 * current user's serialized info and reports true or an error, the other fetches a page of a
 * user's collected video content. Each request runs inside a flow moved to the IO dispatcher and
 * is wrapped with asLiveData, so it starts once the LiveData gains an active observer.
 */
package com.jalvetor.mutter.ui.dynamic.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnException
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.network.api.RoomApiRequests
import com.jalvetor.mutter.ui.personalcenter.bean.UserDynamicBean
import com.jalvetor.mutter.ui.register.bean.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ShareDynamicViewModel : ViewModel() {
    fun shareDynamicUsers(
        dynamicId: Int?,
        remark: String?,
        shareType: Int?,
    ): LiveData<BaseBean<Boolean>> {
        // The user JSON and URL are built eagerly when this method is called, not when the flow is
        // later collected.
        var params = UserInfo.BuildSelf().let {
            RoomApiRequests.toUserJsonString(it)
        }
        var url = UrlUtils.getHostUrl("shareContent")
        return flow<BaseBean<Boolean>> {
            HttpManager.instance.mapApiService.postGameShare(
                url,
                dynamicId,
                remark,
                shareType,
                params, 0, null
            )
                .suspendOnSuccess {
                    // Any success emits true, whatever the response body holds.
                    emit(ReturnInfo.success(true))
                }
                .suspendOnInValid {
                    // An invalid result passes the server's own code and message to the observer.
                    emit(ReturnInfo.error(exception.code, exception.retMsg))
                }
                .suspendOnError {
                    // Errors and exceptions both emit code -9 with an empty message, so observers
                    // cannot tell them apart.
                    emit(ReturnInfo.error(-9, ""))
                }
                .suspendOnException {
                    emit(ReturnInfo.error(-9, ""))
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    // The last parameter is not used; the request always passes 1.
    fun userVideoCollContentList(
        userId: Int?,
        lastId: String?,
        type: Int
    ): LiveData<UserDynamicBean?> {
        var squareTopPicListUrl = UrlUtils.getHostUrl("user_video_coll_content_list_v2")
        return flow {
            HttpManager.instance.mapApiService
                .fetchUserDynamicNext(squareTopPicListUrl, userId, lastId, 1)
                .suspendOnSuccess {
                    // Only the dataInfo part of the response reaches the observer.
                    emit(data.dataInfo)
                }
                .suspendOnFailure {
                    // Every failure kind emits null, so a null value is how observers learn the
                    // request failed.
                    emit(null)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

}

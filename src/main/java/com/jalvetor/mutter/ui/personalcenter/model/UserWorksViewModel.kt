/*
 * Exposes two requests for a user's video collection as LiveData. Each method resolves its
 * endpoint URL with UrlUtils.getHostUrl and calls HttpManager's mapApiService inside a flow on
 * Dispatchers.IO. The flow emits the response's dataInfo on success or null on failure, so an
 * observer gets one value either way. Each call builds a fresh LiveData, and the ViewModel holds
 * no state.
 */
package com.jalvetor.mutter.ui.personalcenter.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.personalcenter.bean.UserDynamicBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class UserWorksViewModel : ViewModel() {


    fun loadVideoCollCount(userID : String): LiveData<UserDynamicBean?> {
        val squareTopPicListUrl = UrlUtils.getHostUrl("user_video_coll_content_count")

        // asLiveData runs the flow only while the LiveData has an active observer, so the request
        // starts once something observes the result.
        return flow<UserDynamicBean?> {
            HttpManager.instance.mapApiService.fetchUserDynamic(
                url = squareTopPicListUrl,
                userId = userID
            )
                .suspendOnSuccess {
                    // An observer cannot tell a failure from a success whose dataInfo is null,
                    // since both arrive as null.
                    emit(data.dataInfo)
                }.suspendOnFailure {
                    emit(null)
                }
        }.flowOn(Dispatchers.IO)
            .asLiveData()
    }

    fun loadVideoCollList(cursor : Int?, userID : String): LiveData<UserDynamicBean?>{
        val squareTopPicListUrl = UrlUtils.getHostUrl("user_video_coll_content_list_v2")
        return flow<UserDynamicBean?> {
            // The cursor is passed through unchanged and may be null; the fourth argument is
            // always 0.
            HttpManager.instance.mapApiService.fetchUserDynamicNext(
                squareTopPicListUrl,
                cursor,
                userID,
                0
            )
                .suspendOnSuccess {
                    emit(data.dataInfo)
                }.suspendOnFailure {
                    emit(null)
                }
        }.flowOn(Dispatchers.IO)
            .asLiveData()
    }

}

/*
 * Loads a user's liked content from two backend endpoints and exposes each result as LiveData.
 * Each method builds an endpoint URL, runs the request inside a flow on the IO dispatcher, and
 * emits the payload on success or null on failure.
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
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers

class LikeWorksViewModel: ViewModel() {

    /**
     * 喜欢的作品
     */
    fun getUserLikeContent(page:Int): LiveData<UserDynamicBean?> {
        val url = UrlUtils.getHostUrl("getUserLikeContent")
        // The flow is cold, so the request starts only when the returned LiveData gets an active
        // observer, and each call makes a new request.
        return flow {
            val api = HttpManager.getInstance().mapApiService.fetchUserDynamicPage(url,page)
            api.suspendOnSuccess {
                emit(data.dataInfo)
            }.suspendOnFailure {
                // Observers must treat null as a failed request.
                emit(null)
            }
        }.flowOn(Dispatchers.IO).asLiveData()
    }


    fun getUserLikeWorksCount(uid: String): LiveData<UserDynamicBean?> {
        val url = UrlUtils.getHostUrl("user_video_coll_content_count")
        return flow {
            // Keyed by uid rather than a page number.
            val api = HttpManager.getInstance().mapApiService.fetchUserDynamic(url,uid)
            api.suspendOnSuccess {
                emit(data.dataInfo)
            }.suspendOnFailure {
                emit(null)
            }
        }.flowOn(Dispatchers.IO).asLiveData()
    }






}

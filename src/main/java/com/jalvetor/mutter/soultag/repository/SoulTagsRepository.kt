/*
 * Fetches and saves a user's tags over HTTP, with each method wrapping one request in a cold flow
 * that runs only when collected and sends a new request on every collection. Each method resolves
 * a URL from a path key, calls the shared API service, and turns the success or failure branch
 * into an emitted value, so a failed request reaches collectors as null or false.
 */
package com.jalvetor.mutter.soultag.repository

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.soultag.bean.SoulTagBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SoulTagsRepository {
    fun getAllTags(): Flow<List<SoulTagBean>?> {
        return flow<List<SoulTagBean>?> {
            val url = UrlUtils.getHostUrl("list_all_user_tags")
            // On success the dataInfo list is emitted, while failure emits null, the same value a
            // missing dataInfo would give.
            HttpManager.getInstance().mapApiService.fetchSoulTagList(url).suspendOnSuccess {
                emit(this.data.dataInfo)
            }.suspendOnFailure {
                emit(null)
            }
        }.flowOn(Dispatchers.IO)
    }

    fun getUserTags(userId: String): Flow<List<SoulTagBean>?> {
        return flow<List<SoulTagBean>?> {
            val url = UrlUtils.getHostUrl("list_user_tags")
            HttpManager.getInstance().mapApiService.fetchSoulTags(url, userId).suspendOnSuccess {
                emit(this.data.dataInfo)
            }.suspendOnFailure {
                emit(null)
            }
        }.flowOn(Dispatchers.IO)
    }

    fun saveSelfTags(tagsId: String): Flow<Any?> {
        return flow<Any?> {
            val url = UrlUtils.getHostUrl("save_user_tags")
            // Emits true when the save succeeds and false when it fails, passing no response data
            // on.
            HttpManager.getInstance().mapApiService.fetchTagValues(url, tagsId).suspendOnSuccess {
                emit(true)
            }.suspendOnFailure {
                emit(false)
            }
        }.flowOn(Dispatchers.IO)
    }
}

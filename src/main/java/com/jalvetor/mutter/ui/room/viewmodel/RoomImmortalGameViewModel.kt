/*
 * Exposes two server-fetched values to the UI as LiveData: a game configuration and a team
 * payload. Each getter builds a flow that resolves a host URL by key, runs the request on the IO
 * dispatcher, and emits the response's dataInfo on success or null on failure.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.manage.bean.GameConfigInfo
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class RoomImmortalGameViewModel : ViewModel() {

    /**
     * Every read of this getter builds a new LiveData and sends a new request, so observers should
     * read it once and keep the reference.
     */
    val gameConfig: LiveData<GameConfigInfo?>
        get() {
            val url = UrlUtils.getHostUrl("immortal_game_offline_pkg_config")
            return flow<GameConfigInfo?> {
                HttpManager.getInstance().mapApiService.fetchGameConfigDetail(url).suspendOnSuccess(action = {
                    emit(data?.dataInfo)
                }).suspendOnFailure {
                    // A failure emits null, the same value as a success with no dataInfo, so
                    // observers cannot tell the two apart.
                    emit(null)
                }
            }.flowOn(Dispatchers.IO).asLiveData()
        }

    /**
     * Works like gameConfig, but the emitted value is typed Any?, so observers must cast it
     * themselves.
     */
    val team: LiveData<Any?> get() {
        val url = UrlUtils.getHostUrl("clan_join_immortal_team")
        return flow {
            HttpManager.getInstance().mapApiService.fetchStatusPayload(url).suspendOnSuccess(action = {
                emit(data?.dataInfo)
            }).suspendOnFailure {
                emit(null)
            }
        }.flowOn(Dispatchers.IO).asLiveData()
    }
}

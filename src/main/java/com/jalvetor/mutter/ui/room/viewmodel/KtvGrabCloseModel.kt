/*
 * Asks the server for a quick-match room of a given join type and hands the single outcome to the
 * UI as LiveData. The HTTP call runs inside a cold flow on the IO dispatcher and starts once the
 * LiveData gets an active observer. Success emits the returned room info, and failure emits null.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.home.bean.QuickMatchRoomBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class  KtvGrabCloseModel : ViewModel() {
    /**
     * 获取指定类型快速匹配结果
     * @param type 快速加入类型
     */
    fun findMatchingRoom(type: Int): LiveData<QuickMatchRoomBean?> {

        // The URL is resolved on the calling thread, and every call returns a new LiveData that
        // makes its own request.
        val url = UrlUtils.getHostUrl("find_matching_room")


        return flow {
            HttpManager.getInstance().getMapApiService()
                .fetchQuickMatchRoom(
                    url,
                    type,
                    null
                )
                .suspendOnSuccess {
                    data.dataInfo.apply {
                        // Stamps the requested type onto the returned room so observers can tell
                        // which join type it answers.
                        localRoomType = type
                        emit(this)
                    }
                }
                .suspendOnFailure {
                    // Failure emits null instead of throwing, so observers must read null as "no
                    // room".
                    emit(null)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }
}

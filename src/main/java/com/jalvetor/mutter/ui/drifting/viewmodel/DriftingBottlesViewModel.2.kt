package com.jalvetor.mutter.ui.drifting.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.data.http.result.suspendOnFailure
import com.jalvetor.mutter.data.http.result.suspendOnInValid
import com.jalvetor.mutter.data.http.result.suspendOnSuccess
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesInfo
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesUploadInfo
import com.jalvetor.mutter.ui.drifting.bean.SignatureTopic
import com.jalvetor.mutter.utils.formatTime
import com.jalvetor.mutter.utils.showToast
import com.jalvetor.mutter.utils.toJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.File

/**
 * Each function returns a cold flow, so the request runs again every time the flow is collected.
 */
class DriftingBottlesViewModel {
    suspend fun updateDriftingBottlesState(
        bottleId: Int,
        userState: Int,
    ): Flow<BaseBean<Any>?> = flow {
        val result = HttpManager.instance.getMapApiService().postTypeState(
            UrlUtils.getUrl("driftBottleUpdateUserState"),
            bottleId.toString(),
            userState.toString()
        )
        result
            .suspendOnSuccess {
                emit(data)
            }
            .suspendOnInValid {
                var message = exception.message
                if (message != null) {
                    showToast(message)
                }
                // Null marks an invalid response, so collectors can tell it apart from a
                // successful result.
                emit(null)
            }
    }

    suspend fun seekDriftingBottles(
        page: Int,
        pageSize: Int,
    ): Flow<BaseBean<DriftingBottlesInfo>> = flow {
        // Stays empty unless the invalid handler above sets it; the failure handler below reads
        // it, so the handler order matters.
        var message = ""
        val result = HttpManager.instance.getMapApiService().fetchDriftInfoByFrom(
            UrlUtils.getUrl("driftBottleSeek"),
            page,
            pageSize
        )
        result
            .suspendOnSuccess {
                emit(data)
            }
            .suspendOnInValid {
                message = exception.message?: ""
                exception.message?.let { showToast(it) }
            }
            .suspendOnFailure {
                // Failures still emit a bean with null data so collectors always get a value and
                // can show retMsg.
                emit(BaseBean<DriftingBottlesInfo>().apply {
                    dataInfo = null
                    retMsg = message
                })
            }

    }

    suspend fun uploadDriftVoice(
        selectTopic:SignatureTopic,
        voice: File,
        duration:Long,
        uid: String,
        cipherText: String,
    ): Flow<DriftingBottlesUploadInfo?> = flow {
        var message = ""
        val result = HttpManager.instance.getMapApiService().driftBottleUpload(
            signInfo = cipherText,
            uid = uid,
            duration = duration.formatTime(),
            topic = selectTopic.toJson(),
            voiceFile = voice
        )
        result
            .suspendOnSuccess {
                val dataInfo = data.dataInfo
                // Marks success on the returned info; if dataInfo is null, null is emitted
                // instead.
                dataInfo?.success = true
                emit(dataInfo)
            }
            .suspendOnInValid {
                message = exception.message?: ""
            }
            .suspendOnFailure {
                // success = false carries the message from the invalid handler, or an empty one
                // otherwise.
                emit(DriftingBottlesUploadInfo().apply {
                    success = false
                    msg = message
                })
            }
    }
}

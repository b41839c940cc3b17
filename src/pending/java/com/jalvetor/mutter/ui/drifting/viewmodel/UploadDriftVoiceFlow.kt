/*
 * Sends an audio file and a params string to the drift bottle upload call, then branches on the
 * result: on success the collector is passed on, an invalid result passes on the shared message
 * reference, and a failure emits an unsuccessful info built from that reference.
 */
package com.jalvetor.mutter.ui.drifting.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesUploadInfo
import java.io.File
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

suspend fun uploadDriftVoiceFlow(file: File, params: String, message: Ref.ObjectRef<String>, fle: FlowCollector<DriftingBottlesUploadInfo>) {
    // The file is always sent as audio/aac, whatever its extension.
    val requestBody = RequestBody.create("audio/aac".toMediaTypeOrNull(), file)
    val multipartBody: MultipartBody = MultipartBody.Builder().setType(MultipartBody.FORM)
        .addFormDataPart("file", file.name, requestBody)
        .build()
    HttpManager.getInstance().mapApiService.uploadDriftBottle(params, multipartBody).suspendOnSuccess {
        uploadDriftVoiceOnSuccess(fle)
    }.suspendOnInValid { uploadDriftVoiceOnError(message) }
        .suspendOnFailure { uploadFailureEmitter(message, fle) }
}

/*
 * Uploads one voice recording as an AAC multipart form when the returned flow is collected, and
 * emits a PalUploadInfo for the outcome; unlike the image upload, it sets no index.
 */
package com.jalvetor.mutter.ui.pal.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.pal.bean.PalUploadInfo
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun uploadVoiceFlow(
    file: File,
    path: String,
    errorMessage: Ref.ObjectRef<String>
): Flow<PalUploadInfo?> {
    return flow {
        val fileBody = RequestBody.create("audio/aac".toMediaTypeOrNull(), file)
        val body: MultipartBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", file.name, fileBody)
            .addFormDataPart("type", "2")
            .build()
        HttpManager.getInstance().mapApiService.uploadPalFile(path, body).suspendOnSuccess {
            data.dataInfo?.isSuccess = true
            emit(data.dataInfo)
        }.suspendOnInValid {
            // Keep the server message so the failure branch can report it
            errorMessage.element = exception.message ?: ""
        }.suspendOnFailure {
            // The failure result is built locally; its msg is whatever errorMessage holds at this
            // point, which stays the caller's initial value unless the invalid handler wrote to
            // it.
            val palUploadInfo = PalUploadInfo()
            palUploadInfo.isSuccess = false
            palUploadInfo.msg = errorMessage.element
            emit(palUploadInfo)
        }
    }
}

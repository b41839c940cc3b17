/*
 * Uploads one image as a multipart form when the returned cold flow is collected, and emits a
 * PalUploadInfo for the outcome. The caller-owned errorMessage ref passes text from the
 * invalid-response handler into the result the failure handler emits.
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

internal fun uploadImageFlow(
    file: File,
    path: String,
    index: Int,
    errorMessage: Ref.ObjectRef<String>
): Flow<PalUploadInfo?> {
    return flow {
        // The media type is fixed to PNG, whatever the file's actual format.
        val fileBody: RequestBody = RequestBody.create("image/png".toMediaTypeOrNull(), file)
        val body: MultipartBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", file.name, fileBody)
            .addFormDataPart("type", "1")
            .build()
        HttpManager.getInstance().mapApiService.uploadPalFile(path, body).suspendOnSuccess {
            // A null dataInfo is emitted as null, which is why the element type is nullable; index
            // tags the result with the position the caller gave this image.
            data.dataInfo?.isSuccess = true
            data.dataInfo?.index = index
            emit(data.dataInfo)
        }.suspendOnInValid {
            // Keep the server message so the failure branch can report it
            errorMessage.element = exception.message ?: ""
        }.suspendOnFailure {
            val palUploadInfo = PalUploadInfo()
            palUploadInfo.isSuccess = false
            palUploadInfo.msg = errorMessage.element
            emit(palUploadInfo)
        }
    }
}

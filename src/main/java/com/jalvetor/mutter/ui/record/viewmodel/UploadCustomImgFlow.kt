/*
 * Uploads an image file as a multipart form and reports the outcome to a flow collector. Each
 * instance is called like a function from inside a flow builder. It wraps the file in a form part
 * named "pic", posts it with the key through the shared HTTP service, then emits the response's
 * dataInfo on success or null on failure.
 */
package com.jalvetor.mutter.ui.record.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class UploadCustomImgFlow(private val file: File, private val key: String) {

    suspend operator fun invoke(flowCollector: FlowCollector<String?>) {
        // OkHttp reads the file when the request body is written, not here, so the file must still
        // exist when the upload runs.
        val requestBody = RequestBody.create("image/jpg".toMediaTypeOrNull(), file)

        val requestBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        requestBuilder.addFormDataPart("pic", "image.png",  requestBody)

        HttpManager.instance.mapApiService.uploadAudioFile(key,
            requestBuilder.build())
                .suspendOnSuccess {
                    flowCollector.emit(data.dataInfo)
                }
                .suspendOnFailure {
                    // Emitting null rather than throwing lets the collector tell a failed upload
                    // from a result without catching anything.
                    flowCollector.emit(null)
                }
    }
}

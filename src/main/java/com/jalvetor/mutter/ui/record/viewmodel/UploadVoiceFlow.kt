/*
 * Uploads a file under its own name through the audio upload endpoint, passing the key along. It
 * is called like a function from a flow builder and emits the response's dataInfo on success or
 * null on failure.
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

class UploadVoiceFlow(private val file: File, private val key: String) {

    suspend operator fun invoke(flowCollector: FlowCollector<String?>) {
        val requestBody = RequestBody.create("image/jpg".toMediaTypeOrNull(), file)

        val requestBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // Unlike the two image uploads, this part is named "file" and the filename is taken from
        // the file itself.
        requestBuilder.addFormDataPart("file", file.name, requestBody)

        HttpManager.instance.mapApiService.uploadAudioFile(key, requestBuilder.build())
            .suspendOnSuccess {
                flowCollector.emit(data.dataInfo)
            }
            .suspendOnFailure {
                flowCollector.emit(null)
            }

    }
}

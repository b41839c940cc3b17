/*
 * Compresses a bitmap to PNG in memory and uploads the bytes as the multipart form part "pic",
 * together with the key, through the image upload endpoint. It is called like a function from a
 * flow builder and emits the response's dataInfo on success or null on failure.
 */
package com.jalvetor.mutter.ui.record.viewmodel

import android.graphics.Bitmap
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.ByteArrayOutputStream

class UploadVoiceCoverFlow(private val bitmap: Bitmap, private val key: String) {

    suspend operator fun invoke(flowCollector: FlowCollector<String?>) {
        val baos = ByteArrayOutputStream()
        // Android ignores the quality argument for PNG because the format is lossless. The whole
        // encoded image is held in memory as one byte array before sending.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
        val requestBody = RequestBody.create(
            "multipart/form-data".toMediaTypeOrNull(),
            baos.toByteArray()
        )

        val requestBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        requestBuilder.addFormDataPart("pic", "image.png", requestBody)

        HttpManager.instance.mapApiService.uploadImageUrl(key, requestBuilder.build())
            .suspendOnSuccess {
                flowCollector.emit(data.dataInfo)
            }
            .suspendOnFailure {
                // Null tells the collector that the cover upload failed.
                flowCollector.emit(null)
            }
    }
}

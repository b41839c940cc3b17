/*
 * Loads a complaint status and submits complaints backed by image or video evidence, reporting
 * outcomes through LiveData posted from IO coroutines. Images are uploaded in parallel, and only
 * when every upload yields a URL are they joined and passed to submitComplain with media type "1".
 * Video goes through DynamicApi.uploadVideo and then submitComplain with "2". Posted results are 0
 * on success, the server error code on failure, or -1 when an image upload fails.
 */
package com.jalvetor.mutter.ui.personalcenter.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.callback.BaseObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.net.result.suspendOnAllError
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.network.api.DynamicApi
import com.jalvetor.mutter.ui.personalcenter.event.UploadVideoEvent
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class GuildComplainViewModel : ViewModel() {
    /**
     * Receives 0 when the status request succeeds, otherwise the error code from that request.
     */
    val guildComplainStatus = MutableLiveData<Int>()

    /**
     * Returns the same private LiveData instance, so observers see the values posted by
     * submitComplain and uploadImage.
     */
    val submitResult: MutableLiveData<Int>
        get() = complainSubmitResult

    /**
     * Backing store for submitResult; receives 0, a server error code, or -1.
     */
    private val complainSubmitResult = MutableLiveData<Int>()


    /**
     * Sends the file as multipart form part "pic" and suspends until the call finishes, returning
     * the response's dataInfo on success.
     */
    private suspend fun uploadSingleImage(path: File): String {
        val url = UrlUtils.getHostUrl("upload_content_pic")
        val mediaType = "image/jpg".toMediaTypeOrNull()
        val body = RequestBody.create(mediaType, path)
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("pic", "image.png", body)
            .build()

        // Set only by the success lambda, so it stays null when the request fails.
        var result: String? = null
        HttpManager.instance.mapApiService.uploadAudioFile(url, requestBody)
            .suspendOnSuccess {
                result = data.dataInfo
            }
            .suspendOnAllError { _, message ->
                message?.apply {
                    showToast(this)
                }
            }

        // A failed upload returns "" instead of throwing, and uploadImage then submits no
        // complaint and posts a failure result.
        return result ?: ""
    }

    fun getGuildComplainStatus() {
        viewModelScope.launch(Dispatchers.IO) {
            // The success body is ignored; only whether the call succeeds decides the posted
            // value.
            HttpManager.instance.mapApiService.fetchEmptyPayload(
                UrlUtils.getHostUrl("apply_quit_guild_info")
            )
                .suspendOnSuccess {
                    guildComplainStatus.postValue(0)
                }
                .suspendOnAllError { code, message ->
                    message?.apply {
                        showToast(this)
                    }
                    guildComplainStatus.postValue(code)
                }
        }
    }

    fun submitComplain(urls: List<String>, content: String, mediaType: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // URLs are joined with commas, e.g. ["a","b"] becomes "a,b"; the video path sends a
            // one-element list.
            HttpManager.instance.mapApiService.postRoomQuitAppeal(
                UrlUtils.getHostUrl("apply_quit_guild"),
                "3",
                content,
                mediaType,
                urls.joinToString(",")
            )
                .suspendOnSuccess {
                    submitResult.postValue(0)
                }
                .suspendOnAllError { code, message ->
                    message?.apply {
                        showToast(this)
                    }
                    submitResult.postValue(code)
                }
        }
    }

    fun uploadImage(pathList: List<String>, content: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Uploads run concurrently, and awaitAll keeps pathList order, so each URL lines up
            // with its path; an empty pathList gives an empty list and submits with no URLs.
            val urls = coroutineScope {
                pathList.map {
                    async {
                        uploadSingleImage(File(it))
                    }
                }.awaitAll()
            }
            // With three paths where the second upload fails, urls is ["u1","","u3"], so -1 is
            // posted and nothing is submitted.
            if (urls.any { it.isEmpty() }) {
                submitResult.postValue(-1)
                return@launch
            }
            // submitComplain launches its own coroutine, so this call returns at once.
            submitComplain(urls, content, "1")
        }
    }

    fun submitVideoComplain(path: String, content: String) {
        DynamicApi.uploadVideo(UploadVideoEvent().apply {
            videoPath = path
        }, object : BaseObserver<String>() {
            override fun onSuccess(s: String?) {
                // A null or empty URL submits nothing and posts no result.
                if(!s.isNullOrEmpty()) {
                    submitComplain(listOf(s), content, "2")
                }
            }

            override fun onError(e: ApiException?) {
                // Errors only show the exception's extra text as a toast; submitResult is not
                // updated.
                e?.extra?.apply {
                    showToast(this)
                }
            }
        })
    }
}

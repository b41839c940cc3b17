/*
 * Handles the room's VIP card images through three network calls. One uploads an image file as a
 * multipart form along with the current room id, one deletes an image by id, and one loads the
 * room's custom image list into vipCardImages. Upload and delete each return LiveData backed by a
 * flow running on Dispatchers.IO, which emits the response data on success, or shows a toast and
 * emits null on failure. Calls to reset() feed a trigger whose flow is debounced by 10 seconds, so
 * a burst of resets produces a single list reload tagged with BADGE_SETTING.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnException
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.room.bean.VipCardImageListBean
import com.jalvetor.mutter.utils.showToast
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class VipCardSettingViewModel : ViewModel() {

    companion object {
        const val BADGE_SETTING = "vipCarBanner"
    }
    /**
     * The first value is the source string passed to getVipCardImageList, and the second is the
     * loaded dataInfo, or null when the request failed. This lets observers tell which caller a
     * result belongs to.
     */
    val vipCardImages = MutableLiveData<Pair<String, VipCardImageListBean?>>()

    // 用于防抖刷新的触发器
    private val resetTrigger = MutableLiveData<Any>()

    /**
     * The debounce restarts on every new trigger value. For example, resets at 0s and 4s give one
     * reload at about 14s, and the reload keeps waiting for as long as resets arrive less than 10s
     * apart.
     */
    init {
        resetTrigger.asFlow()
            .debounce(10000L)  // 10秒内没有新的触发才执行
            .onEach { getVipCardImageList(BADGE_SETTING) }
            .launchIn(viewModelScope)
    }

    /**
     * 上传图片
     */
    fun addVipCardImage(file: File): LiveData<BaseBean<Any>?> = flow {
        // Each call builds a fresh flow, and the request only starts once the returned LiveData
        // gets an active observer.
        val imageUrl = UrlUtils.getHostUrl("vip_card_upload")
        // The part is always labelled image/png, whatever the file's real extension.
        val imageBody: RequestBody = file.asRequestBody("image/png".toMediaTypeOrNull())
        // The form carries two parts: the file under cardFile, and the room id sent as text.
        val imageBodyPart: MultipartBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(
                "cardFile",
                file.name, //上传文件名字
                imageBody
            )
            .addFormDataPart(
                "roomId", RoomController.getInstance().roomId.toString()
            )
            .build()
        // Whichever failure branch matches fills msg before suspendOnFailure reads it, because the
        // chained handlers run in order.
        var msg = ""
        var code = 0
        val result = HttpManager.getInstance().mapApiService.uploadRoomFile(imageUrl, imageBodyPart)
        // 通用处理
        result.suspendOnSuccess {
            //successful response is delivered here
            emit(this.data)
        }.suspendOnError {
            //error response code e.g 404 is delivered here
            code = this.exception.code()
            msg = "网络异常${this.exception.code()}"
        }.suspendOnInValid {
            //invalid response is delivered here
            code = this.exception.code
            // If the message is null or empty, the code is used instead. For example, code 500
            // with an empty message becomes 网络异常500.
            msg = this.exception.message.takeIf { !it.isNullOrEmpty() }
                ?: "网络异常${this.exception.code}"
        }.suspendOnException {
            //network error
            code = -1
            msg = "网络异常${-1}"
        }.suspendOnFailure {  // 统一处理失败回调
            showToast(msg)
            // The null value lets observers tell a failure apart from a successful response.
            emit(null)  // 失败时发射 null
        }
    }.flowOn(Dispatchers.IO).asLiveData()



    /**
     * 删除会员卡图片
     */
    fun deleteVipCardImage(wallId: Int): LiveData<BaseBean<Any>?> {
        // Unlike in the upload, the URL is resolved when the method is called rather than when the
        // flow starts.
        val deleteUrl = UrlUtils.getHostUrl("vip_card_delete")
        return flow {
            var msg = ""
            var code = 0
            val result =
                HttpManager.getInstance().mapApiService.postVipCardUse(deleteUrl, wallId)
            // 通用处理
            result.suspendOnSuccess {
                //successful response is delivered here
                emit(this.data)
            }.suspendOnError {
                //error response code e.g 404 is delivered here
                code = this.exception.code()
                msg = "网络异常${this.exception.code()}"
            }.suspendOnInValid {
                //invalid response is delivered here
                code = this.exception.code
                msg = this.exception.message.takeIf { !it.isNullOrEmpty() }
                    ?: "网络异常${this.exception.code}"
            }.suspendOnException {
                //network error
                code = -1
                msg = "网络异常${-1}"
            }.suspendOnFailure {  // 统一处理失败回调
                showToast(msg)
                emit(null)  // 失败时发射 null
            }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * The posted value itself is ignored, since only the arrival of a new value matters to the
     * debounced flow.
     */
    fun reset() {
        resetTrigger.postValue(0) // 触发防抖流程
    }

    /**
     * Calling this directly reloads immediately with the given source and skips the reset
     * debounce. postValue is used because the work runs off the main thread.
     */
    fun getVipCardImageList(source: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val vipCardListUrl = UrlUtils.getHostUrl("vip_card_custom_list")
            var msg = ""
            var code = 0
            val result =
                HttpManager.getInstance().mapApiService.fetchVipCardImages(vipCardListUrl, RoomController.getInstance().roomId)
            // 通用处理
            result.suspendOnSuccess {
                //successful response is delivered here
                vipCardImages.postValue(Pair(source, this.data.dataInfo))
            }.suspendOnError {
                //error response code e.g 404 is delivered here
                code = this.exception.code()
                msg = "网络异常${this.exception.code()}"
            }.suspendOnInValid {
                //invalid response is delivered here
                code = this.exception.code
                msg = this.exception.message.takeIf { !it.isNullOrEmpty() }
                    ?: "网络异常${this.exception.code}"
            }.suspendOnException {
                //network error
                code = -1
                msg = "网络异常${-1}"
            }.suspendOnFailure {  // 统一处理失败回调
                showToast(msg)
                // On failure the source is still posted, paired with null, so observers always get
                // a reply they can match to their request.
                vipCardImages.postValue(Pair(source, null))
            }
        }
    }

}

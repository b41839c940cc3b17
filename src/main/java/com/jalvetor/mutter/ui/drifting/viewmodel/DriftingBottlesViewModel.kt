/*
 * Wraps the drifting-bottle network calls for the UI. Each method builds a flow that gets an API
 * service from HttpManager, resolves the endpoint URL from a key through UrlUtils, sends one
 * request and emits the response or a fallback value. The Flow-returning methods are left to the
 * caller to collect, while the rest run on Dispatchers.IO and are turned into LiveData. The nested
 * invokable classes run the same kind of request and emit into a FlowCollector they are handed, so
 * they can be used inside a flow builder. The class keeps no fields and calls share no state, but
 * error handling differs by method: toasting, emitting null, emitting a placeholder, or swallowing
 * the exception silently.
 */
package com.jalvetor.mutter.ui.drifting.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesContentInfo
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesCountInfo
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesInfo
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesPopInfo
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesRecordInfo
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesReplyGroupInfo
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesSiftInfo
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesUploadInfo
import com.jalvetor.mutter.ui.drifting.bean.SignatureTopic
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.showToast
import com.jalvetor.mutter.utils.JsonUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response

/**
 * Each call returns a new LiveData whose request starts only once it has an active observer, so
 * calling the same method twice sends two requests.
 *
 * The functions returning Flow give cold flows, so the request runs again every time the flow is
 * collected.
 */
class DriftingBottlesViewModel : ViewModel() {
    /**
     * Invoking this with a Result.Success emits the bean it carries into the collector given at
     * construction, and does nothing else.
     */
    class SiftInfoOnSuccess(private val collector: FlowCollector<BaseBean<DriftingBottlesSiftInfo>>) {
        suspend operator fun invoke(successData: Result.Success<BaseBean<DriftingBottlesSiftInfo>>) {
            collector.emit(successData.data)
        }

    }
    /**
     * Holds the paging arguments. Invoking it sends the reply-list request and emits the response
     * data on success. On an invalid result it toasts the error message when there is one and
     * emits nothing, so the collector then gets no value from this call.
     */
    class ReplyListLoader(private val bottleId: Int, private val pageNum: Int, private val pageSize: Int) {
        suspend operator fun invoke(collector: FlowCollector<DriftingBottlesReplyGroupInfo>) {
            val result =
                HttpManager.getInstance().getMapApiService().getDriftBottleReplyList(
                    UrlUtils.getUrl("getDriftBottleReplyList"),
                    bottleId = bottleId, pageNum = pageNum, pageSize = pageSize)
            result.suspendOnSuccess {
                collector.emit(data)
            }
            result.suspendOnInValid {
                exception.errorMessage?.let { showToast(it) }
            }
        }
    }

    /**
     * Same pattern as ReplyListLoader, for one bottle's resource of the given type. The type
     * string is passed to the service unchanged.
     */
    class ContentInfoLoader(private val bottleId: Int, private val type: String) {
        suspend operator fun invoke(collector: FlowCollector<BaseBean<DriftingBottlesContentInfo>>) {
            val result =
                HttpManager.getInstance().getMapApiService().driftBottleGetTypeResource(
                    UrlUtils.getUrl("driftBottleGetTypeResource"),
                    bottleId = bottleId, type = type)
            result.suspendOnSuccess {
                collector.emit(data)
            }
            result.suspendOnInValid {
                exception.errorMessage?.let { showToast(it) }
            }
        }
    }

    /**
     * Same pattern as ReplyListLoader, for a page of the user's bottle list.
     */
    class RecordListLoader(private val pageNum: Int, private val pageSize: Int) {
        suspend operator fun invoke(collector: FlowCollector<BaseBean<DriftingBottlesRecordInfo>>) {
            val result =
                HttpManager.getInstance().getMapApiService().driftBottleList(
                    UrlUtils.getUrl("driftBottleList"),
                    pageNum = pageNum, pageSize = pageSize)
            result.suspendOnSuccess {
                collector.emit(data)
            }
            result.suspendOnInValid {
                exception.errorMessage?.let { showToast(it) }
            }
        }
    }

    /**
     * Both ids are sent as strings. On success the body is emitted. On an invalid result the
     * exception message is toasted if present and null is emitted, so the collector can tell a
     * rejection from a success.
     */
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
                emit(null)
            }
    }

    suspend fun seekDriftingBottles(
        page: Int,
        pageSize: Int,
    ): Flow<BaseBean<DriftingBottlesInfo>> = flow {
        // The failure branch below reads this. It stays empty unless the invalid branch, earlier
        // in the chain, has already set it.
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
                // Sends a placeholder so the collector still receives a value on failure. Callers
                // must check for the null dataInfo and read retMsg for the reason.
                emit(BaseBean<DriftingBottlesInfo>().apply {
                    dataInfo = null
                    retMsg = message
                })
            }

    }

    /**
     * The topic is serialized to JSON and the duration is formatted by DateUtils2 before sending.
     * On success the response's dataInfo is marked successful and emitted. On failure a new info
     * with isSuccess false and msg set to any invalid-branch message is emitted instead.
     */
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
            duration = DateUtils2.formatDuration(duration),
            topic = JsonUtils.toJson(selectTopic),
            voiceFile = voice
        )
        result
            .suspendOnSuccess {
                val dataInfo = data.dataInfo
                // If the response carries no dataInfo, null is emitted, which is why the flow's
                // element type is nullable.
                dataInfo?.isSuccess = true
                emit(dataInfo)
            }
            .suspendOnInValid {
                message = exception.message?: ""
            }
            .suspendOnFailure {
                emit(DriftingBottlesUploadInfo().apply {
                    isSuccess = false
                    msg = message
                })
            }
    }


    /**
     * The service call returns the bean itself rather than a Result, so it is emitted without
     * checking its code. The caller has to inspect the bean.
     */
    fun getSift() = flow<BaseBean<DriftingBottlesSiftInfo>> {
        // Any exception thrown here is swallowed, so on failure the flow ends without emitting and
        // the observer never receives a value. Most other runCatching blocks in this class behave
        // the same way.
        runCatching {
            val bottleInfo =  HttpManager.getInstance().getMapApiService().getBottleSift(UrlUtils.getHostUrl("getBottleSift"))
            emit(bottleInfo)
        }
    }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * The bottle id goes to the service inside a parameter map under the key "id".
     */
    fun getBottleInfo(bottleId: Int) = flow<DriftingBottlesInfo> {
        runCatching {
            val params = mutableMapOf<String, Any>()
            params["id"] = bottleId
            val bottleInfo =  HttpManager.getInstance().getMapApiService().getBottleInfo(UrlUtils.getHostUrl("getBottleInfo"), params)
            emit(bottleInfo)
        }
    }.flowOn(Dispatchers.IO).asLiveData()


    /**
     * Uploads one audio file as a multipart part named "file" that carries the file's own name. If
     * the call throws, an empty DriftingBottlesUploadInfo is emitted so the observer still gets a
     * value.
     */
    fun uploadAudio(file: File): LiveData<DriftingBottlesUploadInfo> {
        // the URL is resolved before the flow starts
        val url = UrlUtils.getHostUrl("driftBottleUploadAudio")
        var extra = ""
        return flow<DriftingBottlesUploadInfo> {
            // The file is read into the request body only when the flow runs on the IO dispatcher,
            // not when uploadAudio is called.
            val filePart = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
            var image = MultipartBody.Part.createFormData("file", file.name, filePart)
            runCatching {
                val resultBO = HttpManager.getInstance().getJalvetorService().uploadAudio(image, url, extra)
                emit(resultBO)
            }
                .onFailure {
                    emit(DriftingBottlesUploadInfo())
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }
    /**
     * Page and size are passed straight to the service. Nothing is emitted if the request throws.
     */
    fun getBottles(page: Int, size: Int) = flow<BaseBean<out DriftingBottlesInfo>> {
        runCatching {
            val resultBO = HttpManager.getInstance().getMapApiService().getBottles(UrlUtils.getHostUrl("getBottles"),page,size)

            emit(resultBO)
        }
    }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * The operation code picks the endpoint: 6, 2 and 7 each map to one service call. Any other
     * value sends no request.
     */
    fun operateBottle(bottleId: Int, operation: Int) = flow<BaseBean<Any?>?> {
        runCatching {
            var response: Response<BaseBean<Any?>>? = null
            when (operation) {
                6 -> { //拒绝
                    response =HttpManager.getInstance().getMapApiService().refuseBottle(UrlUtils.getHostUrl("reflectBottle"), bottleId)
                }
                2 -> { //接纳
                    response =HttpManager.getInstance().getMapApiService().receiveBottle(UrlUtils.getHostUrl("pickBottle"), bottleId)
                }
                7 -> { //投诉成功
                    response =HttpManager.getInstance().getMapApiService().complaintBottle(UrlUtils.getHostUrl("accuseBottle"), bottleId)
                }
            }
            // Reached with null when the operation code matched no branch, and then the flow ends
            // without emitting.
            if (response != null){
                // isSuccessful is Retrofit's check for a 2xx status. The emitted body can still be
                // null when the response has no content.
                if (response.isSuccessful){
                    emit(response.body())
                }else{
                    // For a non-2xx status the HTTP status message is shown as a toast and nothing
                    // is emitted, so the observer receives no value in this case.
                    val toastMsg = response.message()
                    toastMsg.showToast()
                }
            }
        }.onFailure {
            // A thrown request emits null, which callers treat as a failure.
            emit(null)
        }
    }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * The id is passed as a string, unlike the integer ids in most other methods.
     */
    fun getBottleDetail(id: String) = flow<BaseBean<DriftingBottlesContentInfo>> {
        runCatching {
            val bottleInfo =  HttpManager.getInstance().getMapApiService().getBottleContent(UrlUtils.getHostUrl("getBottleContent"), id)
            emit(bottleInfo)
        }
    }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * Builds range filters in "min:max" form. For example, age 10 gives "0:18", age 25 gives
     * "25:25", and age 95 sends no age key at all. Tag and city go in even when null. The "buddy"
     * range is added only for a negative sex, so -1 gives "-1:-1".
     */
    fun getSiftByFilter(sex: Int, city: String?, age: Int, tag: String?, time: Long) = flow<BaseBean<out DriftingBottlesSiftInfo>> {
        runCatching {
            val map: HashMap<String, Any?> = hashMapOf()
            map["oldest"] = time
            if (age < 18){
                map["age"] = "0:18"
            }else if (age <= 90){
                map["age"] = "$age:$age"
            }

            map["tag"] = tag
            map["city"] = city
            if (sex<0) {
                map["buddy"] = "$sex:$sex"
            } else {
                map.remove("buddy")
            }
            val bottleInfo =  HttpManager.getInstance().getMapApiService().getSiftByFilter(UrlUtils.getHostUrl("pickBottle"), map)
            emit(bottleInfo)
        }
    }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * Builds the same age and buddy filters as getSiftByFilter, but with oldest fixed at 0 and no
     * city key.
     */
    fun getSiftByLabel(sex: Int, age: Int, tag: String?) = flow<BaseBean<out DriftingBottlesSiftInfo>> {
        runCatching {
            val map: HashMap<String, Any?> = hashMapOf()
            map["oldest"] = 0
            if (age < 18){
                map["age"] = "0:18"
            }else if (age <= 90){
                map["age"] = "$age:$age"
            }
            map["tag"] = tag
            if (sex<0) {
                map["buddy"] = "$sex:$sex"
            } else {
                map.remove("buddy")
            }
            val bottleInfo =  HttpManager.getInstance().getMapApiService().getSiftByLabel(UrlUtils.getHostUrl("pickTagBottle"), map)
            emit(bottleInfo)
        }
    }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * Filters by user with oldest fixed at 0. The type and userId values go into the map
     * unchanged.
     */
    fun getSiftByUser(type: Int, userId: String) = flow<BaseBean<out DriftingBottlesSiftInfo>> {
        runCatching {
            val map: HashMap<String, Any?> = hashMapOf()
            map["oldest"] = 0
            map["type"] = type
            map["userId"] = userId
            val bottleInfo =  HttpManager.getInstance().getMapApiService().getSiftByUser(UrlUtils.getHostUrl("pickUserBottle"), map)
            emit(bottleInfo)
        }
    }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * The age string is used as both bounds, so "30" becomes "30:30". The time value fills oldest
     * and timeType fills timeRecently.
     */
    fun getSiftByTime(timeType: Int, age: String, time: Long) = flow<BaseBean<out DriftingBottlesSiftInfo>> {
        runCatching {
            val map: HashMap<String, Any?> = hashMapOf()
            map["oldest"] = time
            map["age"] = "$age:$age"
            map["timeRecently"] = timeType
            val bottleInfo =  HttpManager.getInstance().getMapApiService().getSiftByTime(UrlUtils.getHostUrl("pickTimeBottle"), map)
            emit(bottleInfo)
        }
    }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * Emits only the count info taken out of the bean, or null on an invalid result. Results
     * matched by neither branch emit nothing.
     */
    fun getDriftBottleAchieveRedDot() = flow<DriftingBottlesCountInfo?> {
        HttpManager.getInstance().getMapApiService().getAchieveRedDot(
            UrlUtils.getHostUrl("getDriftBottleAchieveRedDot")
        ).suspendOnSuccess {
            emit(data.dataInfo)
        }.suspendOnInValid {
            emit(null)
        }
    }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * Emits the pop bean as returned. A thrown request ends the flow without a value.
     */
    fun getPopInfo() = flow<BaseBean<DriftingBottlesPopInfo>> {
        runCatching {
            val response =  HttpManager.getInstance().getMapApiService().getPopInfo(UrlUtils.getHostUrl("getDriftBottlePop"))
            emit(response)
        }
    }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * Page and size are passed through unchanged.
     */
    fun getRecord(page: Int, size: Int) = flow<BaseBean<DriftingBottlesRecordInfo>> {
        runCatching {
            val response =  HttpManager.getInstance().getMapApiService().getDriftRecord(UrlUtils.getHostUrl("getDriftRecord"), page, size)
            emit(response)
        }.onFailure {
            // A thrown request emits a failed bean, so the record page closes its indicators.
            emit(BaseBean<DriftingBottlesRecordInfo>().apply { code = -1 })
        }
    }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * The type is sent as an integer and the id as a string.
     */
    fun getContent(type: Int, id: String) = flow<BaseBean<DriftingBottlesContentInfo>> {
        runCatching {
            var response = HttpManager.getInstance().getMapApiService().getDriftContent(UrlUtils.getHostUrl("getDriftContent"), type, id)
            emit(response)
        }
    }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * On success the body is emitted. On an invalid result the error message, when present, is
     * toasted and nothing is emitted.
     */
    fun driftingBottlesLike(bottleId: Int, status: Int) = flow<BaseBean<Any>> {
        HttpManager.getInstance().getMapApiService().postDriftStatus(
            UrlUtils.getHostUrl("driftBottleLike"),
            bottleId,
            status
        ).suspendOnSuccess {
            emit(data)
        }.suspendOnInValid {
            exception.errorMessage?.let { msg ->
                msg.showToast()
            }
        }
    }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * Emits the reply group as the service returns it, without a BaseBean wrapper, and emits
     * nothing if the request throws.
     */
    fun getReplyGroup(mutterId: Int, page: Int, size: Int) = flow<DriftingBottlesReplyGroupInfo> {
        runCatching {
            val response =  HttpManager.getInstance().getMapApiService().getReplyGroup(UrlUtils.getHostUrl("getReplyGroup"), mutterId,page, size)
            emit(response)
        }
    }.flowOn(Dispatchers.IO).asLiveData()
}

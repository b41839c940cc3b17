/*
 * Wraps a set of chat, mentor, order and anonymous-chat requests for a talk screen, sent through
 * HttpManager's map and service APIs. Results reach the UI in one of two ways. Fire-and-forget
 * methods launch in viewModelScope and post each result into a MutableLiveData field. Query
 * methods return a cold Flow, or a LiveData made with asLiveData, so the request runs only while
 * that stream is collected. The later host-key wrappers resolve a URL with UrlUtils.getHostUrl,
 * then hand it to one of the earlier URL-taking methods or to a helper inside a flow builder.
 */
package com.jalvetor.mutter.ui.talk.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.common.bean.UniversalConfirmV1
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.getOrNull
import com.jalvetor.mutter.net.result.onInvalid as onInValid
import com.jalvetor.mutter.net.result.suspendOnException
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.home.bean.MasterApprenticeStateInfo
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import com.jalvetor.mutter.network.api.RoomApiRequests.getExternString
import com.jalvetor.mutter.ui.dynamic.bean.CommentEmoticonResourceBean
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.talk.bean.AnonymousChatInfo
import com.jalvetor.mutter.ui.talk.bean.UserImExtInfo
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.data.remote.api.toUserJsonString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import org.json.JSONObject

class TalkViewModel : ViewModel() {

    /**
     * Receives what completeOrder posts. That is the map API's order-remark response, or whatever
     * getOrNull yields when the call is not a success.
     */
    val applyMasterResult =  MutableLiveData<BaseBean<*>>()

    // 提交订单完成请求，结果（失败时为 null）发布到 applyMasterResult
    fun completeOrder(url: String, orderid: String, remark: String) {
        viewModelScope.launch {
            // postValue is used rather than setValue, so callers may reach this from any thread,
            // including the IO coroutines started by updateAccompanyOrder.
            applyMasterResult.postValue(
                HttpManager.getInstance().getMapApiService()
                    .postOrderRemark(url, orderid, remark, "50", null)
                    .onInValid {
                        // Only the invalid branch shows a toast, and only when the exception
                        // carries a non-null message.
                        exception.errorMessage?.let { ToastUtils.showShortFormatted(it) }
                    }
                    .getOrNull()
            )
        }
    }

    /**
     * 提交确认请求，以 (错误码, 错误信息) 的形式发出结果
     */
    fun chatConfirmV1Request(bean: UniversalConfirmV1.ConfirmV1Bean?, params: Map<String, Any>): Flow<Pair<Int,String>> = flow {
        // errorCode and errorMessage are filled by whichever failure handler matches. The
        // suspendOnFailure handler later in the chain then reads them. Any failure therefore emits
        // (-1, "网络异常-1") and shows that text, while a success emits (0, "").
        var errorCode = 0
        var errorMessage = ""
        HttpManager.getInstance().getMapApiService()
            .postFieldMap(UrlUtils.getUrl(bean?.post_url.toString()), params)
            .suspendOnSuccess {
                emit(0 to "")
            }.suspendOnError {
                errorCode = -1
                errorMessage = "网络异常$errorCode"
            }.suspendOnInValid {
                errorCode = -1
                errorMessage = "网络异常$errorCode"
            }.suspendOnException {
                errorCode = -1
                errorMessage = "网络异常$errorCode"
            }.suspendOnFailure {
                emit(errorCode to errorMessage)
                errorMessage.showToast()
            }
    }

    /**
     * 查询用户师徒状态，失败时发出 null
     */
    fun checkUserMentor(orderid: String, type: Int?): Flow<MasterApprenticeStateInfo?> = flow {
        // Success emits the body's dataInfo, so a null value can mean either a failed request or
        // an empty payload.
        HttpManager.getInstance().getMapApiService()
            .fetchMasterApprenticeState(orderid,type?.toString())
            .suspendOnSuccess {
                emit(data.dataInfo)
            }.suspendOnFailure {
                emit(null)
            }
    }


    /**
     * Filled by confirmOrder with the service API's order-remark result.
     */
    val invitePrenticeResult = MutableLiveData<BaseBean<Any>>()

    fun confirmOrder(baseUrl: String, orderId: String, remark: String) {
        viewModelScope.launch {
            // Mirrors completeOrder but goes through getServiceApi() and reads exception.message,
            // so its toast path can differ.
            val baseBean = HttpManager.getInstance().getServiceApi().postOrderRemark(
                baseUrl, orderId, remark, "50", null
            ).onInValid {
                ToastUtils.showShortFormatted(exception.message)
            }.getOrNull()
            invitePrenticeResult.postValue(baseBean)
        }
    }

    /**
     * Receives the result of followUser, which sends the user-extern request built from the
     * current user's info.
     */
    val anonymousStatusResult: MutableLiveData<BaseBean<Any>> = MutableLiveData()

    fun  followUser(realTimeUrl: String,userId :String) {
        viewModelScope.launch {
            // userId must be decimal text, because toInt() throws NumberFormatException inside the
            // launched coroutine otherwise.
            val requestBean = HttpManager.getInstance().getServiceApi().fetchMsgExtern(realTimeUrl,userId.toInt(),
                getExternString(UserInfo.BuildSelf()))
                .onInValid {
                    exception.message?.let { it2 -> ToastUtils.showShortFormatted(it2) }
                }.getOrNull()
            anonymousStatusResult.postValue(requestBean)
        }

    }

    val userImExtInfoLiveData = MutableLiveData<BaseBean<UserImExtInfo>>()

    fun getIMExt(realTimeUrl :String, imUserId:String){
        viewModelScope.launch {
            // The invalid handler is empty, so a failure only shows up as the value getOrNull
            // gives being posted, with no toast.
            val userImExtInfo = HttpManager.getInstance().getServiceApi().fetchUserImExt(realTimeUrl, imUserId)
                .onInValid {

                }.getOrNull()
            userImExtInfoLiveData.postValue(userImExtInfo)
        }
    }

    fun getAnonymousChatInfo(
        url: String,
        userId: Int
    ): Flow<AnonymousChatInfo?> {
        return flow {
            // Exactly one emission per request: dataInfo on success, or null on failure.
            HttpManager.getInstance().getServiceApi().fetchAnonymousChat(url,userId)
                .suspendOnSuccess {
                    emit(data.dataInfo)
                }.suspendOnFailure {
                    emit(null)
                }
        }

    }

    fun getSayHelloFace(): Flow<List<CommentEmoticonResourceBean>?> = flow {
            // Every step is a safe call, so if getServiceApi() yields null no request is made and
            // the flow completes without emitting.
            HttpManager.getInstance().getServiceApi()?.getSayHelloEmoJi()?.suspendOnSuccess {
                emit(data.dataInfo)
            }?.suspendOnFailure {
                emit(null)
            }
        }

    /* 匿名聊天申请公开身份 */
    fun anonymousRevealed(userId: Int): LiveData<BaseBean<Any>> {
        val url = UrlUtils.getHostUrl("anon_social_apply_revealed")
        return flow {
            // The request runs on Dispatchers.IO because of the flowOn below.
            emit(HttpManager.getInstance().mapApiService.postVirtualUserAction(url, userId))
        }.flowOn(Dispatchers.IO)
            .catch { emit(ReturnInfo.error(-9, "")) }
            .asLiveData()
    }

    /** 申请拜师 */
    fun applyMaster(userId: Int?): LiveData<BaseBean<Any>> {
        val url = UrlUtils.getHostUrl("apply_master")
        // The body is built once, when applyMaster is called, not each time the LiveData starts
        // collecting.
        val bodyView = UserInfo.BuildSelf().toUserJsonString()
        return flow {
            val api = HttpManager.getInstance().mapApiService
            // A null userId is sent as a null recipient rather than being rejected here.
            val toUserId = userId?.toString()
            emit(api.postDirectMessage(url, toUserId, null, bodyView))
        }.flowOn(Dispatchers.IO)
            .catch { emit(ReturnInfo.error(-9, "")) }
            .asLiveData()
    }

    fun chatConfirmV1Request(bean: UniversalConfirmV1.ConfirmV1Bean?): LiveData<Pair<Int, String>> {
        val map = mutableMapOf<String, Any>()
        try {
            // post_param is parsed as a flat JSON object. {"a":1,"b":"x"} gives map a→1 and b→"x",
            // and nested objects stay JSONObject values. A null or malformed param makes the
            // constructor throw, the exception is ignored, and the request goes out with an empty
            // map.
            val json = JSONObject(bean?.post_param ?: "")
            json.keys().forEach { key: String ->
                map[key] = json[key]
            }
        } catch (ignored: Exception) {
        }
        return flow { // flow builder
            // A success emits its code with an empty message. Every failure branch always sets a
            // non-empty message, so exactly one pair is emitted per outcome; HTTP 500 gives (500,
            // "网络异常500").
            var code = 0
            var msg = ""
            HttpManager.getInstance().mapApiService.postConfirmRequest(bean?.post_url, map)
                .suspendOnSuccess { emit(Pair(data.code, "")) }
                .suspendOnError {
                    // Here exception.code() gives the HTTP status, so a 500 leads to code 500.
                    code = exception.code()
                    msg = "网络异常" + exception.code()
                }
                .suspendOnInValid {
                    code = exception.code
                    // 服务端未返回提示时使用带错误码的默认提示
                    msg = if (!exception.message.isNullOrEmpty()) {
                        exception.message ?: ""
                    } else {
                        "网络异常" + exception.code
                    }
                }
                .suspendOnException {
                    // Transport exceptions carry no code, so they all collapse to (-1, "网络异常-1").
                    code = -1
                    msg = "网络异常$code"
                }
            if (msg.isNotEmpty()) {
                emit(Pair(code, msg))
            }
        }.flowOn(Dispatchers.IO).asLiveData()
    }


    /** 获取是否是徒弟或者师傅情况 */
    fun checkMasterOrPrenticeState(userId: Int?): LiveData<MasterApprenticeStateInfo?> {
        val url = UrlUtils.getHostUrl("check_other_master_or_prentice")
        // The host URL is passed as checkUserMentor's first argument and userId as its type, which
        // is sent as text or null.
        return checkUserMentor(url, userId).asLiveData()
    }

    /** 更新陪玩订单信息 */
    fun updateAccompanyOrder(orderNo: String, operateStatus: String) {
        val url = UrlUtils.getHostUrl("accompany_update_order")
        // The IO coroutine only starts completeOrder's own viewModelScope.launch, so the request
        // itself runs on viewModelScope's default dispatcher. The outcome arrives through
        // applyMasterResult, not a return value.
        viewModelScope.launch(Dispatchers.IO) {
            completeOrder(url, orderNo, operateStatus)
        }
    }


    /** 更新陪玩订单状态 */
    fun updateAccompanyOrderStatus(orderNo: String, operateStatus: String) {
        val url = UrlUtils.getHostUrl("accompany_update_order")
        viewModelScope.launch(Dispatchers.IO) {
            // Same order-update URL as updateAccompanyOrder, but the result lands in
            // invitePrenticeResult through confirmOrder.
            confirmOrder(url, orderNo, operateStatus)
        }
    }


    fun addFollowApply(userId: String?) {
        // A null id returns at once, without resolving the URL or sending a request.
        userId ?: return
        val url = UrlUtils.getHostUrl("follow_apply_add")
        viewModelScope.launch(Dispatchers.IO) {
            // The result is posted to anonymousStatusResult by followUser.
            followUser(url, userId)
        }
    }

    /*获取匿名用户信息*/
    fun getAnonymousChatInfo(userId: Int): LiveData<AnonymousChatInfo?> {
        val url = UrlUtils.getHostUrl("anon_social_chat_info")
        // Resolves the host key, then reuses the URL-taking overload, so a failure arrives as a
        // null value.
        return getAnonymousChatInfo(url, userId).asLiveData()
    }


    //查询im用户信息扩展内容
    fun requestImUserExtInfo(uuids: String) {
        val url = UrlUtils.getHostUrl("im_user_ext_info")
        // uuids is passed unchanged as the IM user id, and the result is posted to
        // userImExtInfoLiveData.
        viewModelScope.launch(Dispatchers.IO) {
            getIMExt(url, uuids)
        }
    }

    fun getDefaultEmoji(): LiveData<List<CommentEmoticonResourceBean>> {
        val url = UrlUtils.getHostUrl("get_default_emoji")
        return flow { // flow builder
            // Whatever this LiveData shows depends entirely on what sayHelloFaceCoroutine emits
            // into this flow collector.
            sayHelloFaceCoroutine(url)
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /* 发起邀请徒弟请求 */
    fun invitePrentice(userId: Int?): LiveData<BaseBean<Any>> {
        val url = UrlUtils.getHostUrl("invite_prentice")
        // As in applyMaster, the caller's user JSON is built eagerly on the calling thread.
        val bodyView = UserInfo.BuildSelf().toUserJsonString()
        return flow { // flow builder
            invitePrenticeCoroutine(url, userId, bodyView)
        }.flowOn(Dispatchers.IO).catch { cause ->
            invitePrenticeErrorHandler(cause)
        }.asLiveData()
    }

    fun contractArchiveTransfer(contractId: Int): LiveData<Int> {
        val url = UrlUtils.getHostUrl("contract_archive_transfer")
        return flow { // flow builder
            // No catch is attached here, so any exception from contractArchive ends this
            // LiveData's collection.
            contractArchive(url, contractId)
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /* 匿名用户修改在线状态 */
    fun updateAnonymousStatus(userId: Int, ops: Int): LiveData<BaseBean<Any>> {
        val url = UrlUtils.getHostUrl("anon_social_status_update")
        return flow { // flow builder
            // Failures raised inside updateAnonymousStatusFlow are handed to
            // updateAnonymousStatusError by the catch below.
            updateAnonymousStatusFlow(url, userId, ops)
        }.flowOn(Dispatchers.IO)
            .catch { cause ->
                updateAnonymousStatusError(cause)
            }
            .asLiveData()
    }

}

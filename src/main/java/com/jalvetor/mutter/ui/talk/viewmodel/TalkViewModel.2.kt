package com.jalvetor.mutter.ui.talk.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.framework.network.api.JsonUtils.getExternString
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.net.http.result.getOrNull
import com.jalvetor.mutter.net.http.result.onInValid
import com.jalvetor.mutter.net.http.result.suspendOnFailure
import com.jalvetor.mutter.net.http.result.suspendOnSuccess
import com.jalvetor.mutter.ui.dynamic.bean.CommentEmoticonResourceBean
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.talk.bean.AnonymousChatInfo
import com.jalvetor.mutter.ui.talk.bean.UserImExtInfo
import com.jalvetor.mutter.utils.ToastUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class TalkViewModel : BaseViewModel() {

    val invitePrenticeResult: MutableLiveData<BaseBean<String>> =
        MutableLiveData<BaseBean<String>>()

    /**
     * On failure getOrNull yields null, so observers of invitePrenticeResult receive null after
     * the toast and must handle it.
     */
    fun confirmOrder(baseUrl: String, orderId: String, remark: String) {
        viewModelScope.launch {
            val baseBean = HttpManager.getInstance().getServiceApi().postOrderRemark(
                baseUrl, orderId, remark, "50", null
            ).onInValid {
                ToastUtils.showShortFormatted(exception.message)
            }.getOrNull()
            invitePrenticeResult.postValue(baseBean)
        }
    }

    val anonymousStatusResult: MutableLiveData<BaseBean<Any>> = MutableLiveData()

    fun  followUser(realTimeUrl: String,userId :String) {
        viewModelScope.launch {
            // userId must parse as an Int; otherwise toInt throws inside this coroutine before any
            // request is made.
            val requestBean = HttpManager.getInstance().getServiceApi().fetchMsgExtern(realTimeUrl,userId.toInt(),
                getExternString(UserInfo.BuildSelf()))
                .onInValid {
                    exception.message?.let { it2 -> ToastUtils.showShortFormatted(it2) }
                }.getOrNull()
            anonymousStatusResult.postValue(requestBean)
        }

    }

    /**
     * Created on first access rather than with the view model.
     */
    val userImExtInfoLiveData : MutableLiveData<BaseBean<UserImExtInfo>> by lazy {
        MutableLiveData<BaseBean<UserImExtInfo>>()
    }

    fun getIMExt(realTimeUrl :String, imUserId:String){
        viewModelScope.launch {
            val userImExtInfo = HttpManager.getInstance().getServiceApi().fetchUserImExt(realTimeUrl, imUserId)
                .onInValid {

                }.getOrNull()
            // A failed result is posted as null with no toast.
            userImExtInfoLiveData.postValue(userImExtInfo)
        }
    }

    fun getAnonymousChatInfo(
        url: String,
        userId: Int
    ): Flow<AnonymousChatInfo?> {
        // Cold flow: each collector triggers a new request and gets one value, null on failure.
        return flow {
            HttpManager.getInstance().getServiceApi().fetchAnonymousChat(url,userId)
                .suspendOnSuccess {
                    emit(data.dataInfo)
                }.suspendOnFailure {
                    emit(null)
                }
        }

    }

    /**
     * If getServiceApi() returns null, the flow completes without emitting anything, not even
     * null.
     */
    fun getSayHelloFace(): Flow<List<CommentEmoticonResourceBean>?> = flow {
            HttpManager.getInstance().getServiceApi()?.getSayHelloEmoJi()?.suspendOnSuccess {
                emit(data.dataInfo)
            }?.suspendOnFailure {
                emit(null)
            }
        }



}

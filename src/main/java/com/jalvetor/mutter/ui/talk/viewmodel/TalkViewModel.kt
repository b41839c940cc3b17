package com.jalvetor.mutter.ui.talk.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.common.bean.UniversalConfirmV1
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.core.http.result.getOrNull
import com.jalvetor.mutter.core.http.result.onInValid
import com.jalvetor.mutter.core.http.result.suspendOnException
import com.jalvetor.mutter.core.http.result.suspendOnError
import com.jalvetor.mutter.core.http.result.suspendOnFailure
import com.jalvetor.mutter.core.http.result.suspendOnInValid
import com.jalvetor.mutter.core.http.result.suspendOnSuccess
import com.jalvetor.mutter.ui.home.bean.MasterApprenticeStateInfo
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class TalkViewModel : ViewModel() {

    val applyMasterResult =  MutableLiveData<BaseBean<*>>()

    // 提交订单完成请求，结果（失败时为 null）发布到 applyMasterResult
    fun completeOrder(url: String, orderid: String, remark: String) {
        viewModelScope.launch {
            applyMasterResult.postValue(
                HttpManager.getInstance().getMapApiService()
                    .postOrderRemark(url, orderid, remark, "50", null)
                    .onInValid {
                        // A toast is shown only for a non-null message.
                        exception.errorMessage?.let { ToastUtils.showShortFormatted(it) }
                    }
                    .getOrNull()
            )
        }
    }

    /**
     * 提交确认请求，以 (错误码, 错误信息) 的形式发出结果
     */
    fun chatConfirmV1Request(bean: UniversalConfirmV1.ConfirmV1Bean?, params: Map<String, Any?>): Flow<Pair<Int,String>> = flow {
        // These start at (0, "") and are changed only by the error, invalid and exception handlers
        // below; the suspendOnFailure block, chained after them, emits and toasts whatever values
        // they hold.
        var errorCode = 0
        var errorMessage = ""
        HttpManager.getInstance().getMapApiService()
            .postFieldMap(UrlUtils.getUrl(bean?.post_url.toString()), params)
            .suspendOnSuccess {
                // (0, "") marks success; no response data is passed on.
                emit(0 to "")
            }.suspendOnError {
                errorCode = -1
                // With errorCode -1 this builds "网络异常-1".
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
        HttpManager.getInstance().getMapApiService()
            .fetchMasterApprenticeState(orderid,type?.toString())
            .suspendOnSuccess {
                emit(data.dataInfo)
            }.suspendOnFailure {
                emit(null)
            }
    }
}

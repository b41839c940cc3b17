/*
 * Connects a PretendCpView to PretendCpService. Each public method starts one request with an
 * anonymous ApiObserver that reports success or failure to the view through eachView. It passes
 * back the caller's ids, type and bean so the view can match the outcome to the item that started
 * it. Failures to load pair info are the exception: they only show a toast.
 */
package com.jalvetor.mutter.presenter3

import com.jalvetor.mutter.presenter.BasePresenter
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.pretendcp.api.PretendCpService
import com.jalvetor.mutter.pretendcp.api.PretendCpView
import com.jalvetor.mutter.api.impl.PretendCpServiceImpl
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean
import com.jalvetor.mutter.ui.talk.bean.PretendCPInfoBean
import com.jalvetor.mutter.utils.ToastUtils

class PretendCpPresenter(view: PretendCpView) : BasePresenter<PretendCpView>(view) {
    /**
     * The default Kotlin lazy is synchronized, so one PretendCpServiceImpl is built on first
     * access and reused for every later call.
     */
    val service : PretendCpService by lazy {
        PretendCpServiceImpl()
    }

    fun sendReply(
        userId: String?,
        bean: CustomTalkHistoryBean,
        drawKey: String?,
        type: Int,
        value: Int,
        extern: String?,
        from: String?
    ) {
        // A null userId, drawKey, extern or from becomes "" here, because the service's sendReply
        // accepts only non-null strings.
        service.sendReply(
            userId ?: "",
            bean,
            drawKey ?: "",
            type,
            value,
            extern ?: "",
            from ?: "",
            object : ApiObserver<Any>() {
                override fun onSuccess(data: Any) {
                    eachView {
                        it.onReplySuccess(type, bean)
                    }
                }

                // Reply errors pass error.message, whereas invite and operate errors pass
                // error.extra.
                override fun onError(error: ApiException?) {
                    eachView {
                        it.onReplyError(error?.code, error?.message, bean)
                    }
                }
            })
    }

    fun loadPairInfo(toUserId: String?) {
        // toString on a null String? gives the text "null", so a null toUserId is requested as
        // "null" rather than "".
        service.fetchInfo(toUserId.toString(), object : ApiObserver<PretendCPInfoBean>() {
            override fun onSuccess(bean: PretendCPInfoBean) {
                eachView {
                    it.onInfoLoaded(bean)
                }
            }
            override fun onError(error: ApiException?) {
                // Views are not told about this failure; a null error or extra shows an empty
                // toast text.
                ToastUtils.showShortFormatted(error?.extra ?: "")
            }
        })
    }

    /**
     * The bean is never sent; it is only handed back in the view callbacks.
     */
    fun sendInvite(from : String,toUserId: String?, bean: CustomTalkHistoryBean?) {
        service.sendInvite(from,toUserId,object : ApiObserver<Any>(){
            override fun onError(error: ApiException?) {
                eachView { it.onInviteError(error?.code,error?.extra,toUserId,bean) }
            }

            override fun onSuccess(data: Any) {
                eachView { it.onInviteSuccess(toUserId,bean) }
            }

        })
    }

    fun sendOperate(userId: String?,foreignKey :String,operateType : Int,bean: CustomTalkHistoryBean?) {
        service.sendOperate(userId,foreignKey,operateType,object : ApiObserver<Any>(){
            override fun onError(error: ApiException?) {
                // A missing code becomes 0 because onOperateError takes a non-null Int.
                eachView { it.onOperateError(error?.code ?:0,error?.extra,userId,bean,operateType) }
            }

            override fun onSuccess(data: Any) {
                eachView { it.onOperateSuccess(userId,operateType,bean) }
            }

        })
    }
}

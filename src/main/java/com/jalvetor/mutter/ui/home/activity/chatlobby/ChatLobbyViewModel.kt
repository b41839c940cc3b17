/*
 * Turns the chat lobby repository calls into LiveData for the screen. Each method creates a fresh
 * MutableLiveData, subscribes the repository call through dataStreamFliter and returns that
 * LiveData; the value is set later by whichever callback fires. The error callbacks toast the
 * server message, or a fallback with the code, and may post a placeholder value. In every method
 * the error is also forwarded to the inherited error LiveData.
 */
package com.jalvetor.mutter.ui.home.activity.chatlobby

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.ui.home.activity.chatlobby.bean.ChatroomRedPackSendBean
import com.jalvetor.mutter.ui.home.bean.ChatRoomHomeInfo
import com.jalvetor.mutter.utils.ToastUtils

class ChatLobbyViewModel(application: Application) :
    BaseViewModel<ChatLobbyRepository>(application) {
    /**
     * Supplies the repository that the methods below call; ChatLobbyRepository holds no fields, so
     * a new instance is enough.
     */
    override fun getRepository(): ChatLobbyRepository {
        return ChatLobbyRepository()
    }

    //发红包
    fun sendRedPack(
        amount: Int,
        countDownSecond: Int,
        stoneCount: Int,
        extern: String
    ): MutableLiveData<ChatroomRedPackSendBean> {
        // A new LiveData per call means each observer sees only this request's result, so the
        // caller must observe the returned object.
        val data = MutableLiveData<ChatroomRedPackSendBean>()
        dataStreamFliter.subscribe(
            repository.sendRedPack(amount, countDownSecond, stoneCount, extern),
            { t ->
                if (t != null) {
                    data.value = t
                }
            },
            { error ->
                if (error is ResultException) {
                    // An error carrying code 0 is treated as success without a body: an empty
                    // ChatroomRedPackSendBean is posted so observers still proceed.
                    if (error.code == 0) {
                        data.value = ChatroomRedPackSendBean()
                    }
                    // The server message wins; only when it is null is a generic failure with the
                    // code shown, and code 0 shows nothing.
                    if (error.message != null) {
                        error.message?.let { ToastUtils.showShortFormatted(it) }
                    } else {
                        if (error.code != 0) {
                            ToastUtils.showShortFormatted("请求失败，code${error.code}")
                        }
                    }
                }
                // Reached for every failure, even when it is not a ResultException; such errors
                // get no toast and post nothing to data.
                this.error.setValue(error)
            })
        return data
    }

    //大厅信息
    fun getLobbyInfo(tag: Int): MutableLiveData<ChatRoomHomeInfo> {
        val data = MutableLiveData<ChatRoomHomeInfo>()
        dataStreamFliter.subscribe(
            repository.getLobbyInfo(tag),
            { t ->
                if (t != null) {
                    data.value = t
                } else {
                    // Unlike sendRedPack, a null success body still posts an empty
                    // ChatRoomHomeInfo, so the observer is notified either way.
                    data.value = ChatRoomHomeInfo()
                }
            },
            { error ->
                if (error is ResultException) {
                    if (error.code == 0) {
                        data.value = ChatRoomHomeInfo()
                    }
                    if (error.message != null) {
                        error.message?.let { ToastUtils.showShortFormatted(it) }
                    } else {
                        if (error.code != 0) {
                            ToastUtils.showShortFormatted("请求失败，code${error.code}")
                        }
                    }
                }
                this.error.setValue(error)
            })
        return data
    }

    //请求发言
    fun sendLobbyMessage(type: Int, content: String): MutableLiveData<Any> {
        val data = MutableLiveData<Any>()
        dataStreamFliter.subscribe(
            repository.sendLobbyMessage(type, content),
            { t ->
                if (t != null) {
                    data.value = t
                } else {
                    // Values in data: 1 means sent without a body (a null result or error code 0),
                    // 2 means error code 60003, and anything else is the server response.
                    data.value = 1
                }
            },
            { error ->
                if (error is ResultException) {
                    if (error.code == 0) {
                        data.value = 1
                    } else if (error.code == 60003) {
                        data.value = 2
                    }
                    if (error.message != null) {
                        error.message?.let { ToastUtils.showShortFormatted(it) }
                    } else {
                        if (error.code != 0) {
                            ToastUtils.showShortFormatted("请求失败，code${error.code}")
                        }
                    }
                }
                this.error.setValue(error)
            })
        return data
    }

}

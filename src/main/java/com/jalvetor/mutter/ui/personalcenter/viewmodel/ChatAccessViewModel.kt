/*
 * Sends one user-attribute update for the chat-access setting and reports progress as an Int
 * through chatAccess: 1 when the request starts, 2 on success, otherwise the error code. On
 * success the same value is also written into the cached session user so local state matches what
 * was sent.
 */
package com.jalvetor.mutter.ui.personalcenter.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.net.result.onInvalid as onInValid
import com.jalvetor.mutter.net.result.onSuccess
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChatAccessViewModel : ViewModel() {

    /**
     * 1 开始
     * 2 成功
     * else 失败
     */
    private val chatAccess = MutableLiveData<Int>()

    /**
     * 修改用户信息地址
     */
    private val url = UrlUtils.getHostUrl("user_update_attr")

    /**
     * 获取修改结果
     */
    fun getChatAccessState(): MutableLiveData<Int> {
        return chatAccess
    }

    /**
     * 修改用户信息
     * @param accessValue 聊天权限值
     */
    fun updateChatAccess(accessValue: Int) {
        chatAccess.postValue(1)
        // The request runs on the IO dispatcher, which is why every state change here uses
        // postValue rather than setValue.
        viewModelScope.launch(Dispatchers.IO) {
            val params = JsonObject().apply {
                addProperty("226", accessValue.toString())
            }
            HttpManager.getInstance().mapApiService.postUserAttr(url, params.toString()).onSuccess {
                val user = UserSessionManager.getInstance().getUser()
                user?.let {
                    it.userAcceptMessageState = accessValue
                    UserSessionManager.getInstance().setUser(it)
                }
                chatAccess.postValue(2)
            }.onInValid {
                // Error codes share this channel with 1 and 2, so observers treat any other value
                // as failure.
                chatAccess.postValue(exception.code)
            }
        }
    }
}

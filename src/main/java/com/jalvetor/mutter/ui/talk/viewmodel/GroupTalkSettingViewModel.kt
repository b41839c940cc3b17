/*
 * Sends one notice-state POST inside a cold flow that runs on the IO dispatcher and is exposed as
 * LiveData, so the request starts when that LiveData gets an active observer. Each response
 * outcome becomes a single BaseBean<Boolean> emission.
 */
package com.jalvetor.mutter.ui.talk.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnException
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GroupTalkSettingViewModel : ViewModel() {

    /**
     * 公会消息通知设置
     */
    fun clanGroupNotice(state: Int?): LiveData<BaseBean<Boolean>> {
        val url = UrlUtils.getHostUrl("clan_group_notice")
        return flow {
            // On success it emits true and ignores the response body.
            HttpManager.getInstance().mapApiService.postNoticeState(url, state).suspendOnSuccess {
                emit(ReturnInfo.success(true))
            }.suspendOnInValid {
                // An invalid result keeps the server's own code and message.
                emit(
                    ReturnInfo.error<Boolean>(
                        exception.code,
                        exception.retMsg
                    ) as BaseBean<Boolean>
                )
            }.suspendOnError {
                // Errors and thrown exceptions both emit the same -9 error, so observers cannot
                // tell them apart.
                emit(ReturnInfo.error<Boolean>(-9, "") as BaseBean<Boolean>)
            }.suspendOnException {
                emit(ReturnInfo.error<Boolean>(-9, "") as BaseBean<Boolean>)
            }
        }.flowOn(Dispatchers.IO).asLiveData()
    }
}

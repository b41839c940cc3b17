/*
 * Fetches a clan group's banner list and welcome text and exposes each as LiveData. Each getter
 * resolves a URL, then runs the request on the IO dispatcher, emitting dataInfo on success and
 * null on invalid, error or exception outcomes.
 */
package com.jalvetor.mutter.ui.talk.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnException
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.talk.bean.GroupBannerListInfo
import com.jalvetor.mutter.ui.talk.bean.GroupWelcomeBean
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GroupTalkViewModel: ViewModel() {

    /** 获取公会Banner图*/
    fun getGroupBanner(): LiveData<GroupBannerListInfo?> {
        // The URL is resolved once per call, outside the flow, rather than on each collection.
        val url = UrlUtils.getHostUrl("clan_group_banner")
        // Each call returns a fresh LiveData, so every invocation issues its own request once
        // observed.
        return  flow {
            HttpManager.getInstance().apiService.fetchGroupBanners(url).suspendOnSuccess {
                // data can be null, so observers may see null even on success.
                emit(data?.dataInfo)
            }.suspendOnInValid {
                emit(null)
            }.suspendOnError {
                emit(null)
            }.suspendOnException {
                emit(null)
            }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /** 公会欢迎语句 */
    fun getWelcomeStr(clanId:Int?,mode:Int): LiveData<GroupWelcomeBean?> {
        val url = UrlUtils.getHostUrl("clan_member_welcome_tip")
        return  flow {
            HttpManager.getInstance().apiService.fetchGroupWelcome(url,clanId, mode).suspendOnSuccess {
                emit(data?.dataInfo)
            }.suspendOnInValid {
                // Only this branch shows the server's message to the user; observers still receive
                // null.
                exception.message?.let { showToast(it) }
                emit(null)
            }.suspendOnError {
                emit(null)
            }.suspendOnException {
                emit(null)
            }
        }.flowOn(Dispatchers.IO).asLiveData()
    }
}

/*
 * Fetches the users with no intimacy for the current group's clanId from a network API on the IO
 * dispatcher and exposes the result as LiveData. The fetched list is also cached, so searchUsers
 * can filter it locally without another request. Until a fetch succeeds, the cache is null and
 * searches post null.
 */
package com.jalvetor.mutter.ui.personalcenter.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.manager.FriendManager
import com.jalvetor.mutter.ui.personalcenter.bean.NoIntimacyUserBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class NoIntimacyUserModel : ViewModel() {

    private var userList: List<NoIntimacyUserBean>? = null

    /**
     * Each call builds a new cold flow, and the request runs once the returned LiveData becomes
     * active. Observers receive the dataInfo list, or null on failure.
     */
    fun getUserList(): LiveData<List<NoIntimacyUserBean>?> = flow<List<NoIntimacyUserBean>?> {
        val groupInfo = FriendManager.getInstance().groupList
        // A missing group or clanId sends null as clanIdStr.
        val clanId = groupInfo?.clanId?.toString()
        val reqUrl = UrlUtils.getHostUrl("getFriendIntimacyInfo")
        HttpManager.getInstance().mapApiService
            .fetchNoIntimacyUsers(reqUrl = reqUrl, clanIdStr = clanId)
            .suspendOnSuccess {
                val result = data
                // Caches before emitting, so a search triggered by the emitted list already sees
                // it.
                setUserList(result?.dataInfo)
                emit(result?.dataInfo)
            }.suspendOnFailure {
                emit(null)
            }
    }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * Filters the cached list on the caller's thread and posts to a fresh LiveData. For example,
     * "ab" matches the nickname "xABy", while "123" matches only a surfing value of exactly 123.
     * An empty keyword matches every user with a non-null nickname.
     */
    fun searchUsers(nikeName: String?): MutableLiveData<List<NoIntimacyUserBean?>?> {
        val liveData = MutableLiveData<List<NoIntimacyUserBean?>?>()
        if (null != nikeName) {
            // 昵称包含关键字（忽略大小写）或号码完全匹配
            val searchList = userList?.filter {
                (it.nickName != null && it.nickName!!.lowercase().contains(nikeName.lowercase()))
                        || it.surfing?.toString() == nikeName
            }
            liveData.postValue(searchList)
        } else {
            liveData.postValue(null)
        }
        return liveData
    }

    fun setUserList(userList: List<NoIntimacyUserBean>?) {
        this.userList = userList
    }

}

/*
 * Loads a clan's member list from the network, caches it, and filters that cache by a search
 * string. filterMembers returns null until a getUserList request has succeeded and filled the
 * cache.
 */
package com.jalvetor.mutter.ui.talk.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.talk.bean.GroupMemberBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.util.Locale

/**
 * 描述 : 群聊@的人ViewModel
 */
class GroupTalkAtUserModel: ViewModel() {

    // 公会聊天室群成员列表
    private var memberList: List<GroupMemberBean?>? = null

    /**
     * Each call builds a new LiveData whose request runs on IO once it is observed. On success it
     * caches dataInfo and then emits it; on failure it emits null and keeps the old cache.
     */
    fun getUserList(clanId: String?): LiveData<List<GroupMemberBean?>?> {
        val HOST = UrlUtils.getHostUrl("clan_group_member")
        return flow<List<GroupMemberBean?>?> {
            val baseUserListCall = HttpManager.getInstance().mapApiService.fetchClanMembers(HOST, clanId)
            baseUserListCall.suspendOnSuccess {
                setMemberList(this.data?.dataInfo)
                emit(this.data?.dataInfo)
            }.suspendOnFailure {
                emit(null)
            }
        }
            .flowOn(Dispatchers.IO)
            .asLiveData()
    }

    fun filterMembers(filter: String?): MutableLiveData<List<GroupMemberBean?>?> {
        val result = MutableLiveData<List<GroupMemberBean?>?>()
        if (filter != null && memberList != null) {
            val filteredList = ArrayList<GroupMemberBean?>()
            for (member in memberList!!) {
                // Matches a case-insensitive substring of userName, or surfing exactly equal to
                // the filter. Filter "Ab" matches "cabin", while surfing 1234 matches only "1234".
                // An empty filter matches every member with a non-null userName.
                if (member!!.userName?.lowercase(Locale.ROOT)?.contains(filter.lowercase(Locale.ROOT)) == true
                    || member.surfing?.toString() == filter
                ) {
                    filteredList.add(member)
                }
            }
            // postValue delivers the list to observers asynchronously, not at return.
            result.postValue(filteredList)
        }else{
            // A null filter, or a cache that has not been filled, yields null rather than an empty
            // list.
            result.postValue(null)
        }
        return result
    }

    fun setMemberList(memberList: List<GroupMemberBean?>?) {
        this.memberList = memberList
    }
}

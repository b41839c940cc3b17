/*
 * Backs a contact-picking screen. It fetches paged contact lists from FriendApi, searches users
 * through RoomApi and sends clan invites, publishing each result through LiveData that the UI
 * observes. Call updateRecentKey before queryContacts or loadMoreContacts, because both send the
 * PrefStore value stored under recentKey. queryContacts posts page 1 to contacts and
 * loadMoreContacts posts later pages to moreContacts, and failures post null.
 */
package com.jalvetor.mutter.ui.dynamic.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.network.api.FriendApi
import com.jalvetor.mutter.network.api.RoomApi
import com.jalvetor.mutter.ui.dynamic.bean.AtUserListBean
import com.jalvetor.mutter.ui.home.bean.RoomsInfo
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.utils.PrefStore
import com.jalvetor.mutter.utils.ToastUtils
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MarkupContactsViewModel : ViewModel() {

    private val contactsData = MutableLiveData<AtUserListBean>()
    val contacts: LiveData<AtUserListBean>
        get() = contactsData
    val moreContacts = MutableLiveData<AtUserListBean>()
    val userInfoList = MutableLiveData<List<UserInfo>>()

    val inviteResult = MutableLiveData<Any>()

    /**
     * Page of the contact list. Only queryContacts resets it to 1; each loadMoreContacts call
     * moves it one page further, and a failed call moves it back.
     */
    private var pageIndex = 1

    /**
     * Empty until updateRecentKey runs. It holds the PrefStore key, not the stored value.
     */
    private var recentKey = ""

    fun getRecentKey() = recentKey

    /**
     * Returns the string PrefStore holds under recentKey, which is sent with each contact-list
     * request.
     */
    private fun encodeRecentKey():String{
        return PrefStore.getString(recentKey)
    }

    /**
     * On failure, shows the server's extra text if present and a fixed message otherwise. On
     * success, posts an empty string, so observers should react to the emission rather than its
     * value.
     */
    fun clanInvite(clanId: String, targetId: String, isVirtual: String){
        viewModelScope.launch {
            FriendApi.handleClanInvite(clanId, targetId, isVirtual, object :
                ApiObserver<Any?>() {
                override fun onError(error: ApiException?) {
                    if(error?.extra != null){
                        ToastUtils.showShortFormatted(error.extra)
                    }else{
                        ToastUtils.showShortFormatted("邀请失败")
                    }
                }

                override fun onSuccess(t: Any?) {
                    inviteResult.postValue("")
                }

            })
        }
    }

    fun updateRecentKey(fromType: String){
        // Appends a suffix to the current uid, so each user and each fromType group gets its own
        // key. For example, uid 42 with "from_type_clan" gives "42CLAN_INVITE_USER_RECENTLY"; any
        // unknown type falls to the AT suffix.
        recentKey = when (fromType) {
            "from_type_give" -> UserSessionManager.getInstance().getUid().toString() + "USER_RECENTLY_GIVE"
            "from_type_clan" -> UserSessionManager.getInstance().getUid().toString() + "CLAN_INVITE_USER_RECENTLY"
            else -> UserSessionManager.getInstance().getUid().toString() +  "AT_USER_RECENTLY"
        }
    }

    fun loadMoreContacts(fromType: String){

        // Only "from_type_give" sends "shop" as the first request argument; every other type sends
        // an empty string.
        val shopNew = if(fromType == "from_type_give"){
            "shop"
        }else{
            ""
        }
        // The page advances before the request and is rolled back when the call fails.
        pageIndex++
        viewModelScope.launch {
            FriendApi.getAtUserList(shopNew, pageIndex ,encodeRecentKey(), object: ApiObserver<AtUserListBean?>(){
                override fun onSuccess(bean: AtUserListBean?) {
                    moreContacts.postValue(bean)
                }

                override fun onError(error: ApiException?) {
                    // Undoing the increment makes the next call request this same page again.
                    pageIndex--
                    moreContacts.postValue(null)
                }

            })
        }
    }

    fun queryContacts(fromType: String){
        val shopNew = if(fromType == "from_type_give"){
            "shop"
        }else{
            ""
        }
        // After this reset, the next loadMoreContacts requests page 2.
        pageIndex = 1;
        viewModelScope.launch {
            FriendApi.getAtUserList(shopNew, pageIndex ,encodeRecentKey(), object: ApiObserver<AtUserListBean?>(){
                override fun onSuccess(bean: AtUserListBean?) {
                    contactsData.postValue(bean)
                }

                override fun onError(error: ApiException?) {
                    contactsData.postValue(null)
                }

            })
        }

    }

    fun searchUser(content: String) {
        viewModelScope.launch {
            // Requests only page 1 of results, and posts their userInfos, or null if the call
            // fails or the info is null.
            RoomApi.searchRooms(content, 1 ,object: ApiObserver<RoomsInfo?>(){
                override fun onError(error: ApiException?) {
                    userInfoList.postValue(null)
                }

                override fun onSuccess(info: RoomsInfo?) {
                    userInfoList.postValue(info?.userInfos)
                }

            })
        }
    }

    override fun onCleared() {
        // Cancels any coroutines still running from the calls above.
        viewModelScope.cancel()
    }
}

/*
 * Serves paged lists of users and follow actions. Each load method writes a page number into a
 * private trigger LiveData. switchMap turns that number into a repository Flow, exposed as
 * LiveData, while a matching state LiveData moves through Pending, Ok or Failed. Follow and
 * unfollow calls run in viewModelScope and report back through Triples keyed by user id.
 */
package com.jalvetor.mutter.ui.personalcenter.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.ui.personalcenter.bean.FocusTargetInfo
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class FocusViewModel : ViewModel() {

    /**
     * Passed as the first argument to getFocusInfo and getFansInfo, next to the trigger page;
     * getFriendInfo does not receive it.
     */
    var page = 0
    var isRefreshing = false

    private val pageTrigger = MutableLiveData<Int>()

    val listState = MutableLiveData<PackageStatus>()

    private val followingPageTrigger = MutableLiveData<Int>()
    val followingState = MutableLiveData<PackageStatus>()

    private val fansPageTrigger = MutableLiveData<Int>()
    val fansState = MutableLiveData<PackageStatus>()

    /**
     * Each Triple holds the user id and a success flag; on failure the third item is the message,
     * or a BaseBean from ReturnInfo.error, and on success it is null.
     */
    val followResult = MutableLiveData<Triple<Int, Boolean, String?>>()
    val cancelFollowResult = MutableLiveData<Triple<Int, Boolean, BaseBean<String>?>>()

    val cancelFriendResult = MutableLiveData<Triple<Int, Boolean, BaseBean<String>?>>()

    private val repository = FocusRepository()

    fun loadListPage(targetPage:Int) {
        // Ignores the request while a list load is pending, so repeated calls do not stack loads;
        // the following and fans loaders have no such check.
        if (listState.value != PackageStatus.PackageStatusPending) {
            pageTrigger.value = targetPage
        }
    }

    /**
     * The switchMap body runs only while listData has an active observer, and each new trigger
     * value replaces the previous source, so listState becomes Pending on the switch and then Ok
     * or Failed through the callbacks.
     */
    val listData : LiveData<List<FocusTargetInfo>> = pageTrigger.switchMap { page ->
        listState.postValue(PackageStatus.PackageStatusPending)
        repository.getFocusInfo(this@FocusViewModel.page, page, { listState.postValue(PackageStatus.PackageStatusOk) }, { listState.postValue(PackageStatus.PackageStatusFailed)}).asLiveData()
    }

    fun loadFollowingPage(targetPage:Int) { followingPageTrigger.value = targetPage }

    val followingData = followingPageTrigger.switchMap { page ->
        followingState.postValue(PackageStatus.PackageStatusPending)
        repository.getFriendInfo(page, { followingState.postValue(PackageStatus.PackageStatusOk) }, { followingState.postValue(PackageStatus.PackageStatusFailed) }).asLiveData()
    }

    fun loadFansPage(targetPage:Int) { fansPageTrigger.value = targetPage }

    val fansData : LiveData<List<FocusTargetInfo>> = fansPageTrigger.switchMap { page ->
        fansState.postValue(PackageStatus.PackageStatusPending)
        repository.getFansInfo(this@FocusViewModel.page, page, { fansState.postValue(PackageStatus.PackageStatusOk) }, { fansState.postValue(PackageStatus.PackageStatusFailed) }).asLiveData()
    }

    fun cancelFiendUser(userId: Int){
        viewModelScope.launch {
            // Calls the repository's cancelFollowUser but posts into cancelFriendResult; collect()
            // only drives the Flow, since results arrive through the callbacks.
            repository.cancelFollowUser(userId, {cancelFriendResult.postValue(Triple(userId, true, null))}, {code, msg -> cancelFriendResult.postValue(Triple(userId, false, ReturnInfo.error(code,msg)))}).collect()
        }
    }

    fun cancelFollowUser(userId:Int){
        viewModelScope.launch {
            repository.cancelFollowUser(userId, {cancelFollowResult.postValue(Triple(userId, true, null))}, {code, msg -> cancelFollowResult.postValue(Triple(userId, false, ReturnInfo.error(code,msg)))}).collect()
        }
    }

    fun followUser(userId:Int) {
        viewModelScope.launch {
            repository.followUser(userId, { followResult.postValue(Triple(userId, true, null)) }, { msg -> followResult.postValue(Triple(userId, false, msg)) }).collect()
        }
    }
}

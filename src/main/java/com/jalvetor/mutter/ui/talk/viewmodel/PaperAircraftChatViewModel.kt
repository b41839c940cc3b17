/*
 * Loads a paged list of paper-aircraft chat entries from the server and exposes it together with a
 * load status. Setting a page through loadPage triggers switchMap, which starts a network flow on
 * the IO dispatcher. The flow reports its outcome through callbacks that update the shared status
 * LiveData.
 */
package com.jalvetor.mutter.ui.talk.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.personalcenter.viewmodel.PackageStatus
import com.jalvetor.mutter.ui.talk.bean.PaperAircraftDataChatListBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class PaperAircraftChatViewModel : ViewModel() {
    private val pageLiveData = MutableLiveData<Int>()
    private val stateLiveData = MutableLiveData<PackageStatus>(PackageStatus.PackageStatusOk)
    private val chatListLiveData = pageLiveData.switchMap { page ->
        stateLiveData.postValue(PackageStatus.PackageStatusFailed)
        paperAircraftChatList(page,{
            stateLiveData.postValue(PackageStatus.PackageStatusPending)
        },{
            stateLiveData.postValue(PackageStatus.PackageStatusInvalid)
        }).asLiveData()
    }

    val chatList: LiveData<List<PaperAircraftDataChatListBean>> = chatListLiveData
    val loadState: MutableLiveData<PackageStatus> = stateLiveData
    /**
     * Requests 10 entries per page and emits one list per request. onReqLoading runs after a
     * successful emit, and onError runs on failure.
     */
    private fun paperAircraftChatList( page: Int,onReqLoading: () -> Unit, onError: () -> Unit): Flow<List<PaperAircraftDataChatListBean>> {
        return flow {
               val result = HttpManager.getInstance().mapApiService.fetchPaperAircraftChat(UrlUtils.getUrl("user_drift_list") ,page,10)
                result.suspendOnSuccess {
                    // A total of zero or less yields an empty list even when dataList is present.
                    // A null dataList also becomes an empty list.
                    if(data.dataInfo.total>0){
                        emit(data.dataInfo.dataList ?: arrayListOf())
                    }else{
                        emit(arrayListOf())
                    }
                    onReqLoading.invoke()
                }.onFailure {
                    onError.invoke()
                }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Only a change of page starts a new load. While the state is PackageStatusFailed the call is
     * dropped, so the caller must retry after loadState changes.
     */
    fun loadPage(page: Int) {
        if (stateLiveData.value != PackageStatus.PackageStatusFailed){
            pageLiveData.value = page
        }
    }

    companion object
}

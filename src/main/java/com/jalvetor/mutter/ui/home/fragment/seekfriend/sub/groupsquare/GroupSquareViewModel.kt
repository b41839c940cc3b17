package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.ClanListBean
import com.jalvetor.mutter.utils.ToastUtils

class GroupSquareViewModel(application: Application) : BaseViewModel<GroupSquareRepository>(application) {

    override fun getRepository(): GroupSquareRepository = GroupSquareRepository()

    /**
     * Each call creates a new LiveData, so observe the returned instance. It receives a
     * ClanListBean on success, an empty string when the result code is 0, or the Throwable of any
     * other failure.
     */
    fun fetchClanList(listIndex: Int, pageSize: Int, rankType: Int): MutableLiveData<Any> {
        val info = MutableLiveData<Any>()
        dataStreamFliter.filter(
            repository.fetchClanList(listIndex, pageSize, rankType),
            { postClanList(info, it) },
            { handleClanListError(info, this, it) },
        )
        return info
    }

    /**
     * Works like fetchClanList, but the success payload is untyped.
     */
    fun fetchClanMembers(clanId: Int, requestType: Int): MutableLiveData<Any> {
        val info = MutableLiveData<Any>()
        dataStreamFliter.filter(
            repository.fetchClanMembers(clanId, requestType),
            { postClanMembers(info, it) },
            { handleClanMembersError(info, this, it) },
        )
        return info
    }

    private fun postClanList(info: MutableLiveData<Any>, bean: ClanListBean) {
        // Assigning value instead of posting requires this callback to run on the main thread.
        info.value = bean
    }

    private fun handleClanListError(
        info: MutableLiveData<Any>,
        groupSquareViewModel: GroupSquareViewModel,
        it: Throwable
    ) {
        // error is set for every failure, even after the empty value is posted. Any other failure
        // posts the Throwable itself, so the caller still hears that the request ended.
        if (it is ResultException) {
            // A result code of 0 posts an empty value instead of showing a message
            if (it.code == 0) {
                info.value = ""
            } else {
                // A null or empty message shows no toast.
                if (!it.message.isNullOrEmpty()) {
                    ToastUtils.showShortFormatted(it.message.toString())
                }
                info.value = it
            }
        } else {
            info.value = it
        }
        groupSquareViewModel.error.value = it
    }

    private fun postClanMembers(info: MutableLiveData<Any>, bean: Any) {
        info.value = bean
    }

    private fun handleClanMembersError(
        info: MutableLiveData<Any>,
        groupSquareViewModel: GroupSquareViewModel,
        it: Throwable
    ) {
        if (it is ResultException) {
            // A result code of 0 posts an empty value instead of showing a message
            if (it.code == 0) {
                info.value = ""
            } else {
                if (!it.message.isNullOrEmpty()) {
                    ToastUtils.showShortFormatted(it.message.toString())
                }
            }
        }
        groupSquareViewModel.error.value = it
    }
}

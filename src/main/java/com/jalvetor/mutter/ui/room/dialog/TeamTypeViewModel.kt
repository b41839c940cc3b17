/*
 * Fetches the team option lists for a tag id and delivers them on a fresh LiveData per call.
 * Non-empty results are posted, and errors go only to the inherited error LiveData.
 */
package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.ui.room.bean.TeamTypeBean
import com.jalvetor.mutter.utils.ToastUtils

class TeamTypeViewModel(application: Application) :
    BaseViewModel<TeamTypeRepository>(application) {

    override fun getRepository(): TeamTypeRepository {
        return TeamTypeRepository()
    }

    fun loadTypes(tagId: Int): MutableLiveData<List<TeamTypeBean>> {
        val info: MutableLiveData<List<TeamTypeBean>> = MutableLiveData()
        dataStreamFliter.subscribe(repository.getTeamType(tagId), { list ->
            postTypeList(list, info)
        }, { throwable ->
            onTypeError(throwable)
        })
        return info
    }

    /**
     * A null or empty list posts nothing, so observers never see an empty list. TeamTypeDialog's
     * index 0 access relies on this.
     */
    private fun postTypeList(list: List<TeamTypeBean>?, info: MutableLiveData<List<TeamTypeBean>>) {
        if (list != null && list.size > 0) {
            info.value = list
        }
    }

    /**
     * Unlike the team list loaders, this posts nothing to the caller's LiveData on error. Every
     * ResultException shows a toast, whatever its code.
     */
    private fun onTypeError(throwable: Throwable) {
        if (throwable is ResultException) {
            ToastUtils.showShortText("${throwable.message}")
        }
        error.value = throwable
    }
}

/*
 * Submits a team-creation request through TeamCreateRepository and reports the outcome on a fresh
 * LiveData for each call. On success it posts the result, or an empty string when the result is
 * null. A ResultException with code 0 also posts an empty string, and other ResultException codes
 * show a toast instead. Every failure is also set on the shared error LiveData.
 */
package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.utils.ToastUtils

class CreatTeamViewModel(application: Application) :
    BaseViewModel<TeamCreateRepository>(application) {

    /**
     * 创建团队
     */
    fun createTeam(typeCode: Int, levelCode: Int, teamType: String, teamLevel: String, teamTag: String, teamDesc: String): MutableLiveData<Any> {
        val data = MutableLiveData<Any>()
        dataStreamFliter.subscribe(
            repository.createTeam(typeCode, levelCode, teamType, teamLevel, teamTag, teamDesc),
            { postResult(data, it) },
            { postError(data, this, it) }
        )
        return data
    }

    private fun postResult(info: MutableLiveData<Any>, result: Any?) {
        if (result != null){
            info.value = result
        }else{
            info.value = ""
        }
    }

    private fun postError(info: MutableLiveData<Any>, model: CreatTeamViewModel, e: Throwable) {
        if (e is ResultException) {
            if (e.code == 0){
                info.value = ""
            }else{
                ToastUtils.showShortFormatted(e.message.toString())
            }
        }
        model.error.value = e
    }

    override fun getRepository(): TeamCreateRepository {
        return TeamCreateRepository()
    }
}

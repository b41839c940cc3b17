/*
 * Loads team data through TeamRepository and delivers each result on its own LiveData. Every
 * public loader creates a fresh MutableLiveData, subscribes the repository stream through the
 * inherited dataStreamFliter, and returns that LiveData at once, so callers must observe the
 * returned instance. The success handlers turn null payloads into empty values. The error handlers
 * post an empty value only for a ResultException with code 0. All of them also push the throwable
 * to the inherited error LiveData.
 */
package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.ui.room.bean.TeamInfo
import com.jalvetor.mutter.ui.room.bean.TeamListBean
import com.jalvetor.mutter.utils.ToastUtils

class TeamListViewModel(application: Application) :
    BaseViewModel<TeamRepository>(application) {

    override fun getRepository(): TeamRepository {
        return TeamRepository()
    }

    /**
     * The two arguments go to repository.disbandTeam in the same order. The result reaches the
     * returned LiveData only through postResult or onError.
     */
    fun loadTeamList(voiceRoomId: Int, pageNum: Int): MutableLiveData<Any> {
        val info: MutableLiveData<Any> = MutableLiveData()
        dataStreamFliter.subscribe(repository.disbandTeam(voiceRoomId, pageNum), { o ->
            postResult(o, info)
        }, { throwable ->
            onError(throwable, info)
        })
        return info
    }

    /**
     * A null payload is posted as "" so the observer still gets called. For example, o = null
     * makes info.value equal "".
     */
    private fun postResult(o: Any?, info: MutableLiveData<Any>) {
        if (o != null) {
            info.value = o
        } else {
            info.value = ""
        }
    }

    /**
     * A ResultException with code 0 is treated as an empty success and posts "". Any other code
     * shows its message as a toast and leaves info unset. Other throwables never touch info. error
     * is set in every branch, including code 0.
     */
    private fun onError(throwable: Throwable, info: MutableLiveData<Any>) {
        if (throwable is ResultException) {
            if (throwable.code == 0) {
                info.value = ""
            } else {
                ToastUtils.showShortText("${throwable.message}")
            }
        }
        error.value = throwable
    }

    /**
     * This is wired the same way as loadTeamList, but over repository.exitTeam, with postResult2
     * and onError2 handling the result identically.
     */
    fun loadTeamDetails(voiceRoomId: Int, pageNum: Int): MutableLiveData<Any> {
        val info: MutableLiveData<Any> = MutableLiveData()
        dataStreamFliter.subscribe(repository.exitTeam(voiceRoomId, pageNum), { o ->
            postResult2(o, info)
        }, { throwable ->
            onError2(throwable, info)
        })
        return info
    }

    private fun postResult2(o: Any?, info: MutableLiveData<Any>) {
        if (o != null) {
            info.value = o
        } else {
            info.value = ""
        }
    }

    private fun onError2(throwable: Throwable, info: MutableLiveData<Any>) {
        if (throwable is ResultException) {
            if (throwable.code == 0) {
                info.value = ""
            } else {
                ToastUtils.showShortText("${throwable.message}")
            }
        }
        error.value = throwable
    }

    /**
     * teamId is passed straight to repository.getTeamList. The subscribe callback receives a
     * TeamListBean, which is narrowed to its teamList here.
     */
    fun loadTeamInfo(teamId: Int): MutableLiveData<List<TeamInfo>> {
        val info: MutableLiveData<List<TeamInfo>> = MutableLiveData()
        dataStreamFliter.subscribe(repository.getTeamList(teamId), { list ->
            postTeamList(list, info)
        }, { throwable ->
            onTeamListError(throwable, info)
        })
        return info
    }

    /**
     * A null bean or a null teamList both post an empty list, so observers never receive null from
     * the success path.
     */
    private fun postTeamList(list: TeamListBean?, info: MutableLiveData<List<TeamInfo>>) {
        if (list != null && list.teamList != null) {
            info.value = list.teamList
        } else {
            info.value = arrayListOf()
        }
    }

    /**
     * This handles errors as onError does, but posts an empty list instead of "" for code 0.
     */
    private fun onTeamListError(throwable: Throwable, info: MutableLiveData<List<TeamInfo>>) {
        if (throwable is ResultException) {
            if (throwable.code == 0) {
                info.value = arrayListOf()
            } else {
                ToastUtils.showShortText("${throwable.message}")
            }
        }
        error.value = throwable
    }

    /**
     * The same pattern runs over repository.joinTeam, with postResult3 and onError3.
     */
    fun loadTeamRecords(teamId: Int, page: Int): MutableLiveData<Any> {
        val info: MutableLiveData<Any> = MutableLiveData()
        dataStreamFliter.subscribe(repository.joinTeam(teamId, page), { o ->
            postResult3(o, info)
        }, { throwable ->
            onError3(throwable, info)
        })
        return info
    }

    private fun postResult3(o: Any?, info: MutableLiveData<Any>) {
        if (o != null) {
            info.value = o
        } else {
            info.value = ""
        }
    }

    private fun onError3(throwable: Throwable, info: MutableLiveData<Any>) {
        if (throwable is ResultException) {
            if (throwable.code == 0) {
                info.value = ""
            } else {
                ToastUtils.showShortText("${throwable.message}")
            }
        }
        error.value = throwable
    }
}

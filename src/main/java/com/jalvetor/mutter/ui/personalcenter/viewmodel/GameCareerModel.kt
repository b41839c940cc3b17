/*
 * Wraps three backend requests for a user's game career screen and its team relations. The
 * relation fetch and the relation delete each build a new flow on the IO dispatcher and return it
 * as LiveData, so the request runs once that LiveData is observed, and each call makes its own
 * request. The career fetch instead launches in viewModelScope and posts into the shared
 * gameCareerInfo field. Failures come back as null or as an error BaseBean, not as thrown
 * exceptions.
 */
package com.jalvetor.mutter.ui.personalcenter.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.net.result.onSuccess
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnException
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.personalcenter.bean.ConstraintRelationBean
import com.jalvetor.mutter.ui.personalcenter.bean.GameCareerInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class GameCareerModel : ViewModel() {

    /*游戏生涯*/
    val gameCareerInfo = MutableLiveData<GameCareerInfo>()

    /*绘勾组队关系列表*/
    fun getConstraintRelationListInfo(userID : String): LiveData<BaseBean<List<ConstraintRelationBean>>?> {
        val url = UrlUtils.getHostUrl("user_heartbeat_relation")
        return flow<BaseBean<List<ConstraintRelationBean>>?> {
            val result = HttpManager.getInstance().mapApiService.fetchConstraintRelations(url, userID)
            result.suspendOnSuccess {
                emit(ReturnInfo.success(data?.dataInfo))
            }.suspendOnFailure {
                // Every failure gives null, so callers cannot tell a server rejection from a
                // network error.
                emit(null)
            }
        }.flowOn(Dispatchers.IO)
            .asLiveData()
    }

    /*删除组队*/
    fun deleteConstraintRelationListInfo(relationID: String): LiveData<BaseBean<Any>?> {
        val url = UrlUtils.getHostUrl("remove_heartbeat_relation")
        return flow<BaseBean<Any>?> {
            val result = HttpManager.getInstance().mapApiService.postDrawConstraints(url, relationID)
            result.suspendOnSuccess {
                emit(ReturnInfo.success(data?.dataInfo))
            }.suspendOnInValid {
                // A server rejection keeps its own code and message, while transport errors and
                // exceptions below both map to code -9 with the same retry message.
                emit(ReturnInfo.error(exception.code, exception.retMsg))
            }.suspendOnError {
                emit(ReturnInfo.error(-9, "网络有点问题，请再试一下"))
            }.suspendOnException {
                emit(ReturnInfo.error(-9, "网络有点问题，请再试一下"))
            }
        }.flowOn(Dispatchers.IO)
            .asLiveData()
    }

    /*游戏生涯*/
    fun getGameCareerListInfo(userID : String) {
        viewModelScope.launch(Dispatchers.IO) {
            val url = UrlUtils.getHostUrl("game_career_user_info")
            HttpManager.getInstance().mapApiService.fetchGameCareer(url, userID)
                .onSuccess {
                    // postValue is needed because this runs on an IO thread; if calls overlap, the
                    // last value posted wins.
                    gameCareerInfo.postValue(data.dataInfo)
                }.onFailure {
                    gameCareerInfo.postValue(null)
                }
        }
    }
}

/*
 * Wraps four server calls for the pretend-CP screen, each as a flow run on the IO dispatcher and
 * exposed as LiveData. Each call to a method builds a new LiveData, and its request starts only
 * once that LiveData is observed. Three methods show the server's message as a toast on an invalid
 * result, while matchAnonUser passes the code and message back instead.
 */
package com.jalvetor.mutter.ui.home.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.home.bean.AnonMatchConfigInfo
import com.jalvetor.mutter.ui.home.bean.AnonMatchUserInfo
import com.jalvetor.mutter.ui.home.bean.PretendCPTaskInfo
import com.jalvetor.mutter.utils.showToast
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class PretendCPViewModel : ViewModel() {

    /**
     * Emits the parsed body on success and null on an invalid result, so observers must check for
     * null. If neither branch runs, nothing is emitted.
     */
    fun getPretendCPConfigInfo() = flow<BaseBean<AnonMatchConfigInfo>?> {
        HttpManager.getInstance().apiService.fetchAnonMatchConfig(UrlUtils.getUrl("anon_social_user_info"))
            .suspendOnSuccess {
                emit(data)
            }.suspendOnInValid {
                exception.retMsg?.let { showToast(it) }
                emit(null)
            }
    }.flowOn(Dispatchers.IO).asLiveData()
    fun getPretendCPListInfo() = flow<BaseBean<ArrayList<PretendCPTaskInfo>>?> {
        HttpManager.getInstance().apiService.fetchPretendCpTasks(UrlUtils.getUrl("pretend_cp_list"))
            .suspendOnSuccess {
                emit(data)
            }.suspendOnInValid {
                exception.retMsg?.let { showToast(it) }
                emit(null)
            }
    }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * Rewraps dataInfo through ReturnInfo, so an invalid result still reaches the observer as an
     * error bean with its code and message, without a toast.
     */
    fun matchAnonUser(type: Int) = flow<BaseBean<AnonMatchUserInfo>> {
        HttpManager.getInstance().apiService.postAnonMatchPay(UrlUtils.getUrl("anon_social_user_match"),type)
            .suspendOnSuccess {
                emit(ReturnInfo.success(data.dataInfo))
            }.suspendOnInValid {
                emit(ReturnInfo.error(exception.code,exception.retMsg))
            }
    }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * Emits true on success, or false after toasting any server message.
     */
    fun updatePretendCPConfig(categoryId: Int, contentId: Int) = flow<Boolean> {
        HttpManager.getInstance().apiService.postMatchSettings(UrlUtils.getUrl("anon_social_preference_config"),categoryId,contentId)
            .suspendOnSuccess {
                emit(true)
            }.suspendOnInValid {
                exception.retMsg?.let { showToast(it) }
                emit(false)
            }
    }.flowOn(Dispatchers.IO).asLiveData()
}

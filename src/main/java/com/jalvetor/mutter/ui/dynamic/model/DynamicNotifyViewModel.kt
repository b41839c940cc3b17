/*
 * Drives the dynamic notification screens. It keeps two separate list channels, primary and
 * secondary. Each request method posts a parameter object, and switchMap turns that object into a
 * repository call whose result is exposed as LiveData, replacing the previous source. The follow
 * and one-click message calls each build a cold flow that runs on the IO dispatcher. That flow
 * maps the network result's success, invalid, error or exception outcome to one emitted value.
 * Marking items read is passed straight to the repository.
 */
package com.jalvetor.mutter.ui.dynamic.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnException
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.network.api.RoomApiRequests
import com.jalvetor.mutter.ui.dynamic.bean.DynamicNotifyGroupInfo
import com.jalvetor.mutter.ui.dynamic.bean.DynamicNotifyParameterInfo
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.utils.showToast
import kotlin.Pair as ResultPair
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class DynamicNotifyViewModel : ViewModel() {

    private val mRepository = DynamicNotifyRepository()


    private val primaryParams = MutableLiveData<DynamicNotifyParameterInfo>()
    /**
     * Nothing is fetched until primaryParams gets a value and primaryResult has an active
     * observer; each new params value starts a fresh repository flow.
     */
    val primaryResult: LiveData<ResultPair<Boolean, DynamicNotifyGroupInfo?>> =
        primaryParams.switchMap { params ->
            mRepository.getDynamicNotifyListInfo(params.page, params.size, params.type).asLiveData()
        }

    /**
     * A second channel lets another list load at the same time without cancelling the primary one.
     */
    private val secondaryParams = MutableLiveData<DynamicNotifyParameterInfo>()
    val secondaryResult: LiveData<ResultPair<Boolean, DynamicNotifyGroupInfo?>> =
        secondaryParams.switchMap { params ->
            mRepository.getDynamicNotifyListInfo(params.page, params.size, params.type).asLiveData()
        }

    /**
     * 关注
     */
    fun followUser(uid: String?): LiveData<BaseBean<Any>> {
        val url = UrlUtils.getHostUrl("follow_apply_add")
        return flow<BaseBean<Any>> {
            // A null uid is sent as null, while a non-numeric uid string throws from toInt inside
            // the flow.
            HttpManager.getInstance().mapApiService.fetchMsgExtern(
                url,
                uid?.toInt(),
                RoomApiRequests.getExternString(UserInfo.BuildSelf())
            )
                .suspendOnSuccess {
                    emit(data)
                }
                .suspendOnInValid {
                    // Only invalid responses keep the server's code and message; errors and
                    // exceptions both collapse to code -9 with an empty message.
                    emit(ReturnInfo.error(exception.code, exception.retMsg))
                }
                .suspendOnError {
                    emit(ReturnInfo.error(-9,""))
                }
                .suspendOnException {
                    emit(ReturnInfo.error(-9,""))
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * 发送一个信息
     */
    fun setChat(
        uid: Int?,
        fType: Int?,
        odotype: String?,
        oddictionaryId: String?
    ): LiveData<Boolean> {
        val url = UrlUtils.getHostUrl("oneClickPrivateMsg")
        return flow<Boolean> {
            HttpManager.getInstance().mapApiService.postMessageEdit(
                url,
                uid,
                fType,
                odotype,
                oddictionaryId
            )
                .suspendOnSuccess {
                    emit(true)
                }
                .suspendOnInValid {
                    // Only the invalid branch shows the server message to the user; the other
                    // failures emit false silently.
                    exception.retMsg?.let { showToast(it) }
                    emit(false)
                }
                .suspendOnError {
                    emit(false)
                }
                .suspendOnException {
                    emit(false)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }


     fun requestPrimary(type:Int, page: Int, size: Int)  {
        val params = DynamicNotifyParameterInfo()
        params.type = type
        params.page = page
        params.size = size
        // Uses setValue, so the call must be made on the main thread; a new params object is built
        // on each call, so repeated identical arguments still trigger a reload.
        primaryParams.value = params
    }

     fun requestSecondary(type:Int, page: Int, size: Int)  {
        val params = DynamicNotifyParameterInfo()
        params.type = type
        params.page = page
        params.size = size
        secondaryParams.value = params
    }

    /**
     * 已读消息
     */
    fun loadNotifyList(
        contentNotice: Int,
        page: Int
    ): LiveData<BaseBean<Any>> {
        // Returns the repository's LiveData as is; the call reports read state for contentNotice
        // and page.
        return mRepository.reportDynamicNotifyItemReadState(contentNotice,page)
    }

}

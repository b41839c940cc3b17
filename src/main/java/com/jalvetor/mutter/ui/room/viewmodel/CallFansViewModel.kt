/*
 * Sends the call-fans join request for a room and reports the outcome through callFansLiveData. On
 * success it stores the returned bean and the current time in SpHelper, then posts a success
 * wrapper. On error it posts the exception's code and extra.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.manage.bean.CallFansBean
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.network.api.ServiceApi
import com.jalvetor.mutter.utils.SpHelper

class CallFansViewModel : ViewModel() {
    // 召唤粉丝请求结果
    val callFansLiveData : MutableLiveData<BaseBean<CallFansBean>> = MutableLiveData()

    fun requestCallFans(roomId: Int, owner: String){
        ServiceApi.joinCallFansRoom(roomId, owner, object : ApiObserver<CallFansBean>(){
            override fun onSuccess(callFansBean: CallFansBean?) {
                //存储天级别的召唤粉丝信息
                SpHelper.getInstance().putObject("CALL_FANS_CONFIG", callFansBean)
                // The stored value is in epoch milliseconds.
                SpHelper.getInstance().putLong("DAY_JOIN_ROOM_CALL_FANS_SHOW_STATE_HAS", System.currentTimeMillis())
                callFansLiveData.postValue(ReturnInfo.success(callFansBean))
            }

            override fun onError(e: ApiException?) {
                // If the exception is null, nothing is posted and observers see no update.
                e?.let {
                    callFansLiveData.postValue(ReturnInfo.error(it.code, it.extra))
                }

            }
        })
    }



}

/*
 * Loads followed rooms through RoomApi and republishes either outcome as a BaseBean in
 * roomsResult, so observers are notified on failure as well as success. It also sends unfollow
 * requests for a user and room through RoomApiRequests.
 */
package com.jalvetor.mutter.ui.personalcenter.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.network.api.RoomApi
import com.jalvetor.mutter.network.api.RoomApiRequests
import com.jalvetor.mutter.ui.home.bean.RoomsInfo
import com.jalvetor.mutter.ui.register.bean.UserInfo

class FollowRoomViewModel : ViewModel() {

    val roomsResult = MutableLiveData<BaseBean<RoomsInfo>>()

    fun loadFollowRooms() {
        RoomApi.getFollowRooms(0L, object : ApiObserver<RoomsInfo?>() {
            override fun onError(apiException: ApiException) {
                // On error the posted BaseBean has no dataInfo set, so observers must check its
                // contents to tell failure from success.
                val dataInfo = BaseBean<RoomsInfo>()
                roomsResult.postValue(dataInfo)
            }

            override fun onSuccess(dataInfo: RoomsInfo?) {
                val resultBean = BaseBean<RoomsInfo>()
                resultBean.dataInfo = dataInfo
                roomsResult.postValue(resultBean)
            }
        })
    }

    fun updateRelation(userId: Int, roomId: Int) {
        RoomApiRequests.unfollowVoice(
            userId,
            roomId,
            UserInfo.BuildSelf(),
            object : ApiObserver<Any?>() {
                // Both callbacks are empty, so updateRelation posts nothing and observers see no
                // change from this call.
                override fun onSuccess(o: Any?) {
                }

                override fun onError(apiException: ApiException) {
                }
            })
    }
}

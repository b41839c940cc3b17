/*
 * Thin data source for the online-friend screen. Each method returns the RoomApi Flowable
 * unchanged: one fetches the online friend list, and the other runs a send check against a target
 * user id.
 */
package com.jalvetor.mutter.ui.home.activity.onlinefriend

import ai.zile.app.base.repository.ApiSource
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.network.api.RoomApi
import com.jalvetor.mutter.ui.register.bean.UserInfo
import io.reactivex.Flowable

class OnlineFriendRepository : ApiSource {

    fun getOnlineFriendList(): Flowable<BaseResult<List<UserInfo>>> {
        return RoomApi.getOnlineFriendList()
    }

    fun sendMsgCheck(toUserId: Int): Flowable<BaseResult<Any>> {
        return RoomApi.sendMSCheck(toUserId)
    }
}

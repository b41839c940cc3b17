/*
 * Forwards clan invite requests straight to RoomApi.getClanInvite and returns its Flowable
 * unchanged to RoomShareViewModel.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom

import ai.zile.app.base.repository.ApiSource
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.network.api.RoomApi
import io.reactivex.Flowable

class RoomShareRepository : ApiSource {
    fun invite(type : Int,extern : String, clanId: Int, toUserId: Int): Flowable<BaseResult<Any>> {
        return RoomApi.getClanInvite(type,extern,clanId,toUserId)
    }
}

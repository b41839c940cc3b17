/*
 * Forwards the create-clan form fields to RoomApi and returns its Flowable unsubscribed.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.creategroup

import ai.zile.app.base.repository.ApiSource
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.network.api.RoomApi
import io.reactivex.Flowable

class CreateGroupRepository() : ApiSource {

    // 创建公会
    fun createClan(
        clanId: Int,
        clanHeadPic: String,
        clanName: String,
        clanAnnouncement: String
    ): Flowable<BaseResult<Any>> {

        // Arguments pass through unchanged; CreateGroupViewModel subscribes to the result through
        // dataStreamFliter.
        return RoomApi.createClan(clanId, clanHeadPic, clanName, clanAnnouncement)
    }

}

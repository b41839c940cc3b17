/*
 * Forwards clan update and disband requests to RoomApi and returns its Flowable of BaseResult
 * unchanged. It adds no caching, threading or mapping of its own.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo

import ai.zile.app.base.repository.ApiSource
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.network.api.RoomApi
import io.reactivex.Flowable

class ClanRepository : ApiSource{

    fun updateClan(clanId: Int,
                    clanHeadPic: String,
                    clanName: String,
                    clanAnnouncement: String): Flowable<BaseResult<Any>> {
        return RoomApi.updateClan(clanId, clanHeadPic,clanName,clanAnnouncement
        )
    }

    fun disbandClan(clanId: Int): Flowable<BaseResult<Any>> {
        return RoomApi.disbandClan(clanId)
    }
}

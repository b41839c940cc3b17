package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.repository.ApiSource
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.network.api.RoomApi
import com.jalvetor.mutter.ui.room.bean.TeamListBean
import io.reactivex.Flowable

/**
 * Each call forwards its arguments unchanged to RoomApi and returns that Flowable as is, with no
 * caching, retry or mapping.
 */
class TeamRepository : ApiSource {

    fun getTeamList(roomNo: Int): Flowable<BaseResult<TeamListBean>> {
        return RoomApi.getTeamList(roomNo)
    }

    fun exitTeam(roomNo: Int, captainId: Int): Flowable<BaseResult<Any>> {
        return RoomApi.exitTeam(roomNo, captainId)
    }

    fun joinTeam(roomNo: Int, captainId: Int): Flowable<BaseResult<Any>> {
        return RoomApi.joinTeam(roomNo, captainId)
    }

    fun disbandTeam(roomNo: Int, captainId: Int): Flowable<BaseResult<Any>> {
        return RoomApi.disbandPlayTeam(roomNo, captainId)
    }

}

package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.model.ApiSource
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.network.api.RoomApi
import com.jalvetor.mutter.ui.room.bean.TeamListBean
import f.a.f_2

/**
 * Each call forwards its arguments unchanged to RoomApi and returns that f_2 as is, with no
 * caching, retry or mapping.
 */
class TeamRepository : ApiSource {

    fun getTeamList2(roomNo: Int): f_2<BaseResult<TeamListBean>> {
        return RoomApi.getTeamList(roomNo)
    }

    fun exitTeam3(roomNo: Int, captainId: Int): f_2<BaseResult<Any>> {
        return RoomApi.exitTeam(roomNo, captainId)
    }

    fun joinTeam2(roomNo: Int, captainId: Int): f_2<BaseResult<Any>> {
        return RoomApi.joinTeam(roomNo, captainId)
    }

    fun disbandTeam(roomNo: Int, captainId: Int): f_2<BaseResult<Any>> {
        return RoomApi.disbandPlayTeam(roomNo, captainId)
    }

}

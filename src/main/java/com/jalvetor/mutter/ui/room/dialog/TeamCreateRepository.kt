/*
 * Passes the team creation fields unchanged to RoomApi.createTeam and returns its Flowable, adding
 * no logic of its own.
 */
package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.repository.ApiSource
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.network.api.RoomApi
import io.reactivex.Flowable

class TeamCreateRepository: ApiSource {

    fun createTeam(
        roomId: Int, captainLevel: Int, teamType: String, teamLevel: String,
        teamTag: String, teamDesc: String
    ): Flowable<BaseResult<Any>> = RoomApi.createTeam(roomId, captainLevel, teamType, teamLevel,
        teamTag, teamDesc)

}

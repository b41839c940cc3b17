/*
 * Forwards a tag id to RoomApi.getTeamType and returns that Flowable of team-type lists unchanged,
 * without caching, retry or mapping.
 */
package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.repository.ApiSource
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.network.api.RoomApi
import com.jalvetor.mutter.ui.room.bean.TeamTypeBean
import io.reactivex.Flowable

class TeamTypeRepository : ApiSource {

    fun getTeamType(tagId: Int): Flowable<BaseResult<List<TeamTypeBean>>> {
        return RoomApi.getTeamType(tagId)
    }

}

/*
 * Repository with one call that forwards to RoomApi.getRank and returns the rank bean wrapped in a
 * BaseResult Flowable.
 */
package com.jalvetor.mutter.mine.ui.decoratemyself.api

import ai.zile.app.base.repository.ApiSource
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.network.api.RoomApi
import com.jalvetor.mutter.ui.home.bean.SuperStarRankIteamBean
import io.reactivex.Flowable

class SuperStarRankRepository : ApiSource {

    fun getRank(): Flowable<BaseResult<SuperStarRankIteamBean>> =
            RoomApi.getRank()
}

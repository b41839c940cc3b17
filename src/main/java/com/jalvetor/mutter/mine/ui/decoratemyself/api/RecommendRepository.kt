/*
 * Thin repository that exposes two RoomApi calls as Flowables: a page of recommended friends
 * fetched by last id and sex, and a match request to one target user id.
 */
package com.jalvetor.mutter.mine.ui.decoratemyself.api

import ai.zile.app.base.repository.ApiSource
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.network.api.RoomApi
import com.jalvetor.mutter.ui.home.bean.HomeSeekFriendBean
import io.reactivex.Flowable

class RecommendRepository : ApiSource {
    fun getRecommendFriendList(lastId: Double, sex: Int): Flowable<BaseResult<HomeSeekFriendBean>> =
            RoomApi.getRecommendFriendList(lastId, sex)

    fun recommendMatchUser(toUserId: Int): Flowable<BaseResult<Any>> =
            RoomApi.recommendMatchUser(toUserId)
}

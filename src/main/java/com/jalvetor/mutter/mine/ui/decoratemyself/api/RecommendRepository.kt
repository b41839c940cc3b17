package com.jalvetor.mutter.mine.ui.decoratemyself.api

import ai.zile.app.base.repository.ApiSource
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.network.api.RoomApi
import com.jalvetor.mutter.ui.home.bean.HomeSeekFriendBean
import f.a.f_2

/**
 * Each call hands back the request built by RoomApi unchanged. This class adds no mapping or error
 * handling.
 */
class RecommendRepository : ApiSource {
    fun getRecommendFriendList2(lastId: Double, sex: Int): f_2<BaseResult<HomeSeekFriendBean>> =
            RoomApi.getRecommendFriendList(lastId, sex)

    fun recommendMatchUser2(toUserId: Int): f_2<BaseResult<Any>> =
            RoomApi.recommendMatchUser(toUserId)
}

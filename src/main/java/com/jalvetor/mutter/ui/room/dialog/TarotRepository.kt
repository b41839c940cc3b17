package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.retrofit.BaseResult
import ai.zile.app.base.source.ApiSource
import com.jalvetor.mutter.network.api.RoomApi
import com.jalvetor.mutter.ui.room.bean.TarotUserDetail
import f.a.f_2

/**
 * Pass-through to RoomApi: each method returns the RoomApi call unchanged, with no caching or
 * mapping.
 */
class TarotRepository : ApiSource {

    fun getTarots2(): f_2<BaseResult<List<TarotUserDetail>>> {

        return RoomApi.getTarots()
    }

    fun modifyTarotCard2(id: Int, status: Int): f_2<BaseResult<Any?>> {
        return RoomApi.modifyTarotCard(id, status)
    }

    fun reloadTarots2(): f_2<BaseResult<List<TarotUserDetail>>> {
        return RoomApi.reloadTarots()
    }


}

/*
 * Passes each tarot call straight to RoomApi and returns its Flowable unchanged, adding no caching
 * or mapping.
 */
package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.retrofit.BaseResult
import ai.zile.app.base.repository.ApiSource
import com.jalvetor.mutter.network.api.RoomApi
import com.jalvetor.mutter.ui.room.bean.TarotUserDetail
import io.reactivex.Flowable

class TarotRepository : ApiSource {

    fun getTarots(): Flowable<BaseResult<List<TarotUserDetail>>> {

        return RoomApi.getTarots()
    }

    /**
     * id and status go to RoomApi.modifyTarotCard as given; the result body is typed Any?.
     */
    fun modifyTarotCard(id: Int, status: Int): Flowable<BaseResult<Any?>> {
        return RoomApi.modifyTarotCard(id, status)
    }

    fun reloadTarots(): Flowable<BaseResult<List<TarotUserDetail>>> {
        return RoomApi.reloadTarots()
    }


}

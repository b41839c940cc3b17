/*
 * Thin repository that forwards the red-pack open request to RoomApi and returns its Flowable
 * unchanged.
 */
package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.repository.ApiSource
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.network.api.RoomApi
import com.jalvetor.mutter.ui.room.bean.OpenReedPack2Bean
import io.reactivex.Flowable

class RedPackRepository : ApiSource {

    /**
     * desc   : 开抢红包
     */
    fun openRedPack(redPackId: Int): Flowable<BaseResult<OpenReedPack2Bean>> {
        // No threading or error handling happens here. The caller subscribes and reads the
        // BaseResult.
        return RoomApi.openRedPack(redPackId)
    }

}

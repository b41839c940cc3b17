/*
 * Wraps RoomApi.getSwindlePopUp as an ApiSource, returning its Flowable of
 * BaseResult<SwindlePopUpBean> for the given money value unchanged.
 */
package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.retrofit.BaseResult
import ai.zile.app.base.repository.ApiSource
import com.jalvetor.mutter.network.api.RoomApi
import com.jalvetor.mutter.ui.room.bean.SwindlePopUpBean
import io.reactivex.Flowable

class SwindlePopUpRequester : ApiSource {
    fun requestSwindlePopUp(money: Int): Flowable<BaseResult<SwindlePopUpBean>> {
        return RoomApi.getSwindlePopUp(money)
    }
}

/*
 * Supplies the custom goods list to CustomPavilionGiftViewModel, which creates this repository in
 * getRepository and subscribes to the Flowable it returns.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.customgift.sub.pavilion

import ai.zile.app.base.repository.ApiSource
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.mine.ui.profile.sub.customgift.sub.pavilion.bean.CustomGoodInfo
import com.jalvetor.mutter.network.api.ServiceApi
import io.reactivex.Flowable

class CustomGoodsRepository: ApiSource {
    /**
     * Passes straight through to ServiceApi.fetchCustomGoods, without caching or mapping the result.
     */
    fun getCustomGoods(): Flowable<BaseResult<MutableList<CustomGoodInfo>>> {
        return ServiceApi.fetchCustomGoods()
    }

}

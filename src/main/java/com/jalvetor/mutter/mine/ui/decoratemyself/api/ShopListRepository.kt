/*
 * Wraps two ShopApi calls that return goods of one type as untyped maps, the roll list and the buy
 * list, each passing goodsType through unchanged.
 */
package com.jalvetor.mutter.mine.ui.decoratemyself.api

import ai.zile.app.base.repository.ApiSource
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.network.api.ShopApi
import io.reactivex.Flowable
import java.util.HashMap

class ShopListRepository : ApiSource {
    fun getRollShopList(goodsType :Int):Flowable<BaseResult<HashMap<*, *>>>{
        return ShopApi.getRollShopList2(goodsType)
    }
    fun getBuyShopList(goodsType :Int):Flowable<BaseResult<HashMap<*, *>>>{
        return ShopApi.getBuyShopList2(goodsType)
    }
}

/*
 * Hands the shop purchase screen two requests, exchanging a quantity of one goods id and reading
 * the current balance, each passed straight to a static API call as a Flowable of a result holding
 * a goods list.
 */
package com.jalvetor.mutter.mine.ui.decoratemyself

import ai.zile.app.base.repository.ApiSource
import ai.zile.app.base.retrofit.BaseResult

import com.jalvetor.mutter.network.api.ServiceApi
import com.jalvetor.mutter.network.api.ShopApi
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean

import io.reactivex.Flowable

class ShopHomePurRepository:ApiSource {

    fun exchangeShopGoods(goodsId: Int, goodsNum: Int): Flowable<BaseResult<List<GoodsNumInfoPerBean>>> = ShopApi.exchangeShopGoods2(goodsId,goodsNum)

    fun getCurrentBalance(): Flowable<BaseResult<List<GoodsNumInfoPerBean>>> = ServiceApi.fetchGoodsBalanceObservable()
}

package com.jalvetor.mutter.stat

import com.jalvetor.mutter.manager.AnalyticsManager

/**
 * Statistics of the gift panel: a tap on a gift is reported with the gift's id, type, name and
 * price.
 */
object GiftTracker {

    @JvmStatic
    fun reportGiftClick(goodsId: String, goodsType: Int, goodsName: String, price: Int) {
        AnalyticsManager.getInstance().reportEventWithParams(
            "giftboard_gift_click",
            mapOf(
                "goods_id" to goodsId,
                "goods_type" to goodsType.toString(),
                "goods_name" to goodsName,
                "price" to price.toString()
            )
        )
    }
}

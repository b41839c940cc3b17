/*
 * Uses the same silver price scaling as the ascending comparator, but orders GiftPanelPreBean
 * items from highest to lowest price.
 */
package com.jalvetor.mutter.ui.present.view

import com.jalvetor.mutter.ui.present.bean.GiftPanelPreBean

class PriceDescComparator(val silverCoinRate: Int): Comparator<Any> {

    override fun compare(o1: Any?, o2: Any?): Int {
        val price1 = if ((o1 as GiftPanelPreBean).isSilverType){
            o1.price / silverCoinRate.toFloat()
        }else o1.price.toFloat()
        val price2 = if ((o2 as GiftPanelPreBean).isSilverType){
            o2.price / silverCoinRate.toFloat()
        }else o2.price.toFloat()
        // Swapped arguments reverse the order: price2 100 against price1 50 gives a positive
        // result, so the 50 item sorts later.
        return compareValues(price2,price1)
    }
}

/*
 * Sorts GiftPanelPreBean items by ascending price, dividing silver-type prices by silverCoinRate
 * so both kinds compare on one scale.
 */
package com.jalvetor.mutter.ui.present.view

import com.jalvetor.mutter.ui.present.bean.GiftPanelPreBean

class PriceAscComparator(val silverCoinRate: Int): Comparator<Any> {

    override fun compare(o1: Any?, o2: Any?): Int {
        // Each argument must be a non-null GiftPanelPreBean, or the cast throws; a silver price of
        // 1000 at rate 10 compares as 100.
        val price1 = if ((o1 as GiftPanelPreBean).isSilverType){
            o1.price / silverCoinRate.toFloat()
        }else o1.price.toFloat()
        val price2 = if ((o2 as GiftPanelPreBean).isSilverType){
            o2.price / silverCoinRate.toFloat()
        }else o2.price.toFloat()
        return compareValues(price1,price2)
    }
}

/*
 * Pairs a nullable list of goods entries with a nullable UserMonthCard record.
 */
package com.jalvetor.mutter.ui.home.bean

class MonthlyCardDayBean {
    var rewards: List<MonthlyCardGoodsBean>? = null
    var userMonthCard: UserMonthCard? = null

}

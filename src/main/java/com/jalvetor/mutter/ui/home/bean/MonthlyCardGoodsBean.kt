/*
 * Joins a goods entry's extra info with its name-and-icon record, both nullable.
 */
package com.jalvetor.mutter.ui.home.bean

class MonthlyCardGoodsBean {
    var goodsAddInfo: GoodsAddInfo? = null
    var goodsInfo: MonthlyCardGoodsInfo? = null

}

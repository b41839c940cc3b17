/*
 * Wraps a single nullable list of goods entries, held under instant.
 */
package com.jalvetor.mutter.ui.home.bean

class MonthlyCardRewardListBean {
    var instant:List<MonthlyCardGoodsBean>?=null
}

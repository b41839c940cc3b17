/*
 * Mutable coin-cost and silver-gain pair, both Int, defaulting to zero.
 */
package com.jalvetor.mutter.ui.personalcenter.bean

class SilverConversionInfo {

    /**
     * 需要消耗的蜜豆
     */
    var coin: Int = 0

    /**
     * 获得的蜂蜜点数
     */
    var silver: Int = 0
}

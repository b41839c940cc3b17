/*
 * Carries only the user's item count as an Int, defaulting to zero.
 */
package com.jalvetor.mutter.ui.home.bean

class GoodsAddInfo {
    /**
     * 用户道具个数
     */
    var userGoodsNum: Int = 0
}

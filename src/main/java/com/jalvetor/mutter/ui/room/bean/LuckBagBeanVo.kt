/*
 * Holds a luck bag image URL and an integer weight that defaults to zero.
 */
package com.jalvetor.mutter.ui.room.bean

class LuckBagBeanVo {
    /**
     * weight : 1000
     */

    var luckBagImg: String? = null
    var weight = 0
}

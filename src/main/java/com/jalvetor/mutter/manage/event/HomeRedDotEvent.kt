/*
 * Event carrying a red-dot type, a show-or-hide flag and a dot count.
 */
package com.jalvetor.mutter.manage.event

data class HomeRedDotEvent(
    var type: Int = 0,
    var showOrHidden: Int = 0,
    var dotNum: Int = 0
) {
    companion object {
        /**
         * These are the known type values, and the default type of zero matches none of them.
         */
        const val TYPE_TASK = 1
        const val TYPE_MASTER = 2
        const val TYPE_MASTER_GUIDE = 3

    }
}

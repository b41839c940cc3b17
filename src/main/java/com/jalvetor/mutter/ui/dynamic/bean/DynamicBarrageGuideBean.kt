/*
 * Serializable progress holder with counters that start at zero and a flag that starts false.
 */
package com.jalvetor.mutter.ui.dynamic.bean

import java.io.Serializable

class DynamicBarrageGuideBean : Serializable {
    var num = 0
    var totalNum = 0
    var showTask = false
    var exposureNum = 0
}

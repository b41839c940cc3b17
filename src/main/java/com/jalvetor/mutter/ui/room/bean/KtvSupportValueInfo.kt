/*
 * Pairs a support score with a nullable list of per-range configurations.
 */
package com.jalvetor.mutter.ui.room.bean

class KtvSupportValueInfo {
    var score // 支持值
            = 0
    var configs // 区间的配置
            : List<KtvSupportValueConfig>? = null
}

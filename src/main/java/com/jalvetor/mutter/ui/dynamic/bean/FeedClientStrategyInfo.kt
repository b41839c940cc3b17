package com.jalvetor.mutter.ui.dynamic.bean

/**
 * Every field defaults to 0, so an unset maxStorageRead is zero.
 */
class FeedClientStrategyInfo {
    //最大保留已读本地缓存 降低刷新频率
    var maxStorageRead = 0

    //开始时间
    var itemStartTime: Long = 0

    //结束时间
    var itemEndTime: Long = 0
}

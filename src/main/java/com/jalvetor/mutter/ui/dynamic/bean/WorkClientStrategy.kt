package com.jalvetor.mutter.ui.dynamic.bean

/**
 * Every field defaults to zero or false until assigned.
 */
class WorkClientStrategy {
    // 服务器值 最大数量
    var maxStorageReaded = 0
    //子item周期
    var itemStartTime: Long = 0
    var itemEndTime: Long = 0
    //true - 允许进行冗余id 重新加载 false-不进行
    var clearFlag = false
}

package com.jalvetor.mutter.ui.dynamic.bean

/**
 * 发现里的成就红点的展示类
 */
class FindTaskRedDotTipInfo {

    //是否展示
    var show = false
}

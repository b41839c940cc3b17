/*
 * Describes one value range: its min and max bounds, a video-mask flag, and animation and
 * background URLs.
 */
package com.jalvetor.mutter.ui.room.bean

class KtvSupportValueConfig {
    var maxScore //最大值
            = 0
    var minScore // 最小值
            = 0
    var isShowVideoMask =
        true
    var url // 动画地址
            : String? = null
    var bgUrl // 背景地址
            : String? = null
}

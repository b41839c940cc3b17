package com.jalvetor.mutter.base.im.bean

/**
 * 腾讯和融云token
 */
data class IMTokenBean(
    var ronghub: String?,
    var tencent: String?
)

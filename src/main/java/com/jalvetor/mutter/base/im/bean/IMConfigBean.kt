/*
 * Holds IM configuration for each provider as string maps, and either map may be null.
 */
package com.jalvetor.mutter.base.im.bean

data class IMConfigBean(
    val ronghub: Map<String, String>?,
    val tencent: Map<String, String>?
)

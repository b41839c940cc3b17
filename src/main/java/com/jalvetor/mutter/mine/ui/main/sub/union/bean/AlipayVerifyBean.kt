/*
 * Result of starting a verification: business code, certify ID and a URL.
 */
package com.jalvetor.mutter.mine.ui.main.sub.union.bean

data class AlipayVerifyBean(
    val bizCode: String,
    val certifyId: String,
    val url: String
)

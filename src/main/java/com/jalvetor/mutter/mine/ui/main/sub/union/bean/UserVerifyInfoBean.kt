/*
 * Stored certificate name and number, either of which may be null.
 */
package com.jalvetor.mutter.mine.ui.main.sub.union.bean

data class UserVerifyInfoBean(
    val certNo: String?,
    val certName: String?,
)

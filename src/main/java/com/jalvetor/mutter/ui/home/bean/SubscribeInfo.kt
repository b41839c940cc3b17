/*
 * Carries follow, fan and friend counts as one immutable value; none may be null.
 */
package com.jalvetor.mutter.ui.home.bean

data class SubscribeInfo(
    val followCount: Int,
    val fansCount: Int,
    val friendCount: Int
)

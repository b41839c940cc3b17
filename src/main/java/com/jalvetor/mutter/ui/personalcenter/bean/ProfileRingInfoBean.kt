/*
 * Immutable record carrying a single non-null goods id.
 */
package com.jalvetor.mutter.ui.personalcenter.bean

data class ProfileRingInfoBean(
    val goodsId: Int
)

/*
 * Describes one tab of the dynamic square. tabType and isDefault default to 0, and the follow and
 * recommend types use negative values.
 */
package com.jalvetor.mutter.ui.dynamic.bean

/**
 * 动态tab的数据
 */
data class SquareTab(
    val tabId: Int,
    val tabName: String,
    val tabType: Int = 0,
    val isDefault: Int = 0
) {
    companion object {
        const val TYPE_FOLLOW = -200  // 关注
        const val TYPE_RECOMMEND = -100  // 推荐
        const val TYPE_PAL = 2// 陪玩
        const val TYPE_DYNAMIC = 3// 动态
        const val TYPE_CONFESSION = 4// 表白
    }
}

/*
 * Gives each profile effect kind an id, a display label and a sort index private to the enum.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

/**
 * 个性装扮类型：类型 id、类型名称与排序值。
 */
enum class ProfileEffectKind(val id: Int, val label: String, private val index: Int) {
    GIFT(2, "礼物", 0),
    HEADGEAR(3, "头像边框", 1),
    BUBBLE(9, "聊天气泡", 2),
    PERSONAL_EFFECTS(10, "主页特效", 3),
    OTHER(99, "其他", 4);
}

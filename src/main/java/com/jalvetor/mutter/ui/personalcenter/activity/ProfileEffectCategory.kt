package com.jalvetor.mutter.ui.personalcenter.activity

/**
 * 个性装扮分类枚举
 * 分类ID 分类名称 排序值(index)
 * 2 礼物 0
 * 3 头像边框 1
 * 8 入场特效 2
 * 9 聊天气泡 3
 * 10 主页特效 4
 * 99 其他 5
 */
enum class ProfileEffectCategory(val id: Int, val label: String, val index: Int) {
    /**
     * Like ProfileEffectKind plus ENTER_ANIM (8), so indexes from BUBBLE on are one higher.
     */
    GIFT(2, "礼物", 0),
    HEADGEAR(3, "头像边框", 1),
    ENTER_ANIM(8, "入场特效", 2),
    BUBBLE(9, "聊天气泡", 3),
    PERSONAL_EFFECTS(10, "主页特效", 4),
    OTHER(99, "其他", 5);
}

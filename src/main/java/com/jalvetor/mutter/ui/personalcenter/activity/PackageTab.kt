package com.jalvetor.mutter.ui.personalcenter.activity

/**
 * Tabs of the package (背包) screen, in page order: the goods type each page shows (the "type" of a package link
 * and of the goods_types request) and its title. index is the page position.
 */
enum class PackageTab(val id: Int, val label: String) {
    GIFT(2, "礼物"),
    HEADGEAR(3, "头饰"),
    ENTER_ANIM(8, "进场"),
    BUBBLE(9, "气泡"),
    PERSONAL_EFFECTS(10, "个性装扮"),
    OTHER(99, "其他");

    val index: Int get() = ordinal
}

/**
 * The package tabs while the room check is on: the same as PackageTab without the entrance effects.
 */
enum class CompactPackageTab(val id: Int, val label: String) {
    GIFT(2, "礼物"),
    HEADGEAR(3, "头饰"),
    BUBBLE(9, "气泡"),
    PERSONAL_EFFECTS(10, "个性装扮"),
    OTHER(99, "其他");

    val index: Int get() = ordinal
}

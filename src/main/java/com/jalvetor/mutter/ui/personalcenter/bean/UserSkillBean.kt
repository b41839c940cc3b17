/*
 * Describes one skill with display, ordering and price fields, plus an optional level icon.
 */
package com.jalvetor.mutter.ui.personalcenter.bean

data class UserSkillBean(
    var icon: String,
    var name: String,
    var orderNum: Int,
    var price: Int,
    var skillId: Int,
    var type: Int,
    var skillLevel: SkillLevel?
) {
    class SkillLevel {
        var levelIcon = ""
    }
}

/*
 * Two nullable skill lists, one for games and one for entertainment.
 */
package com.jalvetor.mutter.ui.play.bean

data class SkillSelections(
        val game: List<Skill>?,
        val entertainment:  List<Skill>?
)

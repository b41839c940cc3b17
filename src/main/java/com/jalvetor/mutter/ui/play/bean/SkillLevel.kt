/*
 * Serializable, so a Skill holding these levels stays serializable too.
 */
package com.jalvetor.mutter.ui.play.bean

import java.io.Serializable

data class SkillLevel(
        val id:Int,
        val levelName:String
):Serializable

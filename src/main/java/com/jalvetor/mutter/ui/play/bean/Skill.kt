/*
 * Serializable skill description whose level list may be null; userSkillStatus is its only field
 * that can change after construction.
 */
package com.jalvetor.mutter.ui.play.bean

import java.io.Serializable

data class Skill(
        val skillId:Int,
        val name:String,
        val icon:String,
        val banner:String,
        val pic:String,
        val type:Int,
        val desc:String,
        val requirement:String,
        var userSkillStatus:Int,//0 未审核  1 认证 2 未通过
        val skillLevelList :List<SkillLevel>?
):Serializable

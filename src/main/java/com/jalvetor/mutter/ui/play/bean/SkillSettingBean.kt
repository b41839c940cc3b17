/*
 * Holds one skill's settings as a mutable data class that implements Serializable, so an instance
 * can be written whole through Java serialization.
 */
package com.jalvetor.mutter.ui.play.bean

import java.io.Serializable

/**
 * Every property has a default, so a no-argument constructor exists. String fields start empty but
 * accept null, and equals compares all fields, isExpand included.
 */
data class SkillSettingBean(

        var skillId: Int =0,

        var name:String? ="",

        var icon:String? ="",

        var skillImg: String? = "",

        var skillAudio: String? = "",

        var orderDesc: String? = "",

        var gameLevel:String? ="",

        var gameId:String? ="",

        var voice: Int =0,

        var voiceDuration: Int =0,

        var price: Int =0,

        var notice: Int =0,

        var receive: Int =0,

        var type: Int =0,

        var isExpand: Boolean = false,

        var skillLevel: String? = "",

        var orderNum :Int= 0
       ): Serializable

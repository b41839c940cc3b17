/*
 * Mutable record of one skill offer with its price, owner and relation flags; every field defaults
 * to zero, false, empty or null.
 */
package com.jalvetor.mutter.ui.play.bean

import com.jalvetor.mutter.ui.register.bean.UserInfo

class  Accompany {
    var orderNum = 0
    var orderDesc: String? = ""
    var skillLevel: SkillLevel? = null
    var black:Boolean =false
    var friendStatus = 0 //0 -> 未关注，1 -> 关注, 2 -> 好友
    var serviceType = 0 //订单类型:1-房间内服务，2-私人服务
    var price = 0
    var skillNum = 0
    var userInfo: UserInfo? = null


    var skillAudio: String? = null
    var voiceDuration: String? = null
    var skillImg: String? = null
    var skillInfo: Skill? = null
    var deleteByUid = 0

    /**
     * Separate from the top-level SkillLevel data class in this package.
     */
    class SkillLevel {
        var levelIcon: String? = null
    }



}

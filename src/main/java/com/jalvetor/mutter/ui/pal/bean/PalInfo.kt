/*
 * Mutable record of one pal entry: its ids and type, text, linked song id, attached
 * PalResourceInfo list, mentor and room data, poster User, counters, flags and update time.
 */
package com.jalvetor.mutter.ui.pal.bean

import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.register.bean.User

class PalInfo {
    var id :Int = 0
    var userId:Int = 0
    var type = 0
    var songId: String? = null
    var resources: ArrayList<PalResourceInfo>? = null

    var mentorInfo: PalMentorInfo? = null

    var text :String? = null
    var pokeNum:Int = 0
    var showMutualFollow:Boolean = false
    var userInfo :User? = null
    var showPolish:Boolean = false
    var updateTime:Long = 0

    var roomInfo: DynamicInfoBean.DynamicRoomBean? = null
}

/*
 * Mutable team record whose string fields start empty rather than null; captainInfo is the only
 * nullable field.
 */
package com.jalvetor.mutter.ui.room.bean

class TeamInfo {

    var teamType = ""

    var teamTag = ""

    var roomType: Int = 0

    var createTime: Int = 0

    var teamDesc = ""

    var captainInfo: CaptainInfo? = null

    var roomId: Int = 0

    var teamLevel = ""

    var playerNum: Int = 0

    var roomTag: Int = 0

    var captainId: Int = 0

    var on: Boolean = false
}

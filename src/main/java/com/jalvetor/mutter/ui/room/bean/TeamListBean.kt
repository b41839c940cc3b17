/*
 * Pairs a nullable list of TeamInfo entries with one captainId.
 */
package com.jalvetor.mutter.ui.room.bean

class TeamListBean {

    var teamList: List<TeamInfo>? = null

    var captainId: Int = 0
}

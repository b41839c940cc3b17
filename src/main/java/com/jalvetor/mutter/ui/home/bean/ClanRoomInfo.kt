/*
 * Holds only a clan room id as an Int, defaulting to zero.
 */
package com.jalvetor.mutter.ui.home.bean

class ClanRoomInfo {
    /**
     * 房间ID
     */
    var roomId: Int = 0
}

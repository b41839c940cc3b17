/*
 * Holds one untyped config value, so readers must cast it themselves.
 */
package com.jalvetor.mutter.ui.room.bean

class RoomGameCustomConfig {

    var customConfig : Any? = null

}

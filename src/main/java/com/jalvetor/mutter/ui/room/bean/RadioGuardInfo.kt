package com.jalvetor.mutter.ui.room.bean

class RadioGuardInfo {
    /**
     * opened : false
     * name : 黄金守护
     * expireTime : 0
     * cost : 0
     */
    var opened = false
    var name: String? = null
    /**
     * expireTime is Long while cost stays Int, and both default to 0.
     */
    var expireTime: Long = 0
    var cost = 0
}

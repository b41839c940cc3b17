/*
 * Mutable holder of two nullable strings and an open flag.
 */
package com.jalvetor.mutter.ui.room.bean

class ClanGashaponInfo {

    var targetUrl: String? = null
    var picurl: String? = null

    /**
     * 1开启  0关闭
     */
    var isOpen = 0
}

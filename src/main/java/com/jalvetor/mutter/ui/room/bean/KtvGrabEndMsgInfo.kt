/*
 * Holds nullable KtvGrabUserMsgInfo plus beLightNum, an integer starting at zero.
 */
package com.jalvetor.mutter.ui.room.bean

class KtvGrabEndMsgInfo {
    var userLevel: KtvGrabUserMsgInfo? = null

    //被亮灯数
    var beLightNum = 0
}

/*
 * Holds nullable KtvGrabUserInfo plus heartNum and lightNum, two Long counters starting at zero.
 */
package com.jalvetor.mutter.ui.room.bean

class KtvGrabEnTryInfo {
    //用户等级信息
    var userLevel: KtvGrabUserInfo? = null

    var heartNum: Long = 0

    //亮灯信息
    var lightNum: Long = 0
}

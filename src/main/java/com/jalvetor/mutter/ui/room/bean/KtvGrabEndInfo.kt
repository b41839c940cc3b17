/*
 * Holds nullable KtvGrabUserInfo, two nullable KtvGrabEndIUserInfo lists and two integer counts.
 */
package com.jalvetor.mutter.ui.room.bean

/**
 * Both lists start as null rather than empty, so check them before iterating.
 */
class KtvGrabEndInfo {
    //用户等级信息
    var userLevel: KtvGrabUserInfo? = null

    //受到的亮灯次数
    var beLightUpList: MutableList<KtvGrabEndIUserInfo>? = null

    //点亮次数
    var lightUpList: MutableList<KtvGrabEndIUserInfo>? = null

    //挑战成功次数
    var challengeSuccessNum = 0

    //主动演唱次数
    var carrySingSuccessNum = 0
}

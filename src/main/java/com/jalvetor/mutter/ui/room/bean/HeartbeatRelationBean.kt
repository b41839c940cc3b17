/*
 * Holds a relation type, an integer value, two nullable HeartbeatSubRelationInfo records and three
 * image strings; unset fields stay zero or null.
 */
package com.jalvetor.mutter.ui.room.bean

class HeartbeatRelationBean {
    var relationType = 0

    //用户心动值
    var unlockEmotionalValue = 0

    var relationInfo: HeartbeatSubRelationInfo? = null

    var toRelationInfo: HeartbeatSubRelationInfo? = null

    //灯亮了背景图
    var lightFrameImage: String? = null

    //灯没有亮背景图
    var grayFrameImage: String? = null

    //背景图
    var backgroundImage: String? = null
}

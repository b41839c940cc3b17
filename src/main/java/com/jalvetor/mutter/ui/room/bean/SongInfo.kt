/*
 * Mutable song record holding track metadata, the user it is tied to, and selection and collect
 * flags; every field has a default, so it can be built empty.
 */
package com.jalvetor.mutter.ui.room.bean

class SongInfo {
    var songId: String? = null
    var songName: String? = null
    var singerName: String? = null
    var thumbnail: String? = null
    var copyright: String? = null
    var nickName: String? = null
    var timeStamp: String? = null
    var userId = 0
    var sex = 0
    var avatar: String? = null
    var duration: Long = 0

    //播放厂商
    var vendorId = 2

    var isCollect = false
    //扩展字段
    var foreignKey: String? = null
    var pitchAbility: String? = null
    /**
     * Defaults to 2, as vendorId does, while the other numeric fields default to 0.
     */
    var billingModel = 2;//计费模式
    //是否被选中
    var selected = false
}

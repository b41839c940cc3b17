/*
 * Mutable holder for end-of-song results: main singer details, scores, grade counts, chorus and
 * cantata participant lists, charm value and song length. Every field starts at zero or null until
 * it is set.
 */
package com.jalvetor.mutter.ui.room.bean

class KtvMessageEndInfo {
    /**
     * "roomType":"10",
     * "cantataNum": 2,
     * "cantataScore": 96,
     * "chorusList": [....]
     * "songId":,
     * "singerName":,
     * "mainUserId":,
     * "mainNickName":,
     * "mainAvatar":,
     * "goodNum":0,
     * "greatNum":0,
     * "perfectNum":0,
     * "cantataList": [....]
     */
    var timeStamp: Long = 0
    var currentTimeStamp: Long = 0
    var roomId = 0
    var operateType = 0
    var roomType = 0
    var cantataNum = 0
    var cantataScore = 0
    /**
     * Both lists hold ChorusInfo entries, and each may be null independently of the other.
     */
    var cantataList: List<ChorusInfo>? = null
    var chorusList: List<ChorusInfo>? = null
    var songId: String? = null
    var songName: String? = null
    var singerName: String? = null
    var mainUserId = 0
    var mainNickName: String? = null
    var mainAvatar: String? = null
    var goodNum = 0
    var greatNum = 0
    var perfectNum = 0

    var mainUserScore = 0  //  主唱得分
    var missNum = 0        // 直接划走
    var totalLevel: Int = 0   // 主唱用户在房间的总等级
    /**
     * Held as a String, unlike the Int score fields around it.
     */
    var charmValue: String? = null   // 魅力值
    var totalReceiveGoodsScore: Int = 0  // 总收礼分数值
    var duration: Long = 0L //歌曲总时长
}

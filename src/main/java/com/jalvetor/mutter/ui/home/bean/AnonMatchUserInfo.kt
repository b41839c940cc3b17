/*
 * Mutable holder pairing the user's own ids with the last matched partner's ids, anonymous name,
 * sex, zodiac sign and avatar.
 */
package com.jalvetor.mutter.ui.home.bean

/**
 * Ids default to zero, while name, zodiac sign and avatar stay null until set.
 */
class AnonMatchUserInfo {
    /**
     * 用户id
     */
    var userId: Int = 0

    /**
     * 自己的匿名id
     */
    var virtualId: Int = 0

    /**
     * 上次匹配对象的id
     */
    var toUserId: Int = 0

    /**
     * 上次匹配对象的匿名id
     */
    var toVirtualId: Int = 0

    /**
     * 上次匹配对象的匿名名字
     */
    var anonName: String? = null

    /**
     * 上次匹配对象的性别
     */
    var anonSex: Int = 0

    /**
     * 上次匹配对象的星座
     */
    var anonZodiacSign: String? = null

    /**
     * 匹配对象的头像
     */
    var anonAvatar: String? = null
}

/*
 * Mutable mentor record whose counters default to zero and whose text fields default to null, so
 * unset values read as zero or null.
 */
package com.jalvetor.mutter.ui.home.bean

class MentorPushInfo {
    var id = 0
    var userId = 0
    /**
     * The time fields here and below are Long; the other counters are Int.
     */
    var updateTime: Long = 0
    var mentorIcon: String? = null
    var mentorLevel = 0
    var prestigeScore = 0
    var prestigeMax = 0
    var mentorMaxLevel = 0
    var declaration: String? = null
    var honoraryTitles: String? = null
    var titleIcon: String? = null
    var activeLevel = 0
    var activeTime: Long = 0
    var masterUserId = 0
    var grantMasterId = 0
    var masterTime: Long = 0
    var prenticeNum = 0
    var genNum = 0
    var graduationNum = 0
    var masterUsername: String? = null
    var headPic: String? = null
    var masterState = 0
    var createTime: Long = 0
    var mentorBgUrl: String? = null
}

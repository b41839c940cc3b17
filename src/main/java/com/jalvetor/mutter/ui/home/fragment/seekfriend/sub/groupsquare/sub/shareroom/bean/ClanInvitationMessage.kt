/*
 * Converts a clan invitation between its fields and JSON text. toJsonString takes the JSON object
 * built by the given BaseChatMessage, nests the sixteen fields under its "clan" key and returns
 * the whole object as a string. toMessage does the reverse: it parses a string, finds its "clan"
 * object and copies into the fields only the keys that are present. Both directions use the same
 * private key constants, and the fields are the only state, kept between calls.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom.bean

import com.jalvetor.mutter.manage.api.message.chat.BaseChatMessage
import com.jalvetor.mutter.utils.LogUtils
import org.json.JSONException
import org.json.JSONObject

class ClanInvitationMessage {
    /**
     * Strings start as "" and numbers as 0, so toJsonString writes those values for any field
     * never set or read.
     */
    var clanAnnouncement = ""
    var clanCreateUserId = 0
    var clanExperienceNum = 0
    var clanHeadPic = ""
    var clanId = 0
    var clanLevel = 0
    var clanLevelBadge = ""
    var clanLimit = 0
    var clanManagerName = ""
    var clanManagerSurfing = 0
    var clanName = ""
    var clanNextExperienceNum = 0
    var clanNum = 0
    var clanNo = 0
    var patriarchHeadPic = ""
    var patriarchName = ""

    /**
     * Each key equals the property name it carries; changing one changes the JSON for both writing
     * and reading.
     */
    private val KEY_CLAN_INVITATION_CLAN_ANNOUNTCEMENT = "clanAnnouncement"
    private val KEY_CLAN_INVITATION_CLAN_CREATE_USER_ID = "clanCreateUserId"
    private val KEY_CLAN_INVITATION_CLAN_EXPERIENCE_NUM = "clanExperienceNum"
    private val KEY_CLAN_INVITATION_CLAN_HEAD_PIC = "clanHeadPic"
    private val KEY_CLAN_INVITATION_CLAN_ID = "clanId"
    private val KEY_CLAN_INVITATION_CLAN_LEVEL = "clanLevel"
    private val KEY_CLAN_INVITATION_CLAN_BADGE = "clanLevelBadge"
    private val KEY_CLAN_INVITATION_CLAN_LIMIT = "clanLimit"
    private val KEY_CLAN_INVITATION_CLAN_MANAGER_NAME = "clanManagerName"
    private val KEY_CLAN_INVITATION_CLAN_MANAGER_SURFING = "clanManagerSurfing"
    private val KEY_CLAN_INVITATION_CLAN_NAME = "clanName"
    private val KEY_CLAN_INVITATION_CLAN_NEXT_EXPERIENCE_NUM = "clanNextExperienceNum"
    private val KEY_CLAN_INVITATION_CLAN_NUM = "clanNum"
    private val KEY_CLAN_INVITATION_CLAN_NO = "clanNo"
    private val KEY_CLAN_INVITATION_PATRIARCH_HEAD_PIC = "patriarchHeadPic"
    private val KEY_CLAN_INVITATION_PATRIARCH_NAME = "patriarchName"

    /**
     * Builds on message.toJsonObject() rather than a new object, so the base message's own keys
     * stay alongside "clan" in the result.
     */
    fun toJsonString(message: BaseChatMessage): String {
        var result = ""
        val msgShow = message.toJsonObject()
        try {
            val clanJson = JSONObject()
            clanJson.put(KEY_CLAN_INVITATION_CLAN_ANNOUNTCEMENT, clanAnnouncement)
            clanJson.put(KEY_CLAN_INVITATION_CLAN_CREATE_USER_ID, clanCreateUserId)
            clanJson.put(KEY_CLAN_INVITATION_CLAN_EXPERIENCE_NUM, clanExperienceNum)
            clanJson.put(KEY_CLAN_INVITATION_CLAN_HEAD_PIC, clanHeadPic)
            clanJson.put(KEY_CLAN_INVITATION_CLAN_ID, clanId)
            clanJson.put(KEY_CLAN_INVITATION_CLAN_LEVEL, clanLevel)
            clanJson.put(KEY_CLAN_INVITATION_CLAN_BADGE, clanLevelBadge)
            clanJson.put(KEY_CLAN_INVITATION_CLAN_LIMIT, clanLimit)
            clanJson.put(KEY_CLAN_INVITATION_CLAN_MANAGER_NAME, clanManagerName)
            clanJson.put(KEY_CLAN_INVITATION_CLAN_MANAGER_SURFING, clanManagerSurfing)
            clanJson.put(KEY_CLAN_INVITATION_CLAN_NAME, clanName)
            clanJson.put(KEY_CLAN_INVITATION_CLAN_NEXT_EXPERIENCE_NUM, clanNextExperienceNum)
            clanJson.put(KEY_CLAN_INVITATION_CLAN_NUM, clanNum)
            clanJson.put(KEY_CLAN_INVITATION_CLAN_NO, clanNo)
            clanJson.put(KEY_CLAN_INVITATION_PATRIARCH_HEAD_PIC, patriarchHeadPic)
            clanJson.put(KEY_CLAN_INVITATION_PATRIARCH_NAME, patriarchName)
            // JSONObject.put replaces any "clan" value the base object already held.
            msgShow.put("clan", clanJson)
            result = msgShow.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            // On a JSONException the method returns "" instead of throwing, so callers must treat
            // an empty string as failure.
            result = ""
        }
        return result
    }

    /**
     * Updates this instance in place and returns nothing; values for keys absent from the input
     * remain whatever they were before the call, so reusing one instance can mix data from two
     * invitations.
     */
    fun toMessage(jsonClanAppentMessage: String?) {
        try {
            // Malformed text throws JSONException here, before any field is touched, and it is
            // then logged at the end.
            val msgShow = JSONObject(jsonClanAppentMessage)
            // Starting from an empty object means a message with no "clan" key fails every has()
            // check below and changes no field.
            var clanJson = JSONObject()
            if (msgShow.has("clan")) {
                clanJson = msgShow.optJSONObject("clan")
            }
            if (clanJson.has(KEY_CLAN_INVITATION_CLAN_ANNOUNTCEMENT)) {
                // optString turns non-string values into text, so a number 5 under this key
                // becomes "5".
                val announcement = clanJson.optString(KEY_CLAN_INVITATION_CLAN_ANNOUNTCEMENT)
                clanAnnouncement = announcement
            }
            if (clanJson.has(KEY_CLAN_INVITATION_CLAN_CREATE_USER_ID)) {
                // optInt coerces numbers and numeric strings, so 7.9 or "7" both become 7, and it
                // yields 0 for values it cannot convert.
                clanCreateUserId = clanJson.optInt(KEY_CLAN_INVITATION_CLAN_CREATE_USER_ID)
            }
            if (clanJson.has(KEY_CLAN_INVITATION_CLAN_EXPERIENCE_NUM)) {
                clanExperienceNum = clanJson.optInt(KEY_CLAN_INVITATION_CLAN_EXPERIENCE_NUM)
            }
            if (clanJson.has(KEY_CLAN_INVITATION_CLAN_HEAD_PIC)) {
                val head = clanJson.optString(KEY_CLAN_INVITATION_CLAN_HEAD_PIC)
                clanHeadPic = head
            }
            if (clanJson.has(KEY_CLAN_INVITATION_CLAN_ID)) {
                clanId = clanJson.optInt(KEY_CLAN_INVITATION_CLAN_ID)
            }
            if (clanJson.has(KEY_CLAN_INVITATION_CLAN_LEVEL)) {
                clanLevel = clanJson.optInt(KEY_CLAN_INVITATION_CLAN_LEVEL)
            }
            if (clanJson.has(KEY_CLAN_INVITATION_CLAN_BADGE)) {
                val badge = clanJson.optString(KEY_CLAN_INVITATION_CLAN_BADGE)
                clanLevelBadge = badge
            }
            if (clanJson.has(KEY_CLAN_INVITATION_CLAN_LIMIT)) {
                clanLimit = clanJson.optInt(KEY_CLAN_INVITATION_CLAN_LIMIT)
            }
            if (clanJson.has(KEY_CLAN_INVITATION_CLAN_MANAGER_NAME)) {
                val managerName = clanJson.optString(KEY_CLAN_INVITATION_CLAN_MANAGER_NAME)
                clanManagerName = managerName
            }
            if (clanJson.has(KEY_CLAN_INVITATION_CLAN_MANAGER_SURFING)) {
                clanManagerSurfing = clanJson.optInt(KEY_CLAN_INVITATION_CLAN_MANAGER_SURFING)
            }
            if (clanJson.has(KEY_CLAN_INVITATION_CLAN_NAME)) {
                // The local shadows the property of the same name, hence the this. qualifier on
                // the assignment.
                val clanName = clanJson.optString(KEY_CLAN_INVITATION_CLAN_NAME)
                this.clanName = clanName
            }
            if (clanJson.has(KEY_CLAN_INVITATION_CLAN_NEXT_EXPERIENCE_NUM)) {
                clanNextExperienceNum = clanJson.optInt(KEY_CLAN_INVITATION_CLAN_NEXT_EXPERIENCE_NUM)
            }
            if (clanJson.has(KEY_CLAN_INVITATION_CLAN_NUM)) {
                clanNum = clanJson.optInt(KEY_CLAN_INVITATION_CLAN_NUM)
            }
            if (clanJson.has(KEY_CLAN_INVITATION_CLAN_NO)) {
                clanNo = clanJson.optInt(KEY_CLAN_INVITATION_CLAN_NO)
            }
            if (clanJson.has(KEY_CLAN_INVITATION_PATRIARCH_HEAD_PIC)) {
                val patriarchHead = clanJson.optString(KEY_CLAN_INVITATION_PATRIARCH_HEAD_PIC)
                patriarchHeadPic = patriarchHead
            }
            if (clanJson.has(KEY_CLAN_INVITATION_PATRIARCH_NAME)) {
                // As with clanName, this. targets the property rather than the local val.
                val patriarchName = clanJson.optString(KEY_CLAN_INVITATION_PATRIARCH_NAME)
                this.patriarchName = patriarchName
            }
        } catch (e: JSONException) {
            // Only JSONException is caught; it is logged at verbose level and the method returns
            // with the fields as they stood.
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.message)
        }
    }
}

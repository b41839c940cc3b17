/*
 * Converts a clan share notice to and from the JSON of a chat message. toJsonString starts from
 * the BaseChatMessage's own JSON object, nests the five clan fields under "clan" and adds
 * message_extern on the root. toMessage reads the same layout back into the mutable fields, so it
 * is the inverse of toJsonString. Any key that is missing leaves its field at its previous value.
 * On a JSONException, toJsonString returns "" and toMessage stops partway, keeping the fields it
 * had already set.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom.bean

import com.jalvetor.mutter.im.parse.UserInfoParser
import com.jalvetor.mutter.manage.api.message.chat.BaseChatMessage
import com.jalvetor.mutter.utils.LogUtils
import org.json.JSONException
import org.json.JSONObject

class NoticeRoomShareMessage {
    /**
     * These key names are shared by both directions, so renaming one changes the wire format for
     * senders and receivers alike.
     */
    private val KEY_ROOM_SHARE_CLANID = "clanId"
    private val KEY_ROOM_SHARE_CLANNAME = "clanName"
    private val KEY_ROOM_SHARE_CLANMANAGERNAME = "clanManagerName"
    private val KEY_ROOM_SHARE_CLANHEADPIC = "clanHeadPic"
    private val KEY_ROOM_SHARE_CLANANNOUNCEMENT = "clanAnnouncement"
    private val KEY_ROOM_SHARE_MESSAGE_EXTERN = "message_extern"

    var clanId = 0
    var clanName = ""
    var clanManagerName = ""
    var clanHeadPic = ""
    var clanAnnouncement = ""

    var message_extern = ""
    /**
     * Set only by toMessage, and only when message_extern is present; otherwise it stays null.
     */
    var user: UserInfoParser? = null

    fun toJsonString(message: BaseChatMessage): String {
        val json = message.toJsonObject()
        try {
            val extern = JSONObject()
            extern.put(KEY_ROOM_SHARE_CLANID, clanId)
            extern.put(KEY_ROOM_SHARE_CLANNAME, clanName)
            extern.put(KEY_ROOM_SHARE_CLANMANAGERNAME, clanManagerName)
            extern.put(KEY_ROOM_SHARE_CLANHEADPIC, clanHeadPic)
            extern.put(KEY_ROOM_SHARE_CLANANNOUNCEMENT, clanAnnouncement)
            // The clan fields sit one level down under "clan", while message_extern stays on the
            // root; toMessage looks for each of them in the same place.
            json.put("clan", extern)
            json.put(KEY_ROOM_SHARE_MESSAGE_EXTERN, message_extern)
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    fun toMessage(json: String?) {
        try {
            val origin = JSONObject(json)
            // If the root has no "clan" key, content stays an empty object, every has() check
            // below fails, and all clan fields keep their earlier values.
            var content = JSONObject()
            if (origin.has("clan")) {
                content = origin.optJSONObject("clan")
            }
            if (content.has(KEY_ROOM_SHARE_CLANID)) {
                // optInt also accepts numeric strings, so "clanId":"42" still yields 42.
                clanId = content.optInt(KEY_ROOM_SHARE_CLANID)
            }
            if (content.has(KEY_ROOM_SHARE_CLANNAME)) {
                clanName = content.optString(KEY_ROOM_SHARE_CLANNAME)
            }
            if (content.has(KEY_ROOM_SHARE_CLANMANAGERNAME)) {
                clanManagerName = content.optString(KEY_ROOM_SHARE_CLANMANAGERNAME)
            }
            if (content.has(KEY_ROOM_SHARE_CLANHEADPIC)) {
                clanHeadPic = content.optString(KEY_ROOM_SHARE_CLANHEADPIC)
            }
            if (content.has(KEY_ROOM_SHARE_CLANANNOUNCEMENT)) {
                clanAnnouncement = content.optString(KEY_ROOM_SHARE_CLANANNOUNCEMENT)
            }
            if (origin.has(KEY_ROOM_SHARE_MESSAGE_EXTERN)) {
                message_extern = origin.optString(KEY_ROOM_SHARE_MESSAGE_EXTERN)
                // The user is parsed from the whole message string, not from the clan object, and
                // only when message_extern exists.
                user = UserInfoParser(json)
            }
        } catch (e: JSONException) {
            // The error is logged and swallowed, so callers cannot tell a failed parse from a
            // message that simply lacked keys.
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.message)
        }
    }
}

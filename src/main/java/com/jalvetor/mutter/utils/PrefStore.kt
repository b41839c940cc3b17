/*
 * Wraps the default MMKV instance with typed read and write helpers and builds per-user key
 * strings. Each key function appends UserSessionManager.instance.uid to a fixed prefix at call
 * time, so a key built after a user switch points at that user's entry. Every accessor fetches
 * MMKV.defaultMMKV() on each call and catches any Exception. When that happens, reads return their
 * default, and writes and removals are silently dropped.
 */
package com.jalvetor.mutter.utils

import com.jalvetor.mutter.account.UserSessionManager
import com.tencent.mmkv.MMKV

object PrefStore {
    fun roomGiftTabRedDotKey(): String = "ROOM_GIFT_TAB_RED_DOT${UserSessionManager.instance.uid}"
    fun roomMoreFuncRedDotKey(): String = "ROOM_MORE_FUNC_RED_DOT${UserSessionManager.instance.uid}"
    fun roomRecentEmojisKey(): String = "ROOM_RECENT_EMOJIS${UserSessionManager.instance.uid}"
    /**
     * Ends with an underscore after the uid: uid 7 gives SEND_MESSAGE_USER_LAST_TIME_7_.
     */
    fun sendMessageLastTimeKey(): String = "SEND_MESSAGE_USER_LAST_TIME_${UserSessionManager.instance.uid}_"
    /**
     * The uid and vipCardId are joined with no separator, so uid 12 with card 3 gives
     * TODAY_IS_SHOW_VIP_CARD_DIALOG123.
     */
    fun todayShowVipCardDialogKey(vipCardId: Int): String = "TODAY_IS_SHOW_VIP_CARD_DIALOG${UserSessionManager.instance.uid}$vipCardId"
    fun weekSignLastDateKey(): String = "WEEK_SIGN_LAST_DATE${UserSessionManager.instance.uid}"
    fun weekSignShowCountKey(): String = "WEEK_SIGN_SHOW_COUNT${UserSessionManager.instance.uid}"

    fun removeValue(key: String){
        try {
            val mmkv: MMKV = MMKV.defaultMMKV()
            mmkv.remove(key)
        } catch (e: Exception) {

        }
    }

    /**
     * An absent key and a thrown exception both give false, so a stored false looks the same as no
     * entry. Use getBooleanOr when the absent case needs another default.
     */
    fun getBoolean(key: String): Boolean {
        return try {
            val mmkv = MMKV.defaultMMKV()
            mmkv.decodeBool(key, false)
        } catch (e: Exception) {
            false
        }
    }

    fun getBooleanOr(key: String, defaultValue: Boolean): Boolean {
        return try {
            val mmkv = MMKV.defaultMMKV()
            mmkv.decodeBool(key, defaultValue)
        } catch (e: Exception) {
            defaultValue
        }
    }

    /**
     * Returns 0 when the key is absent and also when MMKV throws.
     */
    fun getInt(key: String): Int {
        return try {
            val mmkv = MMKV.defaultMMKV()
            mmkv.decodeInt(key, 0)
        } catch (e: Exception) {
            0
        }
    }

    fun getIntOr(key: String, defaultValue: Int): Int {
        return try {
            val mmkv: MMKV = MMKV.defaultMMKV()
            mmkv.decodeInt(key, defaultValue)
        } catch (e: Exception) {
            defaultValue
        }
    }

    /**
     * Behaves like getInt, giving 0 when the key is absent or the read fails.
     */
    fun getLong(key: String): Long {
        var ret: Long = 0
        try {
            val mmkv: MMKV = MMKV.defaultMMKV()
            ret = mmkv.decodeLong(key, 0)
        } catch (e: Exception) {

        }
        return ret
    }

    /**
     * A null from decodeString becomes an empty string, so this never returns null.
     */
    fun getString(key: String): String {
        return try {
            val mmkv: MMKV = MMKV.defaultMMKV()
            mmkv.decodeString(key, "") ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * This is the only getter that can return null, which happens when defaultMMKV() returns null.
     * An absent key returns the empty LinkedHashSet default, and an exception also gives an empty
     * set.
     */
    fun getStringSet(key: String): Set<String>? {
        return try {
            val mmkv: MMKV? = MMKV.defaultMMKV()
            if (mmkv == null) null else mmkv.decodeStringSet(key, LinkedHashSet())
        } catch (e: Exception) {
            LinkedHashSet()
        }
    }

    /**
     * encode's result is ignored and exceptions are swallowed, so a failed write is not reported.
     */
    fun putBoolean(key: String, value: Boolean) {
        try {
            val mmkv = MMKV.defaultMMKV()
            mmkv.encode(key, value)
        } catch (e: Exception) {

        }
    }

    fun putInt(key: String, value: Int) {
        try {
            val mmkv : MMKV = MMKV.defaultMMKV()
            mmkv.encode(key, value)
        } catch (e: Exception) {

        }
    }

    fun putLong(key: String, value: Long) {
        try {
            val mmkv : MMKV = MMKV.defaultMMKV()
            mmkv.encode(key, value)
        } catch (e: java.lang.Exception) {

        }
    }

    fun putString(key: String, value: String) {
        try {
            val mmkv : MMKV = MMKV.defaultMMKV()
            mmkv.encode(key, value)
        } catch (e: java.lang.Exception) {

        }
    }

    fun putStringSet(key: String, value: Set<String>?) {
        try {
            val mmkv : MMKV = MMKV.defaultMMKV()
            mmkv.encode(key, value)
        } catch (e: java.lang.Exception) {

        }
    }

    fun closeDynamicTimeKey(): String = "CLOSE_DYNAMIC_TIME${UserSessionManager.instance.uid}"
    /**
     * The key embeds today's date from DateUtils2.formatDateOnly, so each new date string gives a
     * fresh entry.
     */
    fun driftShowCountKey(): String = "driftShowCount_${DateUtils2.formatDateOnly(System.currentTimeMillis())}_${UserSessionManager.instance.uid}"
    fun homeMasterGuideMineKey(): String = "HOME_MASTER_GUIDE_MINE${UserSessionManager.instance.uid}"
    fun homeMasterGuideRedDotKey(): String = "HOME_MASTER_GUIDE_RED_DOT${UserSessionManager.instance.uid}"
    fun homeMasterRedDotKey(): String = "HOME_MASTER_RED_DOT${UserSessionManager.instance.uid}"
    fun homeTaskRedDotKey(): String = "HOME_TASK_RED_DOT${UserSessionManager.instance.uid}"
    fun infoCompleteTipsStateKey(): String = "INFO_COMPLETE_TIPS_STATE${UserSessionManager.instance.uid}"
    fun infoCompleteTipsTimeKey(): String = "INFO_COMPLETE_TIPS_TIME${UserSessionManager.instance.uid}"
    fun isCheckShowMonthCarDialogKey(): String = "IS_CHECK_SHOW_MONTH_CAR_DIALOG${UserSessionManager.instance.uid}"
    fun imMessageNoticeKey(): String = "KEY_IM_MESSAGE_NOTICE${UserSessionManager.instance.uid}"
    fun masterSquareFilterKey(): String = "KEY_MASTER_SQUARE_FILTER${UserSessionManager.instance.uid}"
    /**
     * Like sendMessageLastTimeKey, this ends with an underscore after the uid.
     */
    fun pokeUserOnlineStateKey(): String = "POKE_USER_ONLINE_STATE_${UserSessionManager.instance.uid}_"
    fun pretendCpGuideKey(): String = "PRETEND_CP_GUIDE${UserSessionManager.instance.uid}"
    fun publishDynamicGuideTextKey(): String = "PUBLISH_DYNAMIC_GUIDE_TEXT${UserSessionManager.instance.uid}"
}

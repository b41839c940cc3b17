/*
 * Builds analytics events for the drift-bottle feature. Each method packs its arguments into a
 * fresh EventParams under fixed keys and hands it, with a fixed event name, to
 * SensorsTracker.track. Integer type, role and sex codes are first turned into display labels
 * through when blocks. Some keys are written only under conditions, such as a non-empty song id,
 * goodsFlag equal to 1 or a successful seek. The object holds no state, so calls are independent
 * and may come in any order.
 */
package com.jalvetor.mutter.analytics

import android.text.TextUtils

object DriftBottleTracker {
    /**
     * Reports a bottle launch attempt. Every key except song_id and the goods pair is written on
     * both success and failure. fail_reason is passed through as given, null included.
     */
    fun trackLaunch(
        driftBottleId: Int,
        driftBottleType: Int,
        driftBottleContent: String?,
        song_id: String?,
        operateDuration: Long,
        clickNumber: Int,
        changeNum: Int,
        recordNum: Int,
        recordDuration: Long,
        goodsFlag: Int,
        goodsType: String?,
        goodsWorth: Int,
        isSuccess: Boolean,
        failReason: String?
    ) {
        // Codes outside 1 to 4 leave the type name empty rather than failing; for example,
        // driftBottleType 5 sends an empty drift_bottle_type.
        var driftBottleTypeName = ""
        when (driftBottleType) {
            1 -> driftBottleTypeName = "闲聊瓶"
            2 -> driftBottleTypeName = "合唱瓶"
            3 -> driftBottleTypeName = "配音瓶"
            4 -> driftBottleTypeName = "真心话"
        }
        val eventParams = EventParams()
        eventParams.put("drift_bottle_id", driftBottleId)
        eventParams.put("drift_bottle_type", driftBottleTypeName)
        eventParams.put("drift_bottle_content", driftBottleContent)
        // TextUtils.isEmpty is true for both null and an empty string, so either one skips the
        // song_id key entirely.
        if (!TextUtils.isEmpty(song_id)) {
            eventParams.put("song_id", song_id)
        }
        eventParams.put("operate_duration", operateDuration)
        eventParams.put("click_number", clickNumber)
        eventParams.put("change_num", changeNum)
        eventParams.put("record_num", recordNum)
        eventParams.put("record_duration", recordDuration)
        // Goods keys are sent only when goodsFlag is exactly 1. Any other value, such as 0 or 2,
        // drops both goods_type and goods_worth.
        if (goodsFlag == 1) {
            eventParams.put("goods_type", goodsType)
            eventParams.put("goods_worth", goodsWorth)
        }
        eventParams.put("is_success", isSuccess)
        eventParams.put("fail_reason", failReason)
        SensorsTracker.track("Drift Bottle Launch", eventParams)
    }

    fun trackLaunchViewed(driftBottleType: String?) {
        val eventParams = EventParams()
        eventParams.put("drift_bottle_type", driftBottleType)
        SensorsTracker.track("Drift Bottle Launch Viewed", eventParams)
    }

    fun trackLike(driftBottleId: Int, likeType: String?, toUserId: Int) {
        val eventParams = EventParams()
        eventParams.put("drift_bottle_id", driftBottleId)
        eventParams.put("like_type", likeType)
        eventParams.put("toUserId", toUserId)
        SensorsTracker.track("Drift Bottle Like", eventParams)
    }

    fun trackRecordViewed(sourceTab: String) {
        val eventParams = EventParams()
        eventParams.put("source_tab", sourceTab)
        SensorsTracker.track("Drift Bottle Record Viewed", eventParams)
    }

    fun trackReply(
        driftBottleId: Int,
        toUserId: Int,
        recordNum: Int,
        recordDuration: Long,
        operateDuration: Long,
        isSuccess: Boolean,
        failReason: String?,
        messageType: String?,
        message: String?
    ) {
        val eventParams = EventParams()
        eventParams.put("drift_bottle_id", driftBottleId)
        eventParams.put("toUserId", toUserId)
        eventParams.put("record_num", recordNum)
        eventParams.put("record_duration", recordDuration)
        eventParams.put("operate_duration", operateDuration)
        eventParams.put("is_success", isSuccess)
        eventParams.put("fail_reason", failReason)
        eventParams.put("message_type", messageType)
        // message is added only when non-null, whereas fail_reason and message_type above are put
        // even when null.
        message?.let { eventParams.put("message", it) }
        SensorsTracker.track("Drift Bottle Reply", eventParams)
    }

    fun trackReplyViewed() {
        SensorsTracker.track("Drift Bottle Reply Viewed", EventParams())
    }

    /**
     * The user-detail keys appear only for a successful seek of bottle types 1 to 4. The event
     * keys appear only for a successful type 5 seek. seek_type, the goods keys and the outcome are
     * sent either way.
     */
    fun trackSeek(
        driftBottleId: Int,
        toUserId: Int,
        toUserRole: Int,
        newToUser: Boolean,
        toUserOnline: Boolean,
        toUserSex: Int,
        reply_num: Int,
        driftBottleType: Int,
        eventType: Int,
        eventContent: String?,
        seek_type: String?,
        goodsFlag: Int,
        goodsType: String?,
        goodsWorth: Int,
        is_success: Boolean,
        fail_reason: String?
    ) {
        // Unknown role codes fall back to the same label as 0, so role 3 reports the default
        // label.
        var toUserRoleStr = "默认"
        when (toUserRole) {
            0 -> toUserRoleStr = "默认"
            1 -> toUserRoleStr = "UGC"
            2 -> toUserRoleStr = "工会"
        }
        // eventTypeStr stays empty unless eventType is 1, 2 or 3, and codes 1 and 2 share one
        // label.
        var eventTypeStr = ""
        var driftBottleTypeStr = ""
        when (driftBottleType) {
            1 -> driftBottleTypeStr = "闲聊瓶"
            2 -> driftBottleTypeStr = "合唱瓶"
            3 -> driftBottleTypeStr = "配音瓶"
            4 -> driftBottleTypeStr = "真心话"
            5 -> driftBottleTypeStr = "特殊事件"
        }
        when (eventType) {
            1, 2 -> eventTypeStr = "彩蛋"
            3 -> eventTypeStr = "银币"
        }
        // Sex codes other than 1 and 2, for example 0, report the unset label.
        var toUserSexStr = "未设置"
        when (toUserSex) {
            1 -> toUserSexStr = "男"
            2 -> toUserSexStr = "女"
        }
        val eventParams = EventParams()
        // On failure no bottle or user field is sent, not even drift_bottle_type. For example,
        // is_success false with type 2 yields only seek_type, the optional goods keys, is_success
        // and fail_reason.
        if (is_success) {
            if (driftBottleType == 1 || driftBottleType == 2 || driftBottleType == 3 || driftBottleType == 4) {
                eventParams.put("drift_bottle_id", driftBottleId)
                eventParams.put("toUserId", toUserId)
                eventParams.put("toUserOnline", toUserOnline)
                eventParams.put("toUserRole", toUserRoleStr)
                eventParams.put("newToUser", newToUser)
                eventParams.put("toUserSex", toUserSexStr)
                eventParams.put("reply_num", reply_num)
            }
            // Written for every successful seek, so an unknown type code such as 6 sends an empty
            // string here.
            eventParams.put("drift_bottle_type", driftBottleTypeStr)
            // A type 5 bottle skips the user block above and gets event_type and event_content
            // instead.
            if (driftBottleType == 5) {
                eventParams.put("event_type", eventTypeStr)
                eventParams.put("event_content", eventContent)
            }
        }
        eventParams.put("seek_type", seek_type)
        if (goodsFlag == 1) {
            eventParams.put("goods_type", goodsType)
            eventParams.put("goods_worth", goodsWorth)
        }
        eventParams.put("is_success", is_success)
        eventParams.put("fail_reason", fail_reason)
        SensorsTracker.track("Drift Bottle Seek", eventParams)
    }

    fun trackSwitchClick(type: String?, driftStatusBefore: String?, driftStatusAfter: String?) {
        val eventParams = EventParams()
        eventParams.put("type", type)
        eventParams.put("drift_status_before", driftStatusBefore)
        eventParams.put("drift_status_after", driftStatusAfter)
        SensorsTracker.track("Drift Bottle Switch Click", eventParams)
    }

    fun trackTypeViewed() {
        SensorsTracker.track("Drift Bottle Type Viewed", EventParams())
    }

    fun trackViewed(enter_from: String?) {
        val eventParams = EventParams()
        eventParams.put("enter_from", enter_from)
        SensorsTracker.track("Drift Bottle Viewed", eventParams)
    }
}

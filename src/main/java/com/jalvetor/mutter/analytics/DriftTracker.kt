/*
 * Sends drift events to SensorsTracker under fixed event names, one method per event. Each method
 * builds an EventParams bundle with apply and passes it on, or passes null when the event has no
 * properties. No state is kept between calls, so callers supply every value. Several methods use
 * their own arguments to decide which keys to add.
 */
package com.jalvetor.mutter.analytics

object DriftTracker {

    fun trackEntryViewed() {
        SensorsTracker.track("Drift Entry Viewed", null)
    }

    fun trackSwitchClick(type: String, driftStatusBefore: String, driftStatusAfter: String) {
        SensorsTracker.track("Drift Switch Click", EventParams().apply {
            put("type", type)
            put("drift_status_before", driftStatusBefore)
            put("drift_status_after", driftStatusAfter)
        })
    }

    fun trackSendEditViewed() {
        SensorsTracker.track("Drift Send Edit Viewed", null)
    }

    fun trackHomePageViewed(unreadMessage: Boolean, enterFrom: String) {
        SensorsTracker.track("Drift Home Page Viewed", EventParams().apply {
            put("unread_message", unreadMessage)
            put("enter_from", enterFrom)
        })
    }

    fun trackLaunch(
        driftId: Int,
        driftType: String,
        driftContent: String,
        shieldFriend: Boolean,
        operateDuration: Long,
        clickNumber: Int,
        changeNum: Int,
        goodsType: Int,
        goodsId: Int,
        goodsWorth: Int,
        isSuccess: Boolean,
        failReason: String
    ) {
        SensorsTracker.track("Drift Launch", EventParams().apply {
            put("drift_id", driftId)
            put("drift_type", driftType)
            put("drift_content", driftContent)
            put("shield_friend", shieldFriend)
            put("operate_duration", operateDuration)
            put("click_number", clickNumber)
            put("change_num", changeNum)
            // Goods keys are added only when goodsType is 1. In that case goods_type is written as
            // a fixed text label rather than the number, so any other goods type leaves both keys
            // out of the event.
            if (goodsType == 1) {
                put("goods_type", "银币")
                put("goods_worth", goodsWorth)
            }
            put("is_success", isSuccess)
            put("fail_reason", failReason)
        })
    }

    fun trackSeek(
        driftId: Int,
        toUserId: Int,
        seekType: String?,
        goodsFlag: Int,
        goodsType: Int,
        goodsWorth: Int,
        isSuccess: Boolean,
        failReason: String
    ) {
        SensorsTracker.track("Drift Seek", EventParams().apply {
            put("drift_id", driftId)
            put("toUserId", toUserId)
            put("seek_type", seekType)
            // Here the gate is goodsFlag, and goods_type carries the raw goodsType number. With
            // goodsFlag 0, for example, the event has only the drift, seek and result keys.
            if (goodsFlag == 1) {
                put("goods_type", goodsType)
                put("goods_worth", goodsWorth)
            }
            put("is_success", isSuccess)
            put("fail_reason", failReason)
        })
    }

    fun trackReceiveMessage(driftId: Int, sendType: Int, sendTime: Long, isShow: Boolean) {
        // Only send types -1, 0 and 3 have a label. Any other value, such as 1, returns from the
        // method before track is called, so no event is recorded.
        val typeName = when (sendType) {
            -1 -> "捞纸飞机分发"
            0 -> "扔纸飞机分发"
            3 -> "捞纸飞机fake"
            else -> return
        }
        SensorsTracker.track("Drift Receive Message", EventParams().apply {
            put("drift_id", driftId)
            put("send_type", typeName)
            put("send_time", sendTime)
            put("is_show", isShow)
        })
    }
}

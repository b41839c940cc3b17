/*
 * Reports partner-feature analytics. Each method copies its arguments into a new EventParams and
 * sends it under a fixed event name through SensorsTracker.track. Only trackJabClicked transforms
 * its input, turning a numeric partner type into a label before sending; the other methods pass
 * their values through unchanged. No state is kept, so the calls have no required order.
 */
package com.jalvetor.mutter.analytics

object PartnerTracker {
    fun trackClose(partnerId: Int) {
        val eventParams = EventParams()
        eventParams.put("partner_id", partnerId)
        SensorsTracker.track("Partner Close", eventParams)
    }

    fun trackCreateEditViewed(pageName: String) {
        val eventParams = EventParams()
        eventParams.put("page_name", pageName)
        SensorsTracker.track("Partner Create Edit VIewed", eventParams)
    }

    fun trackDelete(partnerId: Int) {
        val eventParams = EventParams()
        eventParams.put("partner_id", partnerId)
        SensorsTracker.track("Partner Delete", eventParams)
    }

    /**
     * Codes without a case fall to the default label. The cases skip 8, so 8 and 0 both report the
     * default, as does any code above 9.
     */
    fun trackJabClicked(targetId: Int, type: Int) {
        var typeStr = "其他"
        when (type) {
            1 -> typeStr = "唱歌搭子"
            2 -> typeStr = "弹幕搭子"
            3 -> typeStr = "互粉搭子"
            4 -> typeStr = "游戏搭子"
            5 -> typeStr = "一起学习"
            6 -> typeStr = "上班摸鱼"
            7 -> typeStr = "处关系"
            9 -> typeStr = "家族纳新"
        }
        val eventParams = EventParams()
        eventParams.put("target_id", targetId)
        eventParams.put("partner_type", typeStr)
        SensorsTracker.track("Partner Jab Clicked", eventParams)
    }

    /**
     * Unlike trackJabClicked, this method takes partner_type as an already formed string, so
     * callers must pass the label themselves. index is sent exactly as given.
     */
    fun trackListViewed(
        partnerId: Int,
        toUserId: Int,
        partnerType: String,
        index: Int,
        sourceTab: String
    ) {
        val eventParams = EventParams()
        eventParams.put("partner_id", partnerId)
        eventParams.put("toUserId", toUserId)
        eventParams.put("partner_type", partnerType)
        eventParams.put("index", index)
        eventParams.put("source_tab", sourceTab)
        SensorsTracker.track("Partner List VIewed", eventParams)
    }

    fun trackOpen(partnerId: Int) {
        val eventParams = EventParams()
        eventParams.put("partner_id", partnerId)
        SensorsTracker.track("Partner Open", eventParams)
    }

    /**
     * Every field is sent regardless of is_success, nullable ones included, so a failed send still
     * carries its content, counts and durations.
     */
    fun trackSendClick(
        partnerId: Int,
        partner_type: String?,
        content: String?,
        content_photo_number: Int,
        record_num: Int,
        content_audio_duration: Long,
        operate_duration: Long,
        is_success: Boolean,
        fail_reason: String?
    ) {
        val eventParams = EventParams()
        eventParams.put("partner_id", partnerId)
        eventParams.put("partner_type", partner_type)
        eventParams.put("content", content)
        eventParams.put("content_photo_number", content_photo_number)
        eventParams.put("record_num", record_num)
        eventParams.put("content_audio_duration", content_audio_duration)
        eventParams.put("operate_duration", operate_duration)
        eventParams.put("is_success", is_success)
        eventParams.put("fail_reason", fail_reason)
        SensorsTracker.track("Partner Send Click", eventParams)
    }
}

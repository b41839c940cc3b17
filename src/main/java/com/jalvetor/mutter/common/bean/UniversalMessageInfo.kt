/*
 * Parses a JSON message text into this holder. The top-level type, title, tag and event_name
 * become fields, and the "body" string is parsed into one of four payload fields chosen by type.
 * Rich-text and system_v1 bodies are read key by key with org.json into two beans of the same
 * shape. Link bodies go through JsonUtils, and confirm_v1 bodies go through fastjson. An unmatched
 * type or an empty body builds no payload, and toMessage never clears a payload field set by an
 * earlier call.
 */
package com.jalvetor.mutter.common.bean

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.jalvetor.mutter.utils.JsonUtils
import com.jalvetor.mutter.utils.LogUtils
import org.json.JSONException
import org.json.JSONObject

class UniversalMessageInfo {
    var type: String? = null
    var title: String? = null
    var tag: String? = null
    var eventName: String? = null

    /**
     * toMessage sets only the field that matches type, so for any one message the other payload
     * fields stay null.
     */
    var universalRichText: UniversalSystemRichText? = null
    var universalConfirmV1: UniversalConfirmV1? = null
    var universalSystemV1: UniversalSystemV1? = null
    var universalLinkBean: UniversalLinkBean? = null

    companion object {
        const val TYPE_RICH_TEXT: String = "rich_text"
        const val TYPE_LINK: String = "link"
        const val TYPE_CONFIRM_V1: String = "confirm_v1"
        const val TYPE_SYSTEM_V1: String = "system_v1"
    }

    /**
     * Only the org.json and fastjson JSONExceptions are caught, so a null messageText escapes as an
     * exception. Fields assigned before a parse failure keep their values.
     */
    fun toMessage(messageText: String?) {
        try {
            val json = JSONObject(messageText!!)
            // A missing type matches none of the four constants, so the when below builds no
            // payload.
            this.type = json.optString("type", "")
            this.title = json.optString("title")
            this.tag = json.optString("tag")
            this.eventName = json.optString("event_name")

            // 根据类型，解析不同的消息类型
            val body = json.optString("body")
            when (this.type) {
                TYPE_RICH_TEXT -> {
                    // An empty body skips the branch, which leaves universalRichText null rather
                    // than holding an empty bean.
                    if (!TextUtils.isEmpty(body)) {
                        val jsonObject = JSONObject(body)
                        universalRichText = UniversalSystemRichText()
                        universalRichText?.content = jsonObject.optString("content", "")
                        universalRichText?.color = jsonObject.optString("color", "")
                        universalRichText?.background_color = jsonObject.optString("background_color", "")
                        // full_mode falls back to false when the key is missing or cannot be read
                        // as a boolean.
                        universalRichText?.full_mode = jsonObject.optBoolean("full_mode", false)
                        universalRichText?.text_align = jsonObject.optString("text_align", "")
                    }
                }

                TYPE_LINK -> {
                    if (!TextUtils.isEmpty(body)) {
                        // Unlike the rich-text branch, this maps the whole body onto
                        // UniversalLinkBean in one call instead of reading it key by key.
                        universalLinkBean = JsonUtils.fromJson(body, UniversalLinkBean::class.java)
                    }
                }

                TYPE_CONFIRM_V1 -> {
                    if (!TextUtils.isEmpty(body)) {
                        // fastjson raises its own exception type on bad input, not the org.json
                        // one; both are caught below.
                        universalConfirmV1 = JSON.parseObject(body, UniversalConfirmV1::class.java)
                    }
                }

                TYPE_SYSTEM_V1 -> {
                    if (!TextUtils.isEmpty(body)) {
                        // Reads the same keys with the same defaults as the rich-text branch, but
                        // stores the result in the separate universalSystemV1 field.
                        val jsonObject = JSONObject(body)
                        universalSystemV1 = UniversalSystemV1()
                        universalSystemV1?.content = jsonObject.optString("content", "")
                        universalSystemV1?.color = jsonObject.optString("color", "")
                        universalSystemV1?.background_color = jsonObject.optString("background_color", "")
                        universalSystemV1?.full_mode = jsonObject.optBoolean("full_mode", false)
                        universalSystemV1?.text_align = jsonObject.optString("text_align", "")
                    }
                }
            }
        } catch (e: JSONException) {
            // A parse failure is only logged and the caller gets no signal, so callers must check
            // type and the payload fields themselves.
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.message)
        } catch (e: com.alibaba.fastjson.JSONException) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.message)
        }
    }
}

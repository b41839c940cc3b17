/*
 * Fills a drift message from a JSON string, copying each key only when it is present, so absent
 * keys stay 0 or null. The "driftUserId" key is read twice, into the public driftUserId and the
 * private driftUserIdAlt, so both hold the same value. "message_extern" is kept as raw text and is
 * not parsed. Malformed input is logged and leaves every field at its default.
 */
package com.jalvetor.mutter.manage.api.message.chat;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DriftMessage {
    public int driftId, isSeek, driftUserId;
    private int classifyType, driftUserIdAlt;
    public String classifyColor, classifyName;
    /**
     * sendTime is read with optLong, so values beyond the int range are kept whole.
     */
    public long sendTime;
    public String driftMessage;
    public String messageExtern;


    public DriftMessage(String dataStr) {
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            if (jsonObject.has("driftId")) {
                this.driftId = jsonObject.optInt("driftId");
            }
            if (jsonObject.has("driftUserId")) {
                this.driftUserId = jsonObject.optInt("driftUserId");
            }
            if (jsonObject.has("isSeek")) {
                this.isSeek = jsonObject.optInt("isSeek");
            }
            if (jsonObject.has("sendTime")) {
                this.sendTime = jsonObject.optLong("sendTime");
            }
            if (jsonObject.has("driftMessage")) {
                this.driftMessage = jsonObject.optString("driftMessage");
            }
            if (jsonObject.has("driftUserId")) {
                this.driftUserIdAlt = jsonObject.optInt("driftUserId");
            }
            if (jsonObject.has("classifyType")) {
                this.classifyType = jsonObject.optInt("classifyType");
            }
            if (jsonObject.has("classifyColor")) {
                this.classifyColor = jsonObject.optString("classifyColor");
            }
            if (jsonObject.has("classifyName")) {
                this.classifyName = jsonObject.optString("classifyName");
            }
            if (jsonObject.has("message_extern")) {
                this.messageExtern = jsonObject.optString("message_extern");
            }
        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }

    }
}

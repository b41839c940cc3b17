/*
 * Turns a JSON string into the fields of an at-mention text message, and writes part of it back
 * onto a group chat message's JSON. The string constructor reads the flat keys first. It then
 * unwraps "message_extern", whose value is itself JSON text holding an "atUserList" array, and
 * builds one AtUserInfo per array entry. toJsonString copies only messageType, message and
 * messageItemType onto chatMessage.toJsonObject(); messageState, riskTip and atUserList are read
 * but never written back.
 */
package com.jalvetor.mutter.manage.api.message.chat;

import android.text.TextUtils;

import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.view.span.AtUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AtTextMessage {
   public int messageItemType;
    public int messageType;
    public int messageState;
    public String message;
    public String riskTip;
    public List<AtUserInfo> atUserList;

    public AtTextMessage() {
    }

    /**
     * Returns an empty string instead of JSON if any put throws JSONException.
     */
    public String toJsonString(BaseGroupChatMessage chatMessage) {
        JSONObject jsonObject = chatMessage.toJsonObject();

        try {
            jsonObject.put("messageType", this.messageType);
            jsonObject.put("message", this.message);
           jsonObject.put("messageItemType", this.messageItemType);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Each key is guarded by has(), so an absent key leaves its field at the Java default: 0 for
     * ints, and null for strings and for atUserList.
     */
    public AtTextMessage(String dataStr) {
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            if (jsonObject.has("message")) {
                this.message = jsonObject.optString("message");
            }

            if (jsonObject.has("messageType")) {
                this.messageType = jsonObject.optInt("messageType");
            }

            if (jsonObject.has("messageItemType")) {
                this.messageItemType = jsonObject.optInt("messageItemType");
            }

            if (jsonObject.has("messageState")) {
                this.messageState = jsonObject.optInt("messageState");
            }

            if (jsonObject.has("riskTip")) {
                this.riskTip = jsonObject.optString("riskTip");
            }

            String rs;
            if (jsonObject.has("message_extern")) {
                rs = jsonObject.optString("message_extern");
                if (!TextUtils.isEmpty(rs)) {
                    JSONObject json = new JSONObject(rs);
                    if (json.has("atUserList")) {
                        rs = json.optString("atUserList");
                        if (!TextUtils.isEmpty(rs)) {
                            JSONArray array = new JSONArray(rs);
                            // The list is created only once a non-empty array string is found; an
                            // empty array "[]" yields an empty list rather than null.
                            atUserList = new ArrayList();

                            for(int i = 0; i < array.length(); i++) {
                                JSONObject jsonObjectAt = array.getJSONObject(i);
                                int userId = jsonObjectAt.optInt("userId", 0);
                                // Missing entry keys fall back to a single space for nickName and
                                // to 0 for userId and both indexes.
                                String nickName = jsonObjectAt.optString("nickName", " ");
                                int startIndex = jsonObjectAt.optInt("startIndex", 0);
                                int endIndex = jsonObjectAt.optInt("endIndex", 0);
                                AtUserInfo atUserInfo = new AtUserInfo(userId,nickName, startIndex, endIndex);
                                atUserList.add(atUserInfo);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Any JSONException, including one from the nested extern text or the array text,
            // stops parsing at that point; fields and list entries set before it are kept.
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }

    }
}

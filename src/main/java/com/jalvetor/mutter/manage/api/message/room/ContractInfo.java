/*
 * Turns a JSON string into public fields describing a contract between a sending user and a target
 * user. Each key is copied only when present, so absent keys leave the Java defaults: 0 for ints
 * and null for strings. The opt getters do not throw, so only the JSONObject constructor can fail.
 * Malformed input therefore leaves every field at its default and only writes a log line.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ContractInfo {
    public int contractType;
    public int contractScore;
    public int contractLevel;
    public int userId;
    public String userName;
    public int toUserId;
    public String toUserName;
    /**
     * Never assigned by the constructor, so it stays false unless something else sets it.
     */
    public boolean flag;

    public ContractInfo(String dataStr) {
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            if (jsonObject.has("contractLevel")) {
                // optInt converts a numeric string such as "3" to 3 and returns 0 for a value it
                // cannot convert.
                contractLevel = jsonObject.optInt("contractLevel");
            }
            if (jsonObject.has("contractScore")) {
                contractScore = jsonObject.optInt("contractScore");
            }
            if (jsonObject.has("contractType")) {
                contractType = jsonObject.optInt("contractType");
            }
            if (jsonObject.has("userId")) {
                userId = jsonObject.optInt("userId");
            }
            if (jsonObject.has("toUserId")) {
                toUserId = jsonObject.optInt("toUserId");
            }
            if (jsonObject.has("userName")) {
                userName = jsonObject.optString("userName");
            }
            if (jsonObject.has("toUserName")) {
                toUserName = jsonObject.optString("toUserName");
            }
        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }
}

/*
 * Parses a contract room message from JSON. It reads contractType, userId and toUserId from the
 * top level, and the name and tag from the keys "n" and "tn" inside the nested "message_extern"
 * JSON text.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ContractMessage {

    public int contractType;
    public String contractName;
    public String contractTag;
    public int userId;
    public int toUserId;


    public ContractMessage(String dataStr) {
        try {
            JSONObject json = new JSONObject(dataStr);
            if (json.has("contractType")) {
                this.contractType = json.optInt("contractType");
            }
            if (json.has("userId")) {
                this.userId = json.optInt("userId");
            }
            if (json.has("toUserId")) {
                this.toUserId = json.optInt("toUserId");
            }
            // If message_extern is present but empty or not JSON, the JSONObject constructor
            // throws; the ids read above are kept, and contractName and contractTag stay null.
            if (json.has("message_extern")) {
                String externJsonStr = json.optString("message_extern");
                JSONObject externJson = new JSONObject(externJsonStr);
                if (externJson.has("n")) {
                    this.contractName = externJson.optString("n");
                }
                if (externJson.has("tn")) {
                    this.contractTag = externJson.optString("tn");
                }
            }
        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }
}

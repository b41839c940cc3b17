/*
 * Reads six integer fields from the top level of a JSON text, then name and typeName from a nested
 * message_extern text whose keys are n and tn.
 */
package com.jalvetor.mutter.manage.api.message.system;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RelationContractMessage {
    public int contractLevel;
    public int contractType;
    public int goodsId;
    public String name;
    public int relationTypeSubclass;
    public int toUserId;
    public String typeName;
    public int userId;

    public RelationContractMessage(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("goodsId")) {
                this.goodsId = jsonObject.optInt("goodsId");
            }
            if (jsonObject.has("relationTypeSubclass")) {
                this.relationTypeSubclass = jsonObject.optInt("relationTypeSubclass");
            }
            if (jsonObject.has("contractType")) {
                this.contractType = jsonObject.optInt("contractType");
            }
            if (jsonObject.has("contractLevel")) {
                this.contractLevel = jsonObject.optInt("contractLevel");
            }
            if (jsonObject.has("userId")) {
                this.userId = jsonObject.optInt("userId");
            }
            if (jsonObject.has("toUserId")) {
                this.toUserId = jsonObject.optInt("toUserId");
            }
            // jsonObject is replaced by the parsed extern text, so the n and tn lookups only see
            // the nested object. For example, an extern text {"n":"A","tn":"B"} sets name A and
            // typeName B. An extern text that is not JSON throws here; the six integers already
            // read are kept and both names stay null.
            if (jsonObject.has("message_extern")) {
                jsonObject = new JSONObject(jsonObject.optString("message_extern"));
                if (jsonObject.has("n")) {
                    this.name = jsonObject.optString("n");
                }
                if (jsonObject.has("tn")) {
                    this.typeName = jsonObject.optString("tn");
                }
            }
        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }
}

/*
 * Reads the result of a picture review from a JSON body: the user and picture URL it concerns, the
 * id of the message showing the upload, the review state and the picture's position. Each key is
 * optional, and absent ones keep 0 or null.
 */
package com.jalvetor.mutter.manage.api.message.system;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PicAuditMessage {

    /**
     * userId :
     * picUrl :
     * customMessageId :
     * validateState : 0
     */

    public int userId;          // 用户 id
    public String picUrl;       // 图片地址
    public String customMessageId;  // 上传图片的显示消息 id
    public int validateState;       // 审核状态
    public int picIndex;        // 图片顺序

    public PicAuditMessage(String msgBody) {
        try {
            JSONObject jsonObject = new JSONObject(msgBody);

            if (jsonObject.has("userId")) {
                userId = jsonObject.optInt("userId");
            }
            if (jsonObject.has("picUrl")) {
                picUrl = jsonObject.optString("picUrl");
            }
            if (jsonObject.has("customMessageId")) {
                // optString also converts numbers, so an id sent as 123 is stored as the string
                // 123.
                customMessageId = jsonObject.optString("customMessageId");
            }
            if (jsonObject.has("validateState")) {
                validateState = jsonObject.optInt("validateState");
            }
            if (jsonObject.has("picIndex")) {
                picIndex = jsonObject.optInt("picIndex");
            }

        } catch (JSONException e) {
            // Logging is the only effect of a failure; the instance keeps whatever was parsed
            // before it.
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }

}

/*
 * Extends the system message with a room id, room type and microphone index read from a JSON text,
 * and shows a short toast built from the index.
 */
package com.jalvetor.mutter.manage.api.message.system;

import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

//麦位提醒消息
public class SystemMicViolationMessage extends BaseSystemMessage {
    public int microphoneIndex;

    private static final String KEY_MIC_INDEX = "microphoneIndex";
    private static final String KEY_ROOMID = "roomId";
    private static final String KEY_ROOMTYPE = "roomType";
    public int roomId;
    public int roomType;

    public SystemMicViolationMessage(String jsonStr) {
        // Only the no-argument base constructor runs, so the inherited commandId stays 0 and
        // jsonStr stays null.
        super();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String extr = null;
            // When messageExtern exists, its text replaces the object and all three keys are read
            // from it alone, so top-level copies are ignored.
            if (jsonObject.has("messageExtern")) {
                extr = jsonObject.getString("messageExtern");
                jsonObject = new JSONObject(extr);
            }
            if (jsonObject.has(KEY_ROOMID)) {
                this.roomId = jsonObject.optInt(KEY_ROOMID);
            }
            if (jsonObject.has(KEY_ROOMTYPE)) {
                this.roomType = jsonObject.optInt(KEY_ROOMTYPE);
            }
            if (jsonObject.has(KEY_MIC_INDEX)) {
                this.microphoneIndex = jsonObject.optInt(KEY_MIC_INDEX);
            }
        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }

    public void parse() {
        // An index above 0 is shown plus one and also saved back to the field, so 2 shows as 3. An
        // index of 0 or below gives the text with no number.
        if (this.microphoneIndex > 0) {
            this.microphoneIndex = this.microphoneIndex + 1;
            ToastUtils.showShortText(this.microphoneIndex + "号麦位背景审核未通过");
            return;
        }
        ToastUtils.showShortText("麦位背景审核未通过");
    }
}

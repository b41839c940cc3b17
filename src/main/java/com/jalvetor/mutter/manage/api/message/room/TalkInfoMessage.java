/*
 * Reads a topic id and name from a room message's JSON after UserInfoParser has taken the same
 * string. talkId stays 0 and talkName null when their keys are absent, and malformed JSON is
 * logged rather than thrown.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.im.parse.UserInfoParser;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TalkInfoMessage extends UserInfoParser {

    public int talkId;//话题ID
    public String talkName;//话题名称

    public TalkInfoMessage(String dataStr) {
        super(dataStr);
        try {
            JSONObject json = new JSONObject(dataStr);
            if (json.has("talkId")) {
                this.talkId = json.optInt("talkId");
            }
            if (json.has("talkName")) {
                this.talkName = json.optString("talkName");
            }
        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }
}

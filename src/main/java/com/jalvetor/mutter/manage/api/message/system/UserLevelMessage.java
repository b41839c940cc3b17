/*
 * Parses a user level update from a JSON body: user id, message code, level, current and next
 * level score, score, name and avatar. Each field is set only when its key is present.
 */
package com.jalvetor.mutter.manage.api.message.system;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLevelMessage {

    /**
     * userId :
     * message : 0
     * userLevel :
     * currentLevelScore :
     * nextLevelScore :
     * score :
     */

    public int userId;
    public int message;
    public int userLevel;
    /**
     * currentLevelScore and nextLevelScore are boxed Integer, so null means the key was absent.
     * For the int fields, absence and 0 look the same.
     */
    public Integer currentLevelScore;
    public Integer nextLevelScore;
    public int score;
    public String userName;
    public String avatar;

    public UserLevelMessage(String msgBody) {
        try {
            JSONObject jsonObject = new JSONObject(msgBody);
            if (jsonObject.has("userId")) {
                userId = jsonObject.optInt("userId");
            }
            if (jsonObject.has("message")) {
                message = jsonObject.optInt("message");
            }
            if (jsonObject.has("userLevel")) {
                userLevel = jsonObject.optInt("userLevel");
            }
            if (jsonObject.has("currentLevelScore")) {
                // optInt still yields 0 for a present but non-numeric value, so a present key
                // never leaves these two fields null.
                currentLevelScore = jsonObject.optInt("currentLevelScore");
            }
            if (jsonObject.has("nextLevelScore")) {
                nextLevelScore = jsonObject.optInt("nextLevelScore");
            }
            if (jsonObject.has("score")) {
                score = jsonObject.optInt("score");
            }
            if (jsonObject.has("userName")) {
                userName = jsonObject.optString("userName");
            }
            if (jsonObject.has("avatar")) {
                avatar = jsonObject.optString("avatar");
            }

        } catch (JSONException e) {
            // A failure is only logged; fields read before it keep their values.
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }

}

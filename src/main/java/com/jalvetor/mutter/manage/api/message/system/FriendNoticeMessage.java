/*
 * Parses a friend notice from a JSON body into sender and receiver ids. It then reads the nickname
 * and tag text from a second JSON object stored as a string under message_extern, using the short
 * keys n and tn.
 */
package com.jalvetor.mutter.manage.api.message.system;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendNoticeMessage {

    /**
     * userId :
     * message_extern :
     * toUserId :
     */

    public int userId;
    public int toUserId;
    public String nickName;
    public String tagName;

    public FriendNoticeMessage(String msgBody) {

        try {
            JSONObject jsonObject = new JSONObject(msgBody);

            if (jsonObject.has("userId")) {
                userId = jsonObject.optInt("userId");
            }
            if (jsonObject.has("toUserId")) {
                toUserId = jsonObject.optInt("toUserId");
            }
            if (jsonObject.has("message_extern")) {
                String message_extern = jsonObject.optString("message_extern");
                // The extern value is JSON text and is parsed separately. If it is invalid, the
                // catch is reached with nickName and tagName still null, while the two ids already
                // read remain.
                JSONObject json = new JSONObject(message_extern);
                if (json.has("n")) {
                    nickName = json.optString("n");
                }
                if (json.has("tn")) {
                    tagName = json.optString("tn");
                }
            }

        } catch (JSONException e) {
            // Failures are only logged, and the object is still built with whatever was read
            // before the error.
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }

}

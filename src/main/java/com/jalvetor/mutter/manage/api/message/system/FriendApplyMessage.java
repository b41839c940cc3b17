/*
 * Builds a friend-application notice from a JSON message body. The superclass constructor gets the
 * same text first. This constructor then reads the friendship state, apply text, target user, push
 * flag and attached goods fields from the top-level object. When the top-level apply text is
 * absent or empty, it is read from a nested JSON string under message_extern instead. A missing
 * key leaves its field at the Java default of 0, false or null.
 */
package com.jalvetor.mutter.manage.api.message.system;

import android.text.TextUtils;

import com.jalvetor.mutter.im.parse.UserInfoParser;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendApplyMessage extends UserInfoParser {

    /**
     * applyMessage :
     * userHead :
     * toUserId : 14732
     * toUserHead :
     * fromUserId : 14731
     * friendState : 0
     * userNickname :
     * toUserNickname :
     * goodsName : 蚊子
     * goodsIcon :
     * goodsId : 1101
     * goodsNum : 1
     */

    public short friendState;
    public String applyMessage;
    public int toUserId;
    public boolean shouldPush;
    public String goodsName;
    public String goodsIcon;
    public int goodsId;
    public int goodsNum;
    public long expireTime;

    public FriendApplyMessage(String msgBody) {
        super(msgBody);
        try {
            JSONObject jsonObject = new JSONObject(msgBody);

            if (jsonObject.has("friendState")) {
                // optInt gives an int that is narrowed to short, so values outside -32768..32767
                // wrap; for example, 70000 becomes 4464.
                friendState = (short) jsonObject.optInt("friendState");
            }
            if (jsonObject.has("applyMessage")) {
                applyMessage = jsonObject.optString("applyMessage");
            }
            if (jsonObject.has("toUserId")) {
                toUserId = jsonObject.optInt("toUserId");
            }
            if (jsonObject.has("shouldPush")) {
                // Only true or the string true turns the flag on; a missing key or any other value
                // leaves it false.
                shouldPush = jsonObject.optBoolean("shouldPush", false);
            }
            // 没有 applyMessage 时从 message_extern 中读取
            if (TextUtils.isEmpty(applyMessage) && jsonObject.has("message_extern")) {
                // message_extern holds JSON as text, so it is parsed a second time. If that text
                // is not valid JSON, the JSONException jumps to the catch and the goods fields
                // read below stay unset.
                String message_extern = jsonObject.optString("message_extern");
                JSONObject jsonObject1 = new JSONObject(message_extern);
                if (jsonObject1.has("applyMessage")){
                    applyMessage = jsonObject1.optString("applyMessage");
                }
            }
            if (jsonObject.has("goodsName")) {
                goodsName = jsonObject.optString("goodsName");
            }
            if (jsonObject.has("goodsIcon")) {
                goodsIcon = jsonObject.optString("goodsIcon");
            }
            if (jsonObject.has("goodsId")) {
                goodsId = jsonObject.optInt("goodsId");
            }
            if (jsonObject.has("goodsNum")) {
                goodsNum = jsonObject.optInt("goodsNum");
            }
        } catch (JSONException e) {
            // A parse failure stops reading at that point; fields assigned before it keep their
            // values.
            e.printStackTrace();
        }

    }

}

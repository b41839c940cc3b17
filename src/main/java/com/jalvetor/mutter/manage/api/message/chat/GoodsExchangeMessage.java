/*
 * Carries a goods-exchange chat message: it parses one from a JSON string and serialises one onto
 * a group chat message's JSON. Parsing copies the flat keys when present. It rebuilds userInfo and
 * targetUserInfo from nested JSON text by the same steps, filling blanks with empty strings and
 * zeros. toJsonString writes the goods, clan, user and value fields but not message, messageType,
 * messageState or riskTip. It always sets messageItemType to 3, whatever the field holds.
 */
package com.jalvetor.mutter.manage.api.message.chat;

import android.text.TextUtils;

import com.jalvetor.mutter.manage.api.bean.GroupChatNoticeUserInfoBean;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsExchangeMessage {

    public int messageItemType;
    public int messageType;
    public int messageState;
    public int clanType;
    public int goodsId;
    public int goodsNum;
    public String message;
    public String goodsIoc;
    public String riskTip;
    public String goodsName;
    public int returnCoinValue;
    public int charmValue;
    public GroupChatNoticeUserInfoBean userInfo;
    public GroupChatNoticeUserInfoBean targetUserInfo;


    public GoodsExchangeMessage() {
    }

    public String toJsonString(BaseGroupChatMessage chatMessage) {
        JSONObject jsonObject = chatMessage.toJsonObject();
        try {
            // The literal 3 is written, not this.messageItemType, so a parsed message that is
            // serialised again carries item type 3 even if it arrived with another value.
            jsonObject.put("messageItemType", 3);
            jsonObject.put("goodsId", goodsId);
            jsonObject.put("goodsNum", goodsNum);
            jsonObject.put("goodsIoc", goodsIoc);
            jsonObject.put("goodsName", goodsName);
            jsonObject.put("clanType", clanType);
            // The user beans go in as JsonUtils.toJson output. The parser reads these keys back
            // with optString and parses that text as JSON, so the value written here has to be
            // JSON text for a round trip to work.
            jsonObject.put("userInfo", JsonUtils.toJson(userInfo));
            jsonObject.put("targetUserInfo", JsonUtils.toJson(targetUserInfo));
            jsonObject.put("returnCoinValue", returnCoinValue);
            jsonObject.put("charmValue", charmValue);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSONException from any put yields an empty string, not partial JSON.
            return "";
        }
    }

    public GoodsExchangeMessage(String dataStr) {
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
            if (jsonObject.has("clanType")) {
                this.clanType = jsonObject.optInt("clanType");
            }
            if (jsonObject.has("goodsId")) {
                this.goodsId = jsonObject.optInt("goodsId");
            }
            if (jsonObject.has("goodsNum")) {
                this.goodsNum = jsonObject.optInt("goodsNum");
            }
            if (jsonObject.has("goodsName")) {
                this.goodsName = jsonObject.optString("goodsName");
            }
            if (jsonObject.has("goodsIoc")) {
                this.goodsIoc = jsonObject.optString("goodsIoc");
            }
            // If the key is present but its value is empty, a bean of empty strings and zeros is
            // still created, so userInfo is null only when the key is absent.
            if (jsonObject.has("userInfo")) {
                int age;
                int userId;
                String nickName;
                int surfing;
                String headPic;

                String userInfo = jsonObject.optString("userInfo");
                if (TextUtils.isEmpty(userInfo)) {
                    headPic = "";
                    nickName = "";
                    age = 0;
                    surfing = 0;
                    userId = 0;
                } else {
                    JSONObject userInfoObject = new JSONObject(userInfo);
                    headPic = userInfoObject.optString("headPic", "");
                    nickName = userInfoObject.optString("nickName", "");
                    // The bean's third argument is filled from the "sex" key, held in a local
                    // named age; a missing key gives 0.
                    age = userInfoObject.optInt("sex", 0);
                    surfing = userInfoObject.optInt("surfing", 0);
                    userId = userInfoObject.optInt("userId", 0);
                }
                this.userInfo = new GroupChatNoticeUserInfoBean(headPic, nickName, age, surfing, userId);
            }
            // Same steps as the userInfo block above, applied to "targetUserInfo"; a change to one
            // block should be mirrored in the other.
            if (jsonObject.has("targetUserInfo")) {
                int age;
                int userId;
                String nickName;
                int surfing;
                String headPic;
                String userInfo = jsonObject.optString("targetUserInfo");
                if (TextUtils.isEmpty(userInfo)) {
                    headPic = "";
                    nickName = "";
                    age = 0;
                    surfing = 0;
                    userId = 0;
                } else {
                    JSONObject userInfoObject = new JSONObject(userInfo);
                    headPic = userInfoObject.optString("headPic", "");
                    nickName = userInfoObject.optString("nickName", "");
                    age = userInfoObject.optInt("sex", 0);
                    surfing = userInfoObject.optInt("surfing", 0);
                    userId = userInfoObject.optInt("userId", 0);
                }
                this.targetUserInfo = new GroupChatNoticeUserInfoBean(headPic, nickName, age, surfing, userId);
            }


            if (jsonObject.has("returnCoinValue")) {
                this.returnCoinValue = jsonObject.optInt("returnCoinValue");
            }
            if (jsonObject.has("charmValue")) {
                this.charmValue = jsonObject.optInt("charmValue");
            }
        } catch (JSONException e) {
            // Malformed nested user JSON also ends parsing here, so returnCoinValue and
            // charmValue, which are read after it, stay 0.
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }

    }
}

/*
 * Parses a lucky-goods event from a JSON body into goods details, several type codes, a goods list
 * string and the winning user. The constructor reads each top-level key in turn. It then builds a
 * UserInfo from the nested user object, copying avatar, name, id, sex, and surfing into nid. count
 * is not read from the body; it is held only through getCount and setCount, so it is 0 until a
 * caller sets it.
 */
package com.jalvetor.mutter.manage.api.message.system;

import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LuckGoodsMessage {

    /**
     * goodsId : 147
     * goodsNum : 1
     * goodsType : 2
     * luckType : 1
     * user : {"headPic":"","nickName":"移动用户555555","userId":2818}
     * goodsName : 集团小礼物
     * goodsPic : xxxxxxx
     * goodsWorth : 10000
     * goodsGrade : 2
     */

    public int goodsId;
    public int sendMessageSecondType;
    public int goodsNum;
    public int goodsType;
    public int luckType;
    public int sendGoodsType;
    public int luckSecondType;
    public int goodsGrade;
    public String goodsName;
    public String goodsListStr;
    public String goodsPic;
    public int goodsWorth;
    public UserInfo user;
    /**
     * Caller-managed counter that the constructor never assigns.
     */
    private int count;

    public LuckGoodsMessage(String msgBody) {
        try {
            JSONObject jsonObject = new JSONObject(msgBody);
            if (jsonObject.has("goodsId")) {
                goodsId = jsonObject.optInt("goodsId");
            }
            if (jsonObject.has("sendMessageSecondType")) {
                sendMessageSecondType = jsonObject.optInt("sendMessageSecondType");
            }
            if (jsonObject.has("goodsGrade")) {
                goodsGrade = jsonObject.optInt("goodsGrade");
            }
            if (jsonObject.has("goodsNum")) {
                goodsNum = jsonObject.optInt("goodsNum");
            }
            if (jsonObject.has("goodsType")) {
                goodsType = jsonObject.optInt("goodsType");
            }
            if (jsonObject.has("goodsName")) {
                goodsName = jsonObject.optString("goodsName");
            }
            if (jsonObject.has("goodsPic")) {
                goodsPic = jsonObject.optString("goodsPic");
            }
            if (jsonObject.has("luckType")) {
                luckType = jsonObject.optInt("luckType");
            }
            if (jsonObject.has("sendGoodsType")) {
                sendGoodsType = jsonObject.optInt("sendGoodsType");
            }
            if (jsonObject.has("goodsWorth")) {
                // goodsWorth is an int, so a fractional value is truncated; for example, 99.5
                // gives 99.
                goodsWorth = jsonObject.optInt("goodsWorth");
            }
            if (jsonObject.has("luckSecondType")) {
                luckSecondType = jsonObject.optInt("luckSecondType");
            }
            if (jsonObject.has("goodsListStr")) {
                goodsListStr = jsonObject.optString("goodsListStr");
            }
            if (jsonObject.has("user")) {
                String userStr = jsonObject.optString("user");
                // user is read last, so if its text is malformed the exception leaves user null
                // while every field read above keeps its value.
                JSONObject userJson = new JSONObject(userStr);
                // A UserInfo exists only when the user key is present; otherwise user is null.
                user = new UserInfo();
                if (userJson.has("headPic")) {
                    user.setAvatar(userJson.optString("headPic"));
                }
                if (userJson.has("nickName")) {
                    user.setUserName(userJson.optString("nickName"));
                }
                if (userJson.has("userId")) {
                    user.setUid(userJson.optInt("userId"));
                }
                if (userJson.has("sex")) {
                    user.setSex(userJson.optInt("sex"));
                }
                if (userJson.has("surfing")) {
                    user.setNid(userJson.optInt("surfing"));
                }
            }
        } catch (JSONException e) {
            // Failures are logged, not rethrown, so callers always get an instance and must treat
            // zero and null fields as absent.
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

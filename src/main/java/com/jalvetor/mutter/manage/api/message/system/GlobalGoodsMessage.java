/*
 * Decodes a global goods broadcast from a JSON body. Scalar goods and display fields come from the
 * top level. The user and toUser objects become UserInfo instances through parseUserInfo, and the
 * room id and type come from a nested extend object. Reading runs in a fixed order inside one try,
 * so a JSONException at any step, such as a malformed user object, leaves every later field at its
 * default.
 */
package com.jalvetor.mutter.manage.api.message.system;

import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalGoodsMessage {

    /**
     * goodsId : 147
     * goodsNum : 1
     * toUser : {"nickName":"移动用户555555","heighPic":"","userId":2818}
     * globalType : 2
     * user : {"nickName":"移动用户555555","heighPic":"","userId":2818}
     */

    public int arrowGoods;
    public int goodsId;
    public int goodsNum;
    public int goodsType;
    public int globalType;
    public UserInfo toUser;
    public UserInfo user;
    public int roomId;
    public int roomType;
    public long expireShowTime;

    public GlobalGoodsMessage(String msgBody) {
        try {
            JSONObject jsonObject = new JSONObject(msgBody);

            if (jsonObject.has("goodsId")) {
                goodsId = jsonObject.optInt("goodsId");
            }
            if (jsonObject.has("goodsNum")) {
                goodsNum = jsonObject.optInt("goodsNum");
            }
            if (jsonObject.has("goodsType")) {
                goodsType = jsonObject.optInt("goodsType");
            }
            if (jsonObject.has("toUser")) {
                // getString returns the nested object's JSON text, which parseUserInfo parses
                // again. Its strict getters make a mistyped inner value abort all reading from
                // this point on.
                toUser = parseUserInfo(jsonObject.getString("toUser"));
            }
            if (jsonObject.has("globalType")) {
                globalType = jsonObject.optInt("globalType");
            }
            if (jsonObject.has("user")) {
                user = parseUserInfo(jsonObject.getString("user"));
            }
            if (jsonObject.has("extend")) {
                // extend may arrive as an object or as a string holding JSON; optString yields
                // JSON text in either case, so one parse covers both forms.
                String extend = jsonObject.optString("extend");
                if (extend != null){
                    JSONObject extendObject = new JSONObject(extend);
                    if (extendObject.has("room_id")){
                        roomId = extendObject.optInt("room_id");
                    }
                    if (extendObject.has("room_type")){
                        roomType = extendObject.optInt("room_type");
                    }
                }
            }
            if (jsonObject.has("arrowGoods")) {
                arrowGoods = jsonObject.optInt("arrowGoods");
            }
            if (jsonObject.has("expireShowTime")) {
                // optLong keeps values above the int limit of 2147483647.
                expireShowTime = jsonObject.optLong("expireShowTime");
            }
        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }

    /**
     * Maps the inner user keys onto UserInfo setters: headPic to avatar, nickName to user name,
     * sex to sex, surfing to nid and userId to uid. It uses getString and getInt, which throw when
     * a present key holds a value that cannot be converted, and the exception reaches the
     * constructor's catch. Absent keys leave the matching UserInfo fields untouched. For example,
     * the sample object's heighPic key is not among them, so no avatar is set from it.
     */
    private UserInfo parseUserInfo(String extern) throws JSONException {
        UserInfo userInfo = new UserInfo();
        JSONObject jsonObject = new JSONObject(extern);

        if (jsonObject.has("headPic")) {
            userInfo.setAvatar(jsonObject.getString("headPic"));
        }
        if (jsonObject.has("nickName")) {
            userInfo.setUserName(jsonObject.getString("nickName"));
        }
        if (jsonObject.has("sex")) {
            userInfo.setSex(jsonObject.getInt("sex"));
        }
        if (jsonObject.has("surfing")) {
            userInfo.setNid(jsonObject.getInt("surfing"));
        }
        if (jsonObject.has("userId")) {
            userInfo.setUid(jsonObject.getInt("userId"));
        }
        return userInfo;
    }

}

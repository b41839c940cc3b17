/*
 * Turns a JSON body describing a batch of goods into fields: message type codes, room name and id,
 * a display string, a luck type, the sending user as a UserInfo, and goodsListInfo as a list of
 * SystemGiftMessage entries. Everything is read in one try in source order, so a JSONException
 * while parsing user means the goods list is never built. goodsList stays null when its key is
 * missing and is an empty list when the array is empty.
 */
package com.jalvetor.mutter.manage.api.message.system;

import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListMessage {

    /**
     * sendMessageType : 1
     * sendMessageSecondType : 1
     * roomName : r1
     * roomId : 236001647
     * goodsListStr : ["礼物名称n"]
     * user : {"userId":0,"headPic":"","nickName":""}
     * goodsListInfo : [{"goodsIcon":"http://111","goodsName":"名称","goodsNum":"3"},{"goodsIcon":"http://111","goodsName":"名称","goodsNum":"999"}]
     */
    public int sendMessageType;
    public int sendMessageSecondType;
    public String roomName;
    public int roomId;
    public String goodsListStr;
    public int luckType;
    public UserInfo user;
    public List<SystemGiftMessage> goodsList;

    public GoodsListMessage(String msgBody) {


        try {
            JSONObject jsonObject = new JSONObject(msgBody);

            if (jsonObject.has("sendMessageType")) {
                sendMessageType = jsonObject.optInt("sendMessageType");
            }
            if (jsonObject.has("sendMessageSecondType")) {
                sendMessageSecondType = jsonObject.optInt("sendMessageSecondType");
            }
            if (jsonObject.has("roomName")) {
                roomName = jsonObject.optString("roomName");
            }
            if (jsonObject.has("roomId")) {
                roomId = jsonObject.optInt("roomId");
            }
            if (jsonObject.has("goodsListStr")) {
                // goodsListStr is kept as raw text. Given an array as in the sample, optString
                // returns the array's JSON text with brackets and quotes, not a joined list of
                // names.
                goodsListStr = jsonObject.optString("goodsListStr");
            }
            if (jsonObject.has("luckType")) {
                luckType = jsonObject.optInt("luckType");
            }
            if (jsonObject.has("user")) {
                // user is parsed again from its text form. A UserInfo is created only when the key
                // exists, so user stays null otherwise.
                String userStr = jsonObject.optString("user");
                JSONObject userJson = new JSONObject(userStr);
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
            }

            if (jsonObject.has("goodsListInfo")){
                String goodsListInfo = jsonObject.optString("goodsListInfo");
                // optString followed by new JSONArray accepts the list either as a real array or
                // as a string containing one.
                JSONArray jsonArray = new JSONArray(goodsListInfo);
                // The list exists before the loop starts, so a JSONException partway through keeps
                // the entries already added.
                goodsList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++){
                    // Each element must be a JSON object; otherwise the cast throws
                    // ClassCastException, which the JSONException catch does not handle.
                    JSONObject goodsJson = (JSONObject) jsonArray.get(i);
                    SystemGiftMessage goodsMessage = new SystemGiftMessage();
                    if (goodsJson.has("goodsIcon")){
                        goodsMessage.setGoodsIcon(goodsJson.optString("goodsIcon"));
                    }
                    if (goodsJson.has("goodsName")){
                        goodsMessage.setGoodsName(goodsJson.optString("goodsName"));
                    }
                    if (goodsJson.has("goodsNum")){
                        // optInt converts numeric strings, so the sample goodsNum of 999 given as
                        // text becomes the int 999; non-numeric text gives 0.
                        goodsMessage.setGoodsNum(goodsJson.optInt("goodsNum"));
                    }
                    goodsList.add(goodsMessage);
                }

            }
        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }

    }

}

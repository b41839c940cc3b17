/*
 * Decodes a room lucky-box notice. Room id, name and display expiry come from plain JSON getters.
 * luckGoods and roomVipCard are handed to JsonUtils for type-driven mapping into beans. luckGoods
 * becomes a map from keys such as gift_259 to the list of box gifts under that key, and
 * roomVipCard becomes a RoomVipCardBean.
 */
package com.jalvetor.mutter.manage.api.message.system;

import com.jalvetor.mutter.manage.api.bean.BoxGiftBean;
import com.jalvetor.mutter.ui.room.bean.RoomVipCardBean;
import com.jalvetor.mutter.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomLuckBoxMessage {
    /**
     * roomId : 23987125
     * roomName : 这个房间呦
     * expireShowTime : 1554175645000
     * luckGoods : {"gift_259":[{"id":203640650,"name":"mt_test_update","goodsId":259,"goodsIcon":"","goodsName":"goodsName","giftPrice":100}],"gift_341":[{"id":2343292,"name":"2019-04-02 15:14:29.586","goodsId":341,"goodsIcon":"","goodsName":"金王老六","giftPrice":100}]}
     * roomVipCard : {"cardIcon":"","cardId":53,"giftPrice":"100000.00 钻石","goodsGiftInfo":[{"expire":60,"giftId":8102,"giftIcon":"","giftName":"房间vip卡","goodsId":8102,"surfaceNum":"","expireTime":"1天"}],"remark":"进入房间后，限时N分钟进入房间或网络断开后，n分钟内重新连接，将继续计算VIP时间","roomFee":40,"roomType":3,"pcGoodsGiftInfo":[],"goodsName":"2.22周年大房vip卡（6组）"}
     */

    public int roomId;
    public String roomName;
    public long expireShowTime;
    public Map<String, List<BoxGiftBean>> luckGoods;
    public RoomVipCardBean roomVipCard;

    public RoomLuckBoxMessage(String msgBody) {

        try {
            JSONObject jsonObject = new JSONObject(msgBody);

            if (jsonObject.has("roomId")) {
                roomId = jsonObject.optInt("roomId");
            }
            if (jsonObject.has("roomName")) {
                roomName = jsonObject.optString("roomName");
            }
            if (jsonObject.has("luckGoods")) {
                String goods = jsonObject.optString("luckGoods");
                // The TypeToken carries the full generic type, a Map of String to List of
                // BoxGiftBean, so each list element can be built as a bean. With the sample, key
                // gift_259 maps to a one-element list whose entry has goodsId 259 and giftPrice
                // 100.
                luckGoods = (Map) JsonUtils.fromJsonType(goods, new TypeToken<Map<String, List<BoxGiftBean>>>() {
                }.getType());
            }
            if (jsonObject.has("expireShowTime")) {
                // optLong keeps values like the sample 1554175645000, which is above the int limit
                // of 2147483647.
                expireShowTime = jsonObject.optLong("expireShowTime");
            }
            if (jsonObject.has("roomVipCard")) {
                // optJSONObject returns null when the value is not a JSON object, for example a
                // string, and roomVipCard then stays null.
                JSONObject roomVipCardObj = jsonObject.optJSONObject("roomVipCard");
                if(roomVipCardObj != null){
                    roomVipCard = JsonUtils.fromJson(roomVipCardObj.toString(),RoomVipCardBean.class);
                }
            }
        } catch (JSONException e) {
            // Failures go to standard error with the message and stack trace; fields read before
            // the failure remain set.
            String msg = "消息解析失败："+e.getMessage();
            System.err.println(msg);
            e.printStackTrace();
        }

    }

}

/*
 * Carries the gift part of a game message as JSON. The String constructor reads up to fifteen
 * keys, each guarded by has(), so absent keys keep the fields' initial values. toJsonString merges
 * the fields into the JSON object of a BaseGameRoomChatMessage, writing every parsed key except
 * showAnimationGoodsId.
 */
package com.jalvetor.mutter.game.message;

import com.jalvetor.mutter.manage.api.message.chat.BaseGameRoomChatMessage;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GameGiftMessage {

    /**
     * Defaults to 1, not 0, so a payload without this key reads as 1; its key is capitalised and
     * has() matches names exactly.
     */
    public int ContractGiftType = 1;
    private final static String KEY_GIFT_CONTRACTGIFTTYPE = "ContractGiftType";
    public String contractContent;
    /**
     * Starts as an empty string rather than null, so toJsonString always writes it.
     */
    public String drawKey = "";
    private final static String KEY_GIFT_DRAWKEY = "drawKey";
    public boolean goodsShowConfirm;
    private final static String KEY_GIFT_GOODSSHOWCOMFIRM = "goodsShowConfirm";
    public String toUserName;
    private final static String KEY_TO_USER_NAME = "toUserName";
    /**
     * Its JSON key is contractContent, the same name as the field it fills.
     */
    private final static String KEY_GIFT_CONTRACTRELIEVECONTENT = "contractContent";
    /**
     * charmValue and returnCoin are long and read with optLong, so values beyond int range
     * survive; the other counters are int.
     */
    public long charmValue;
    public int contractSubClass;
    public int contractState;
    public int goodsId;
    public int goodsNum;
    public int goodsType;
    private final static String KEY_GIFT_TYPE = "goodsType";
    public long returnCoin;
    public int showAnimationGoodsId;
    /**
     * Both ids are read with optInt, which narrows numeric values to int, so 12.7 becomes 12.
     */
    public int toUserId;
    public int userId;
    private final static String KEY_GIFT_ID = "goodsId";
    private final static String KEY_GIFT_NUM = "goodsNum";
    private final static String KEY_GIFT_TOUSERID = "toUserId";
    private final static String KEY_GIFT_USERID = "userId";
    private final static String KEY_GIFT_CONTRACTSTATE = "contractState";
    private final static String KEY_GIFT_CONTRACTSUBCLASS = "contractSubClass";
    private final static String KEY_CHARMVALUE = "charmValue";
    private final static String KEY_RETURNCOIN = "returnCoin";
    private final static String KEY_SHOWANIMATIONGOODSID = "showAnimationGoodsId";

    public GameGiftMessage() {
    }

    public GameGiftMessage(String jsonString) {
        // Only the JSONObject constructor can throw; a bad string leaves every field at its
        // initial value and is only logged.
        try {
            JSONObject object = new JSONObject(jsonString);
            if (object.has(KEY_GIFT_ID)) {
                goodsId = object.optInt(KEY_GIFT_ID);
            }
            if (object.has(KEY_GIFT_NUM)) {
                goodsNum = object.optInt(KEY_GIFT_NUM);
            }
            if (object.has(KEY_GIFT_TYPE)) {
                goodsType = object.optInt(KEY_GIFT_TYPE);
            }
            if (object.has(KEY_GIFT_TOUSERID)) {
                toUserId = object.optInt(KEY_GIFT_TOUSERID);
            }
            if (object.has(KEY_GIFT_USERID)) {
                userId = object.optInt(KEY_GIFT_USERID);
            }
            if(object.has(KEY_GIFT_DRAWKEY)) {
                drawKey = object.optString(KEY_GIFT_DRAWKEY);
            }
            if(object.has(KEY_GIFT_CONTRACTGIFTTYPE)) {
                ContractGiftType = object.optInt(KEY_GIFT_CONTRACTGIFTTYPE);
            }
            if(object.has(KEY_GIFT_GOODSSHOWCOMFIRM)) {
                // optBoolean takes a boolean or the strings true and false in any case; any other
                // value gives false.
                goodsShowConfirm = object.optBoolean(KEY_GIFT_GOODSSHOWCOMFIRM);
            }
            if(object.has(KEY_GIFT_CONTRACTSUBCLASS)) {
                contractSubClass = object.optInt(KEY_GIFT_CONTRACTSUBCLASS);
            }
            if(object.has(KEY_GIFT_CONTRACTSTATE)) {
                contractState = object.optInt(KEY_GIFT_CONTRACTSTATE);
            }

            if(object.has(KEY_GIFT_CONTRACTRELIEVECONTENT)) {
                contractContent = object.optString(KEY_GIFT_CONTRACTRELIEVECONTENT);
            }
            if(object.has(KEY_CHARMVALUE)) {
                charmValue = object.optLong(KEY_CHARMVALUE);
            }
            if(object.has(KEY_RETURNCOIN)) {
                returnCoin = object.optLong(KEY_RETURNCOIN);
            }
            if(object.has(KEY_SHOWANIMATIONGOODSID)) {
                showAnimationGoodsId = object.optInt(KEY_SHOWANIMATIONGOODSID);
            }
            if(object.has(KEY_TO_USER_NAME)) {
                toUserName = object.optString(KEY_TO_USER_NAME);
            }
        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }

    public String toJsonString(BaseGameRoomChatMessage baseIMMessage) {
        // The base object's own keys stay unless a gift key has the same name, in which case put
        // replaces it.
        JSONObject jsonObject = baseIMMessage.toJsonObject();
        try {
            jsonObject.put(KEY_GIFT_ID, goodsId);
            jsonObject.put(KEY_GIFT_NUM, goodsNum);
            jsonObject.put(KEY_GIFT_TYPE, goodsType);
            jsonObject.put(KEY_GIFT_TOUSERID, toUserId);
            jsonObject.put(KEY_GIFT_USERID, userId);
            jsonObject.put(KEY_GIFT_DRAWKEY, drawKey);
            // Always written, so the default 1 appears in the output even when the field was never
            // set.
            jsonObject.put(KEY_GIFT_CONTRACTGIFTTYPE, ContractGiftType);
            jsonObject.put(KEY_GIFT_GOODSSHOWCOMFIRM, goodsShowConfirm);
            jsonObject.put(KEY_GIFT_CONTRACTSUBCLASS, contractSubClass);
            jsonObject.put(KEY_GIFT_CONTRACTSTATE, contractState);
            // A null value makes put remove the key, so an unset contractContent is dropped;
            // toUserName below behaves the same way.
            jsonObject.put(KEY_GIFT_CONTRACTRELIEVECONTENT, contractContent);
            jsonObject.put(KEY_CHARMVALUE, charmValue);
            jsonObject.put(KEY_RETURNCOIN, returnCoin);
            jsonObject.put(KEY_TO_USER_NAME, toUserName);

            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // Returns an empty string, not null, when building the JSON fails.
            return "";
        }
    }

}

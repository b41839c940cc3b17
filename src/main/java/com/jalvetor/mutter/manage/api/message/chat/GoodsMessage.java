/*
 * Read-only view of a goods payload. The String constructor parses JSON text and copies the draw
 * key, goods name, picture, id, count, type and user id into public fields. There is no serializer
 * and no no-arg constructor, so these objects are only built from received content.
 */
package com.jalvetor.mutter.manage.api.message.chat;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsMessage {

    private static final String KEY_DRAW_KEY = "drawKey";
    private static final String KEY_GOODS_NAME = "goodsName";
    private static final String KEY_GOODS_PIC= "goodsPic";
    private static final String KEY_GOODS_ID = "goodsId";
    private static final String KEY_GOODS_NUM = "goodsNum";
    private static final String KEY_GOODS_TYPE = "goodsType";
    private static final String KEY_USER_ID = "userId";


    public String drawKey;
    public String goodsName;
    public String goodsPic;
    public int goodsId;
    public int goodsNum;
    public int goodsType;
    public int userId;


    /**
     * Keys missing from the JSON leave the strings null and the numbers 0. Malformed text is
     * logged and leaves every field at that default, so drawKey, goodsName and goodsPic may be
     * null.
     */
    public GoodsMessage(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has(KEY_DRAW_KEY)) {
                drawKey = jsonObject.optString(KEY_DRAW_KEY);
            }

            if (jsonObject.has(KEY_GOODS_NAME)) {
                goodsName = jsonObject.optString(KEY_GOODS_NAME);
            }

            if (jsonObject.has(KEY_GOODS_PIC)) {
                goodsPic = jsonObject.optString(KEY_GOODS_PIC);
            }

            if (jsonObject.has(KEY_GOODS_ID)) {
                goodsId = jsonObject.optInt(KEY_GOODS_ID);
            }

            if (jsonObject.has(KEY_GOODS_NUM)) {
                goodsNum = jsonObject.optInt(KEY_GOODS_NUM);
            }

            if (jsonObject.has(KEY_GOODS_TYPE)) {
                goodsType = jsonObject.optInt(KEY_GOODS_TYPE);
            }

            if (jsonObject.has(KEY_USER_ID)) {
                userId = jsonObject.optInt(KEY_USER_ID);
            }

        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }


}

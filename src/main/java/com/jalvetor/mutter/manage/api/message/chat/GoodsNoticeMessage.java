/*
 * Parses a goods notice from JSON text into its text, handling time, goods id, count and type; it
 * only reads and has no way to write JSON back.
 */
package com.jalvetor.mutter.manage.api.message.chat;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsNoticeMessage {

    private static final String KEY_CONTEXTS = "contexts";
    private static final String KEY_HANDLE_TIME= "handleTime";
    private static final String KEY_GOODS_ID = "goodsId";
    private static final String KEY_GOODS_NUM = "goodsNum";
    private static final String KEY_GOODS_TYPE = "goodsType";


    public String contexts;
    public long handleTime;
    public int goodsId;
    public int goodsNum;
    public int goodsType;


    /**
     * Missing keys leave contexts null and the numbers 0. A parse failure is logged and all fields
     * keep those defaults.
     */
    public GoodsNoticeMessage(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has(KEY_CONTEXTS)) {
                contexts = jsonObject.optString(KEY_CONTEXTS);
            }

            if (jsonObject.has(KEY_HANDLE_TIME)) {
                // optLong keeps a 64-bit handleTime whole.
                handleTime = jsonObject.optLong(KEY_HANDLE_TIME);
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

        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }

}

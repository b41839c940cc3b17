/*
 * Reads the goods id, count and type of a goods-use event from a JSON body, after passing the same
 * body to the superclass constructor. Absent keys leave 0, and a body that fails to parse is
 * logged with all three fields still 0.
 */
package com.jalvetor.mutter.manage.api.message.system;

import com.jalvetor.mutter.im.parse.UserInfoParser;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsUseMessage extends UserInfoParser{

    /**
     * userName :
     * goodsId : 0
     * goodsNum : 0
     * userId : 0
     * goodsType : 0
     */

    public int goodsId;
    public int goodsNum;
    public int goodsType;

    public GoodsUseMessage(String msgBody) {
        super(msgBody);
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

        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }

}

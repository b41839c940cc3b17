/*
 * Builds gift details and a list of per-recipient results from a JSON string.
 */
package com.jalvetor.mutter.ui.talk.bean;

import com.jalvetor.mutter.utils.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupGiftBean {


    public GroupGiftBean(String imJsonGg) {
        // Any failure, such as malformed JSON, is swallowed. The object then keeps whatever fields
        // were set before the failure, and the rest stay 0 or null.
        try {
            JSONObject object=new JSONObject(imJsonGg);
            // The opt methods return 0 or an empty string for missing keys instead of throwing.
            this.goodsId = object.optInt("goodsId");
            this.goodsIoc = object.optString("goodsIoc");
            this.goodsName = object.optString("goodsName");
            this.goodsNum = object.optInt("goodsNum");
            // toUserReturn stays null when the key is absent or its value is not an array, so
            // callers must null-check it.
            if (object.has("toUserReturn")) {
                JSONArray array = object.optJSONArray("toUserReturn");
                if (array != null) {
                    toUserReturn = JsonUtils.fromJsonArray(array.toString(), GroupGiftUserBean.class);
                }
            }
        } catch (Exception e) {

        }
    }
    /**礼物id**/
    public int goodsId;

    /** 礼物图标 **/
    public String goodsIoc;

    /** 礼物名称 **/
    public String goodsName;

    /** 礼物数量 **/
    public int goodsNum;

    public List<GroupGiftUserBean> toUserReturn;


    public static class GroupGiftUserBean {
        public int toSex;

        public String toNickname; //接收用户昵称

        public String toHeadPic; //接收用户头像

        public int returnCoin;

        public int toUserId; //接收用户id

        public int charmValue; //魅力值
    }
}

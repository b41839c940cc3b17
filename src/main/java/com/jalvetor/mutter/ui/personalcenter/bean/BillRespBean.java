/*
 * Represents a list response whose entries are BillDetailBean records, each carrying ids, amounts,
 * a user object, goods objects and a raw JSON string in ext. Two helper methods turn that ext
 * string into Java collections on demand through JsonUtils, parsing it again on every call.
 * getGoodsNumInfo reads ext as a JSON object and getGoodsNumInfoList reads it as a JSON array, so
 * the caller picks the helper by the shape ext holds. The rest of the class is plain field
 * storage.
 */
package com.jalvetor.mutter.ui.personalcenter.bean;

import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.utils.JsonUtils;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BillRespBean {

    private int total;
    private int length;
    private int index;
    /**
     * Null until setData runs; the getter returns the stored list itself rather than a copy.
     */
    private List<BillDetailBean> data;


    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }


    public List<BillDetailBean> getData() {
        return data;
    }

    public void setData(List<BillDetailBean> data) {
        this.data = data;
    }

    /**
     * Being a non-static inner class, an instance built in Java code needs an enclosing
     * BillRespBean, as in outer.new BillDetailBean().
     */
    public class BillDetailBean {
        private FriendRelationshipInfo.UserBean toUserInfo;

        private int uid;
        private int toUid;
        private String desc;
        private int num;
        /**
         * Kept as a String rather than a number, so any arithmetic on it needs parsing by the
         * caller.
         */
        private String extractMoney;
        private long ct;
        private int withdrawStatus;
        /**
         * Raw text that the two goods helpers parse; nothing parses it on set, so bad content only
         * shows up when a helper is called.
         */
        private String ext;
        private String foreignKeyType;
        private int type;
        private GoodsNumInfoPerBean consumeGoods;
        private GoodsNumInfoPerBean presentGoods;
        private List<GoodsNumInfoPerBean> receiveGoodsList;

        /**
         * Parses ext afresh on each call, with no caching and no catch, so anything
         * JsonUtils.fromJson throws reaches the caller; the raw HashMap type leaves key and value
         * types unchecked.
         */
        public HashMap getGoodsNumInfo(){
            return JsonUtils.fromJson(ext, HashMap.class);
        }

        public List<LinkedTreeMap> getGoodsNumInfoList(){
            List<LinkedTreeMap> result = new ArrayList<>() ;
            // Any Exception is caught, not just a syntax error, and result then keeps the empty
            // ArrayList created above, so parse failures never surface to the caller.
            try {
                // On success the parsed list replaces the empty one, and whatever fromJsonArray
                // returns is passed on as is.
                result = JsonUtils.fromJsonArray(ext, LinkedTreeMap.class);
            }catch (Exception e){
                // unparsable ext yields an empty list
            }
            return result;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getToUid() {
            return toUid;
        }

        public void setToUid(int toUid) {
            this.toUid = toUid;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getExtractMoney() {
            return extractMoney;
        }

        public void setExtractMoney(String extractMoney) {
            this.extractMoney = extractMoney;
        }

        public long getCt() {
            return ct;
        }

        public void setCt(long ct) {
            this.ct = ct;
        }

        public int getWithdrawStatus() {
            return withdrawStatus;
        }

        public void setWithdrawStatus(int withdrawStatus) {
            this.withdrawStatus = withdrawStatus;
        }

        public String getExt() {
            return ext;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public String getForeignKeyType() {
            return foreignKeyType;
        }

        public void setForeignKeyType(String foreignKeyType) {
            this.foreignKeyType = foreignKeyType;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public FriendRelationshipInfo.UserBean getToUserInfo() {
            return toUserInfo;
        }

        public void setToUserInfo(FriendRelationshipInfo.UserBean toUserInfo) {
            this.toUserInfo = toUserInfo;
        }

        public GoodsNumInfoPerBean getConsumeGoods() {
            return consumeGoods;
        }

        public void setConsumeGoods(GoodsNumInfoPerBean consumeGoods) {
            this.consumeGoods = consumeGoods;
        }

        public GoodsNumInfoPerBean getPresentGoods() {
            return presentGoods;
        }

        public void setPresentGoods(GoodsNumInfoPerBean presentGoods) {
            this.presentGoods = presentGoods;
        }

        public List<GoodsNumInfoPerBean> getReceiveGoodsList() {
            return receiveGoodsList;
        }

        public void setReceiveGoodsList(List<GoodsNumInfoPerBean> receiveGoodsList) {
            this.receiveGoodsList = receiveGoodsList;
        }
    }
}

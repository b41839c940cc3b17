package com.jalvetor.mutter.common.bean;

import java.util.List;

/**
 * Reply of the channel-gift and regression-gift requests: the goods a user gets for installing from
 * a channel or for coming back. HomeActivity shows the list in ChannelGiftDialog.
 */
public class ChannelGiftInfo {

    /** The gifts; null or empty when the user has none. */
    public List<GiftItem> userRegisterGoodsInfoBeans;

    public List<GiftItem> getUserRegisterGoodsInfoBeans() {
        return userRegisterGoodsInfoBeans;
    }

    public void setUserRegisterGoodsInfoBeans(List<GiftItem> userRegisterGoodsInfoBeans) {
        this.userRegisterGoodsInfoBeans = userRegisterGoodsInfoBeans;
    }

    /**
     * One gift row. ChannelGiftDialog also uses it for the group headers, with id -1:
     * channelStatus 0 is the new-user group, any other value the channel group.
     */
    public static class GiftItem {
        public int id;
        public int channelStatus;
        public String goodsPic;
        public int goodsNum;
        public String goodsName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getChannelStatus() {
            return channelStatus;
        }

        public void setChannelStatus(int channelStatus) {
            this.channelStatus = channelStatus;
        }

        public String getGoodsPic() {
            return goodsPic;
        }

        public void setGoodsPic(String goodsPic) {
            this.goodsPic = goodsPic;
        }

        public int getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(int goodsNum) {
            this.goodsNum = goodsNum;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }
    }
}

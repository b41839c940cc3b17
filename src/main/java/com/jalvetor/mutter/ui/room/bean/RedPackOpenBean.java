package com.jalvetor.mutter.ui.room.bean;

/**
 * Reply of opening a room red packet: the coins won (money) or the goods won, with the user's new count of it.
 */
public class RedPackOpenBean {
    private int money;
    private GoodsInfo goodsInfo;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public GoodsInfo getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(GoodsInfo goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    /**
     * The goods won: its icon and how many the user holds now.
     */
    public static class GoodsInfo {
        private String icon;
        private int num;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}

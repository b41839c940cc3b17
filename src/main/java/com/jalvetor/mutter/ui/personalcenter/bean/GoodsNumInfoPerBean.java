package com.jalvetor.mutter.ui.personalcenter.bean;

/**
 * A goods balance after a purchase, gift or exchange: type 100 gold coins, 101 diamonds, 106/108 other currencies;
 * id is the package item, num the count left. A gift reply also carries the coins returned and the charm gained.
 */
public class GoodsNumInfoPerBean {
    private int id;
    private int type;
    private int num;
    private boolean prohibitUse;
    private int returnCoin;
    private int charmValue;
    /**
     * The worth of the gift just sent, which the dynamic pages add to their gift total.
     */
    private long sendWorth;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isProhibitUse() {
        return prohibitUse;
    }

    public void setProhibitUse(boolean prohibitUse) {
        this.prohibitUse = prohibitUse;
    }

    public int getReturnCoin() {
        return returnCoin;
    }

    public void setReturnCoin(int returnCoin) {
        this.returnCoin = returnCoin;
    }

    public int getCharmValue() {
        return charmValue;
    }

    public void setCharmValue(int charmValue) {
        this.charmValue = charmValue;
    }

    public long getSendWorth() {
        return sendWorth;
    }

    public void setSendWorth(long sendWorth) {
        this.sendWorth = sendWorth;
    }
}

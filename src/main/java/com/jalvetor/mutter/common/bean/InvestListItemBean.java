/*
 * Data holder for one recharge offer. Every field is public and mirrored by a getter and setter,
 * and the ten-argument constructor fills them in declared order.
 */
package com.jalvetor.mutter.common.bean;

/**
 * One recharge offer of the wallet (table of InvestListItemBeanDao, keyed by id): the coins it
 * gives (balance, of balanceType), its price and original price, the bonus (reward), the
 * platform it is sold on, its recharge type and status, and its place in the list (index).
 */
public class InvestListItemBean {

    public String id;
    public int balance;
    public int balanceType;
    /**
     * price and originPrice are plain ints with no unit or range check here. Nothing in this class
     * derives a discount from them, so any comparison is left to the caller.
     */
    public int price;
    /**
     * Nothing here sorts by index, so ordering is up to the code that reads the rows.
     */
    public int index;
    public int originPrice;
    public String platform;
    public int reward;
    public int rechargeType;
    public int status;

    /**
     * Leaves the ints at 0 and the strings null, for code that fills the fields afterwards.
     */
    public InvestListItemBean() {
    }

    /**
     * Order matters: balance, balanceType, price, index, originPrice, then platform, reward,
     * rechargeType, status. Swapping two int arguments still compiles but stores the values in the
     * wrong fields.
     */
    public InvestListItemBean(String id, int balance, int balanceType, int price, int index, int originPrice,
                              String platform, int reward, int rechargeType, int status) {
        this.id = id;
        this.balance = balance;
        this.balanceType = balanceType;
        this.price = price;
        this.index = index;
        this.originPrice = originPrice;
        this.platform = platform;
        this.reward = reward;
        this.rechargeType = rechargeType;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getBalanceType() {
        return balanceType;
    }

    public void setBalanceType(int balanceType) {
        this.balanceType = balanceType;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(int originPrice) {
        this.originPrice = originPrice;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public int getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(int rechargeType) {
        this.rechargeType = rechargeType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

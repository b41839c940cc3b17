package com.jalvetor.mutter.ui.personalcenter.bean;

/**
 * A pending diamond withdrawal: when, the money asked for, the diamonds taken, and its id (to cancel it).
 */
public class DiamondWithdrawListPerBean {
    private int userWithdrawId;
    private long ct;
    private String money;
    private int balance;

    public int getUserWithdrawId() {
        return userWithdrawId;
    }

    public void setUserWithdrawId(int userWithdrawId) {
        this.userWithdrawId = userWithdrawId;
    }

    public long getCt() {
        return ct;
    }

    public void setCt(long ct) {
        this.ct = ct;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }
}

package com.jalvetor.mutter.ui.home.bean;

/**
 * Whether the user already made the first recharge (first == true hides the first-recharge offer).
 */
public class FirstRechargeState {
    public boolean first;
    /**
     * The picture shown once the first-recharge reward has been given.
     */
    public String rechargeFirstRewardSuccessImg;
}

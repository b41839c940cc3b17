package com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean;

/**
 * The guard (accompany) state with a user: guards left today and the guard value reached.
 */
public class AccompanyTimesBean {
    private int times;
    private int integral;

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }
}
